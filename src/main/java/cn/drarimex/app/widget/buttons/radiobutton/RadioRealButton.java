/*
 * Renders one option of a RadioRealButtonGroup as centred text whose look follows its checked
 * state, and every button starts unchecked. setChecked is package-private, so code in this
 * package, such as the group, sets that state.
 */
package cn.drarimex.app.widget.buttons.radiobutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * RadioRealButtonGroup 中的一个按钮；选中时为蓝底白字，未选中时为透明底蓝字。
 */
public class RadioRealButton extends AppCompatTextView {

    private static final int COLOR_SELECTED = 0xFF0098DE;
    private static final int COLOR_TEXT = 0xFFFFFFFF;

    public RadioRealButton(Context context) {
        super(context);
        createView();
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public RadioRealButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    private void createView() {
        setGravity(Gravity.CENTER);
        setChecked(false);
    }

    /**
     * When checked, the button gets a new rounded fill with an 8 dp corner radius (24 px at
     * density 3). When unchecked, it passes null to BackgroundHelper to clear the background.
     */
    void setChecked(boolean checked) {
        if (checked) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(COLOR_SELECTED);
            background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            BackgroundHelper.setBackground(this, background);
            setTextColor(COLOR_TEXT);
        } else {
            BackgroundHelper.setBackground(this, null);
            setTextColor(COLOR_SELECTED);
        }
    }
}
