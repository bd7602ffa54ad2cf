/*
 * Builds a centred grey 14 sp label in code; the refresh layout switches its text through setState
 * using the package-level state codes.
 */
package cn.drarimex.app.widget.powerrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The refresh header of a PowerRefreshLayout: one line of text telling the refresh state.
 */
public class HeaderView extends FrameLayout {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_SUCCESS = 3;
    static final int STATE_FAILED = 4;

    private final TextView mTextView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFF999999);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // The header starts in the pull state, so it already has text before the first drag.
        setState(STATE_PULL);
    }

    /**
     * Any code other than the four listed, STATE_PULL included, shows the pull prompt; only the
     * text changes here, and moving the header is left to the enclosing layout.
     */
    void setState(int state) {
        switch (state) {
            case STATE_RELEASE:
                mTextView.setText("释放刷新");
                break;
            case STATE_REFRESHING:
                mTextView.setText("正在刷新");
                break;
            case STATE_SUCCESS:
                mTextView.setText("刷新成功");
                break;
            case STATE_FAILED:
                mTextView.setText("刷新失败");
                break;
            default:
                mTextView.setText("下拉刷新");
                break;
        }
    }
}
