/*
 * Hosts an AgentWeb page that fills frameLayout and loads LINK. Page scripts can call back into
 * the app through the object exposed as android. File inputs on the page go through a system
 * content chooser: the chrome client stores the page's callback in uploadMessage or
 * uploadMessageAboveL, and onActivityResult delivers the chosen URIs and then clears that field.
 * Back first walks the web history; after that, a second press within one second calls
 * AppManager.finishAllActivity. Pause, resume and destroy are forwarded to the web view's
 * lifecycle.
 */
package cn.drarimex.app.ui.common;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.drarimex.app.R;
import cn.drarimex.app.app.AppManager;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.utils.AndroidUtils;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

/**
 * 通用-网页
 */
public class AlternateActivity extends BaseActivity {
    @BindView(R.id.activity_common_alternate_container)
    FrameLayout frameLayout;

    private static final String LINK = "https://www.portal.example/platform/standalone";
    private AgentWeb mAgentWeb;
    /**
     * Set by the first back press once there is no web history left, and reset by a runnable one
     * second later. A press while it is true closes the app's activities.
     */
    private boolean exit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_alternate;
    }

    @Override
    public void initView() {
        // frameLayout must already be bound by AlternateActivity_ViewBinding when this runs, since
        // it becomes the match-parent parent of the web view.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0, 0)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public Bitmap getDefaultVideoPoster() {
                        // A one-pixel opaque black bitmap replaces the default video poster, so
                        // videos without a poster show black.
                        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawARGB(255, 0, 0, 0);
                        return bitmap;
                    }

                    @Override
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        // The three openFileChooser overloads store the single-URI callback in
                        // uploadMessage, and onShowFileChooser stores the array form. All four
                        // open the same chooser.
                        uploadMessage = uploadMsg;
                        openImageChooserActivity();
                    }

                    @Override
                    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                        uploadMessage = uploadMsg;
                        openImageChooserActivity();
                    }

                    @Override
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        uploadMessage = uploadMsg;
                        openImageChooserActivity();
                    }

                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        // Returning true tells the WebView that the app will answer
                        // filePathCallback. onActivityResultAboveL answers it when the chooser
                        // returns.
                        uploadMessageAboveL = filePathCallback;
                        openImageChooserActivity();
                        return true;
                    }
                }).setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Each navigation reported here is handed to whatever app handles
                        // ACTION_VIEW, and returning true keeps the WebView from loading it
                        // itself.
                        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                        view.getContext().startActivity(intent);
                        return true;
                    }
                }).interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(LINK);

        // Exposes AndroidJavascriptInterface to page scripts as android. Its methods run on a
        // WebView background thread, not the main thread.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidJavascriptInterface());
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onBackPressed() {
        // The double-press exit logic runs only when mAgentWeb.back() reports that it did not
        // handle the press.
        if (!mAgentWeb.back()) {
            if (!exit) {
                exit = true;
                Toast.makeText(this, getResources().getString(R.string.app_confirm_to_exit), Toast.LENGTH_SHORT).show();
                // Example: a press at 0 s sets exit and shows the toast. A press at 0.6 s then
                // closes all activities, while a press at 1.2 s only shows the toast again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 1000);
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
        }
    }

    @Override
    public void onPause() {
        // Each lifecycle callback is forwarded to AgentWeb's web lifecycle before the superclass
        // handles it.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that ties onActivityResult back to the chooser started by
     * openImageChooserActivity.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // If neither callback is pending, there is nothing to deliver, for example after a
            // result has already been sent.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Only the single-URI path uses result. A cancelled chooser or a missing intent yields
            // null, which is still delivered so the page learns that no file was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // When both callbacks are set, the array callback takes precedence.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                // ClipData is read first, then a non-null data string replaces results with a
                // one-element array. For example, three picked items and no data string give three
                // URIs.
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Cancelled or empty picks send null. Clearing the field afterwards means a later result
        // cannot reach the same callback twice.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Page scripts call these methods through the android object on a background thread, so
     * WebView work must be posted to mHandler, as clearCache does.
     */
    public class AndroidJavascriptInterface {
        @JavascriptInterface
        public void disableRefresh() {
        }

        @JavascriptInterface
        public void enableRefresh() {
        }

        @JavascriptInterface
        public void exit() {
            // Lets the page close the app's activities directly, skipping the double-press check
            // in onBackPressed.
            AppManager.getAppManager().finishAllActivity();
        }

        @JavascriptInterface
        public void reload() {
            mAgentWeb.getUrlLoader().reload();
        }

        @JavascriptInterface
        public int getSDK() {
            return Build.VERSION.SDK_INT;
        }

        @JavascriptInterface
        public String getVersion() {
            return AndroidUtils.getAppVersonName(AlternateActivity.this);
        }

        @JavascriptInterface
        public void clearCache() {
            // The disk cache is cleared immediately on the script thread. The WebView's own cache
            // clear is posted to the main thread, because WebView methods must be called there.
            AgentWebConfig.clearDiskCache(AlternateActivity.this);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAgentWeb.getWebCreator().getWebView().clearCache(true);
                }
            });
        }
    }
}
