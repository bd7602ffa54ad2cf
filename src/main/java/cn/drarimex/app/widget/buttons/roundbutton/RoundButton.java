/*
 * A pill-shaped button whose background is one GradientDrawable, held in mBackground and
 * recoloured in place for the normal, success and failure states. mAnimating marks the busy state,
 * and mText holds the label to restore.
 */
package cn.drarimex.app.widget.buttons.roundbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 圆角按钮：startAnimation 进入忙碌状态（显示 "…"），revertAnimation 恢复原文字，
 * setResultState 显示结果并保持忙碌状态，直到 revertAnimation。
 */
public class RoundButton extends AppCompatButton {

    private static final int COLOR_NORMAL = 0xFF0098DE;
    private static final int COLOR_SUCCESS = 0xFF4CAF50;
    private static final int COLOR_FAILURE = 0xFFE53935;

    public enum ResultState {
        SUCCESS, FAILURE
    }

    private final GradientDrawable mBackground = new GradientDrawable();
    private boolean mAnimating = false;
    private CharSequence mText;

    public RoundButton(Context context) {
        super(context);
        createView();
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    private void createView() {
        mBackground.setColor(COLOR_NORMAL);
        setBackground(mBackground);
        setTextColor(0xFFFFFFFF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Using half the height as the corner radius makes the ends semicircles, for example a
        // radius of 24 for a 48 px tall button.
        mBackground.setCornerRadius(h / 2f);
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    /**
     * 进入忙碌状态
     */
    public void startAnimation() {
        // Repeated calls keep the first saved label, so a result shown while busy still restores
        // the original text.
        if (mAnimating) {
            return;
        }
        mAnimating = true;
        mText = getText();
        setText("…");
    }

    /**
     * 恢复正常状态
     */
    public void revertAnimation() {
        if (!mAnimating) {
            return;
        }
        mAnimating = false;
        // Recolouring the shared drawable undoes any success or failure colour.
        mBackground.setColor(COLOR_NORMAL);
        setText(mText);
    }

    /**
     * 显示结果，按钮保持忙碌状态
     */
    public void setResultState(ResultState state) {
        // Entering the busy state first means revertAnimation later restores the label shown
        // before the result, even when no startAnimation came before it.
        startAnimation();
        if (state == ResultState.SUCCESS) {
            mBackground.setColor(COLOR_SUCCESS);
            setText("✓");
        } else {
            mBackground.setColor(COLOR_FAILURE);
            setText("✕");
        }
    }
}
