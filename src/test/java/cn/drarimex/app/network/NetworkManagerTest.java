package cn.drarimex.app.network;

import cn.drarimex.app.AppTest;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;

/** The app's client and its interceptors, under every job's calls. */
public class NetworkManagerTest extends AppTest {

    /** A binary answer, an image the server stores, passes the interceptors unchanged. */
    @Test
    public void binaryAnswerPassesUnchanged() throws Exception {
        login();
        String url = call("family.personal.index.index", "ps", 10, "pn", 1).getAsJsonArray().get(0)
                .getAsJsonObject().get("files").getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString();
        byte[] plain;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            plain = response.body().bytes();
        }
        OkHttpClient client = (OkHttpClient) NetworkManager.getRetrofit("upload.index").callFactory();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(plain, response.body().bytes());
        }
    }
}
