/*
 * Rewrites outgoing requests while the device is offline, so OkHttp answers them from its cache
 * instead of the network.
 */
package cn.drarimex.app.network.interceptor;

import android.content.Context;

import cn.drarimex.app.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network the request is answered from the cache.
 */
public class RequestInterceptor implements Interceptor {

    private final Context context;

    public RequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // FORCE_CACHE makes OkHttp use only the cache. When no cached copy exists, it returns
            // a 504 response instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
