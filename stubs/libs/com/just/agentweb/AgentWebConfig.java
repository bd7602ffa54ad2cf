// Stand-in written for this project from the app's calls (AlternateActivity); it is not the
// AgentWeb library.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    /**
     * Deletes the WebView's cache folders under the app's cache directory.
     */
    public static void clearDiskCache(Context context) {
        File cacheDir = context.getCacheDir();
        delete(new File(cacheDir, "WebView"));
        delete(new File(cacheDir, "org.chromium.android_webview"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
