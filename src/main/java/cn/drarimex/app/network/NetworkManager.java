/*
 * Builds the app's shared OkHttp client and Retrofit instance and keeps them in static fields.
 * init must run before getRetrofit, because getRetrofit derives new builders from the client and
 * retrofit that init created. Retrofit gets a Gson converter and an RxJava3 call adapter and
 * targets AppConstants.API_HOST.
 */
package cn.drarimex.app.network;

import android.content.Context;

import cn.drarimex.app.app.AppConstants;
import cn.drarimex.app.network.converter.GsonConverterFactory;
import cn.drarimex.app.network.interceptor.LogInterceptor;
import cn.drarimex.app.network.interceptor.RequestInterceptor;
import cn.drarimex.app.network.interceptor.ResponseInterceptor;
import cn.drarimex.app.network.interceptor.SignatureInterceptor;

import com.google.gson.Gson;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

public class NetworkManager {

    /**
     * In seconds; the same value is used for the connect, write and read timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static NetworkManager mInstance;

    public static NetworkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetworkManager.class) {
                mInstance = new NetworkManager();
            }
        }
        return mInstance;
    }

    public void init(Context context, String session, String version) {
        // Network interceptors run in the order they are added, so SignatureInterceptor adds its
        // headers before LogInterceptor sees the request. The application interceptors,
        // RequestInterceptor and the one added in getRetrofit, run before all of them. The cache
        // is capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new SignatureInterceptor(session, version))
                .addNetworkInterceptor(new LogInterceptor())
                .addNetworkInterceptor(new ResponseInterceptor(context))
                .addInterceptor(new RequestInterceptor(context))
                .cache(new Cache(new File(context.getExternalCacheDir(), "okhttp"), 10 * 1024 * 1024))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(AppConstants.API_HOST)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    /**
     * Each call starts from the current shared client, adds an interceptor that sets the package
     * header to pkg, and stores the result back in both static fields, so the next call builds on
     * this client.
     */
    public static Retrofit getRetrofit(String pkg) {
        client = client.newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // Removing the header first leaves exactly one package header, which
                    // SignatureInterceptor reads when it builds the signature.
                    builder.removeHeader("package");
                    builder.addHeader("package", pkg);
                    return chain.proceed(builder.build());
                })
                .build();
        retrofit = retrofit.newBuilder().client(client).build();
        return retrofit;
    }

}
