// Stand-in written for this project from the app's calls (AlternateActivity, WebActivity); it is
// not the AgentWeb library. The three openFileChooser forms are the ones the app overrides;
// current WebViews call onShowFileChooser instead.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
