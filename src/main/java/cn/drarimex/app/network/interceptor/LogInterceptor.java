package cn.drarimex.app.network.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInterceptor implements Interceptor {

    private static final String TAG = "KAOPU.HTTP";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The time is measured around chain.proceed only, before the body is read, so the logged
        // milliseconds do not include downloading the body.
        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();
        long responseTime = t2 - t1;

        MediaType mediaType = response.body().contentType();
        // Read as bytes, so a compressed or binary body goes on unchanged; the text is for the log.
        byte[] bytes = response.body().bytes();
        String content = new String(bytes, StandardCharsets.UTF_8);

        Log.i(TAG, "\n");
        Log.i(TAG, " ----------Start----------------");
        // Non-POST requests skip all logging, but their response body is still rebuilt below.
        if ("POST".equals(request.method())) {
            StringBuilder sb = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < Objects.requireNonNull(body).size(); i++) {
                    sb.append(body.encodedName(i)).append("=").append(body.encodedValue(i)).append(",");
                }
                // Drops the trailing comma, so "a=1,b=2," becomes "a=1,b=2"; an empty form leaves
                // sb empty and this step is skipped.
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                Log.i(TAG, " | Packet:{" + sb.toString() + "}");
            } else if (request.body() instanceof MultipartBody) {
                MultipartBody body = (MultipartBody) request.body();
                for (int i = 0; i < Objects.requireNonNull(body).size(); i++) {
                    sb.append(body.part(i).headers().toString());
                }
                Log.i(TAG, " | Packet:{\n" + sb.toString() + "}");
            } else {
                // Reached only for bodies that are neither a form nor multipart, such as a JSON
                // string body.
                Log.i(TAG, " | Package:{\"" + request.header("package") + "\"}");
                // the session token is masked so it does not end up in the log
                Log.i(TAG, " | Session:{\"" + (request.header("session") == null ? null : "***") + "\"}");
                Log.i(TAG, " | Request:" + stringifyRequestBody(request));
            }
            // The decoded text is logged either way; when the body is not a JSON object, the parse
            // error's stack trace is printed first.
            try {
                JSONObject object = new JSONObject(content);
                Log.i(TAG, " | Results:" + decode((content)));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, " | Results:" + decode((content)));
            }
            Log.i(TAG, " ----------End:" + responseTime + "ms----------");
        }
        // bytes() read the original body to its end, so the caller receives a new body built from
        // the same bytes and content type.
        return response.newBuilder()
                .body(ResponseBody.create(bytes, mediaType))
                .build();
    }

    private static String stringifyRequestBody(Request request) {
        try {
            // Writes the request body into an in-memory Buffer and reads it back as UTF-8; if that
            // throws an IOException, the exception's message becomes the logged text.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            Objects.requireNonNull(copy.body()).writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * Decode the unicode string.
     */
    public static String decode(String unicodeString) {
        if (unicodeString == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int len = unicodeString.length();
        while (i < len) {
            char aChar = unicodeString.charAt(i);
            if (aChar == '\\') {
                if (i < len - 5 && (unicodeString.charAt(i + 1) == 'u' || unicodeString.charAt(i + 1) == 'U')) {
                    try {
                        aChar = (char) Integer.parseInt(unicodeString.substring(i + 2, i + 6), 16);
                        sb.append(aChar);
                        i += 6;
                        continue;
                    } catch (NumberFormatException e) {
                        sb.append(unicodeString.charAt(i));
                    }
                } else {
                    sb.append(unicodeString.charAt(i));
                }
            } else {
                sb.append(aChar);
            }
            i++;
        }
        return sb.toString();
    }

}
