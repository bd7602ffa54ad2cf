/*
 * Rewrites the caching headers of each network response, whatever the server sent, so OkHttp's
 * cache treats it by the device's current connectivity.
 */
package cn.drarimex.app.network.interceptor;

import android.content.Context;

import cn.drarimex.app.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Marks each network response for the cache: fresh while online, stale copies allowed offline.
 */
public class ResponseInterceptor implements Interceptor {

    /**
     * 28 days in seconds: 60 × 60 × 24 × 28 = 2,419,200.
     */
    private static final int MAX_STALE = 60 * 60 * 24 * 28;

    private final Context context;

    public ResponseInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Online, max-age=0 makes a stored copy stale at once. Offline, stale copies up to 28 days
        // old may be used.
        String cacheControl = NetworkUtil.isNetworkAvailable(context)
                ? "public, max-age=0"
                : "public, only-if-cached, max-stale=" + MAX_STALE;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
