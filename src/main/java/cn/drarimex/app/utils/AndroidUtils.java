/*
 * Static helpers for Android UI code: reading the app's version name, converting a TypedValue unit
 * to pixels, showing or hiding the soft keyboard, finding the screen center, making each
 * occurrence of a phrase in a TextView clickable through ClickSpan, and building TextInfo font
 * styles for dialog buttons. The methods share no state; each one acts only on the Context or view
 * passed in.
 */
package cn.drarimex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.kongzue.dialogx.util.TextInfo;

public class AndroidUtils {

    /**
     * 获取版本名
     */
    public static String getAppVersonName(Context context) {
        // If the package lookup fails, the method logs the error and returns this empty string.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppApplication ", e.getMessage());
        }
        return versionName;
    }

    /**
     * 对不同的单位进行解析
     */
    public static float applyDimension(int unit, float value,
                                       DisplayMetrics metrics) {
        // Converts value in the given unit to pixels. For example, 2 dip at density 3.0 gives 6
        // px, and 12 pt with xdpi 320 gives 12 * 320 / 72 ≈ 53.3 px. Points are 1/72 inch and
        // millimetres 1/25.4 inch, and both are scaled by the horizontal dpi.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f / 25.4f);
        }
        // Any unit code not handled above yields 0 instead of throwing.
        return 0;
    }

    /***
     * 打开键盘
     */
    public static void showKeyboard(Context mContext) {
        // 键盘处于关闭状态
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the system to keep the keyboard open until it is hidden explicitly, for
        // example through closeKeyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /***
     * 关闭键盘
     */
    public static void closeKeyboard(Context mContext) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the activity's window; a toggle would open it when it is hidden.
        if (mContext instanceof Activity) {
            // Any other Context offers no window to read the token from, so nothing is hidden.
            imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /***
     * 关闭键盘
     */
    public static void closeKeyboard(Context mContext, IBinder token) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token names the window whose keyboard is hidden, such as a view's getWindowToken().
        // This works when the Context is not the owning Activity.
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 屏幕中心点坐标
     */
    public static Point screenCenter(Context mContext) {
        // Integer division rounds down, so 1080x2340 gives (540, 1170) and a width of 1081 also
        // gives 540.
        return new Point(mContext.getResources().getDisplayMetrics().widthPixels / 2,
                mContext.getResources().getDisplayMetrics().heightPixels / 2);
    }

    /**
     * Puts its own ClickSpan on each non-overlapping occurrence of clickableText, resuming the
     * search at the end of the previous match, and every span calls the same listener. For
     * example, "ab ab" searched for "ab" gets spans over 0–2 and 3–5.
     */
    public static void clickify(TextView view, final String clickableText,
                                final ClickSpan.OnClickListener listener) {
        CharSequence text = view.getText();
        String string = text.toString();
        SpannableString ss = SpannableString.valueOf(text);
        int start = string.indexOf(clickableText);
        int end = start + clickableText.length();

        // end is computed before this check, but when there is no match the method returns before
        // end is used. The view's text and movement method are then left unchanged.
        if (start == -1) return;

        while (start >= 0) {
            ss.setSpan(new ClickSpan(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = string.indexOf(clickableText, end);
            end = start + clickableText.length();
        }

        // The spans only take effect once the spannable is set back on the view, and they only
        // receive touches under LinkMovementMethod. The instanceof check keeps a method that is
        // already installed.
        view.setText(ss);
        if (!(view.getMovementMethod() instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Uses the default font size of 14. The two-argument overload lets the caller pick the size.
     */
    public static TextInfo buttonInfo(int fontColor) {
        TextInfo textInfo = new TextInfo();
        textInfo.setFontColor(fontColor);
        textInfo.setFontSize(14);
        return textInfo;
    }

    public static TextInfo buttonInfo(int fontColor, int fontSize) {
        TextInfo textInfo = new TextInfo();
        textInfo.setFontColor(fontColor);
        textInfo.setFontSize(fontSize);
        return textInfo;
    }
}
