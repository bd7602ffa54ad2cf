/*
 * Hosts a bundled HTML date picker and passes its answers to a Java listener. Each constructor
 * runs createView, which turns on JavaScript, registers a Bridge under the name the page calls,
 * and loads the page. The page's confirm and cancel calls then reach whatever listener
 * setClickListener last stored.
 */
package cn.drarimex.app.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 日期选择页（assets/calendar/index.html）。页面通过 JS 对象 "calendar" 回传结果：
 * confirm(type, value, date)，type 0 公历、1 农历（按所填数字记录，不做换算），
 * value 为 "YYYY-MM-DD"，date 为显示文字；cancel() 取消。
 * 回调在 WebView 的后台线程中执行。
 */
public class CalendarWebView extends WebView {

    private static final String URL = "file:///android_asset/calendar/index.html";

    private OnClickListener mClickListener;

    public interface OnClickListener {
        void onConfirm(int type, String value, String date);

        void onCancel();
    }

    public CalendarWebView(Context context) {
        super(context);
        createView();
    }

    public CalendarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public CalendarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void createView() {
        getSettings().setJavaScriptEnabled(true);
        // The interface is registered before loadUrl, so the object is already in place for the
        // first load of the page.
        addJavascriptInterface(new Bridge(), "calendar");
        loadUrl(URL);
    }

    public void setClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * 页面调用的 JS 对象
     */
    public class Bridge {
        @JavascriptInterface
        public void confirm(int type, String value, String date) {
            // A result that arrives while no listener is set is dropped, not queued.
            if (mClickListener != null) {
                mClickListener.onConfirm(type, value, date);
            }
        }

        @JavascriptInterface
        public void cancel() {
            if (mClickListener != null) {
                mClickListener.onCancel();
            }
        }
    }
}
