// Stand-in written for this project from the app's calls (AlternateActivity); it is not the
// AgentWeb library.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
