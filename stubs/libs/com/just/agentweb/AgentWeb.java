// Stand-in written for this project from the app's calls (AlternateActivity, WebActivity); it is
// not the AgentWeb library. A plain android.webkit.WebView placed in the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class AgentWeb {

    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Goes back in the page history when it can; false when there is nothing to go back to.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class UrlLoader {
        /**
         * Runs on the WebView's thread, so the page's JavaScript bridge may call it.
         */
        public void reload() {
            mWebView.post(mWebView::reload);
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    /**
     * Collects the settings; createAgentWeb builds the WebView, go loads the page.
     */
    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebChromeClient mWebChromeClient;
        private android.webkit.WebViewClient mWebViewClient;
        private boolean mInterceptUnknownUrl;
        private WebView mWebView;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * The progress bar is not drawn; the app asks for height 0.
         */
        public Builder useDefaultIndicator(int color, int height) {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        /**
         * Links with a scheme the WebView cannot show (not http, https, file, about, data or
         * javascript) are dropped instead of loaded, when the app gives no WebViewClient.
         */
        public Builder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public Builder createAgentWeb() {
            mWebView = new WebView(mActivity);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            if (mWebChromeClient != null) {
                mWebView.setWebChromeClient(mWebChromeClient);
            }
            // Without a client the WebView would hand every link to another app.
            mWebView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new android.webkit.WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return mInterceptUnknownUrl && !isWebScheme(request.getUrl());
                }
            });
            mParent.addView(mWebView, mLayoutParams);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            mWebView.loadUrl(url);
            return new AgentWeb(mWebView);
        }

        private static boolean isWebScheme(Uri uri) {
            String scheme = uri.getScheme();
            return scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                    || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript");
        }
    }
}
