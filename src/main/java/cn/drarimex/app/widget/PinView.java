/*
 * An EditText for a numeric code. Each constructor calls createView, which sets a number input
 * type, caps the text at six characters, centres it and spreads the characters by half the text
 * size.
 */
package cn.drarimex.app.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：六位数字，按普通 EditText 绘制。
 */
public class PinView extends AppCompatEditText {

    private static final int PIN_LENGTH = 6;

    public PinView(Context context) {
        super(context);
        createView();
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    private void createView() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already set, including a maxLength from XML, so the cap
        // stays at six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
    }
}
