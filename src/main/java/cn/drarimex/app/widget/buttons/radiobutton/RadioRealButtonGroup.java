/*
 * Lays out its children in a row inside an outlined, rounded border and treats its RadioRealButton
 * children as one exclusive choice. After inflation, onFinishInflate collects those buttons in
 * order and gives each one a click listener. mPosition is the selected index, and setPosition
 * rechecks every button against it.
 */
package cn.drarimex.app.widget.buttons.radiobutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选按钮组：横向排列 XML 中的 RadioRealButton，开始时选中第 0 个；
 * 点击一个按钮即选中它并通知监听器。
 */
public class RadioRealButtonGroup extends LinearLayout {

    private final List<RadioRealButton> mButtons = new ArrayList<>();
    /**
     * An index into mButtons, not into all children: other child views are skipped, so it counts
     * RadioRealButtons only.
     */
    private int mPosition = 0;
    private OnClickedButtonListener mListener;

    public interface OnClickedButtonListener {
        void onClickedButton(RadioRealButton button, int position);
    }

    public RadioRealButtonGroup(Context context) {
        super(context);
        createView();
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    private void createView() {
        setOrientation(HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        // The border is one dp wide, rounded to whole pixels, for example 3 px at density 2.75.
        background.setStroke(Math.round(density), 0xFF0098DE);
        background.setCornerRadius(8 * density);
        setBackground(background);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioRealButton) {
                RadioRealButton button = (RadioRealButton) child;
                // Captured for each button before it is added, so the first RadioRealButton gets 0
                // and the next gets 1, even when other views sit between them.
                int position = mButtons.size();
                mButtons.add(button);
                button.setOnClickListener(v -> {
                    // The listener is read at click time, so a listener set after inflation still
                    // receives clicks, and it is called after the buttons already show the new
                    // state.
                    setPosition(position, true);
                    if (mListener != null) {
                        mListener.onClickedButton(button, position);
                    }
                });
            }
        }
        // Applies the starting selection once all buttons are known; buttons added in code later
        // are never collected.
        setPosition(mPosition, false);
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        this.mListener = listener;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 选中 position 处的按钮，不通知监听器；选中状态立即切换，animate 不改变效果
     */
    public void setPosition(int position, boolean animate) {
        mPosition = position;
        // A position outside 0 to size-1 unchecks every button while still being stored as the
        // position.
        for (int i = 0; i < mButtons.size(); i++) {
            mButtons.get(i).setChecked(i == position);
        }
    }
}
