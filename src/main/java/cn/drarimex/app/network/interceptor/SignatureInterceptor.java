/*
 * Network interceptor that adds a Cookie and headers for session, version, platform "android", a
 * millisecond timestamp and a signature to each request that passes through it. The signature is
 * AESTools.md5 of "android" + session + version + package header + timestamp + a fixed salt,
 * concatenated in that order. The package header must therefore already be present, and the
 * application interceptor added in getRetrofit sets it earlier in the chain.
 */
package cn.drarimex.app.network.interceptor;

import cn.drarimex.app.utils.AESTools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Title:this is a auth interceptor
 */
public class SignatureInterceptor implements Interceptor {

    private static final String TAG = "KAOPU.HTTP";

    private String version;
    private String session;

    public SignatureInterceptor(String session, String version) {
        this.session = session;
        this.version = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // One timestamp value feeds both the timestamp header and the signature, so the two always
        // match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String packageName = chain.request().header("package");

        requestBuilder.addHeader("Cookie", "USRID_=" + session);
        requestBuilder.addHeader("session", session);
        requestBuilder.addHeader("version", version);
        requestBuilder.addHeader("platform", "android");
        requestBuilder.addHeader("timestamp", timestamp);
        requestBuilder.addHeader("signature", AESTools.md5("android".concat(session.concat(version.concat(packageName.concat(timestamp.concat("SIGNATURE_SALT_PLACEHOLDER")))))));

        return chain.proceed(requestBuilder.build());
    }


}
