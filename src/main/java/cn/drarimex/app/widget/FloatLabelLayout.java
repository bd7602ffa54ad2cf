/*
 * Draws a floating label over a child text field, with the paired editor forwarding its hint,
 * focus and text length. While the field is empty and unfocused, the label sits centred as a
 * placeholder; otherwise it shrinks to a top offset. When fll_enabled is true, the label instead
 * shows fll_text in fll_color and fll_textSize, stays pinned at the X/Y offsets, and the show and
 * hide paths do nothing. The centred position is only known after the first layout pass, so
 * onLayout must run before the label moves correctly.
 */
package cn.drarimex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarimex.app.R;

public class FloatLabelLayout extends RelativeLayout {

    private boolean mEnabled = false;
    /**
     * Y that vertically centres the label; it is computed on the first layout and stays 0 until
     * then.
     */
    private int mOffset = 0;
    private final int mOffsetX;
    private final int mOffsetY;
    /**
     * Lets a focus loss keep the label raised while the field still holds text.
     */
    private boolean hasText = false;
    private boolean hasFocus = false;
    private boolean layoutRendered = false;

    private CharSequence mText;
    private TextView mLabel;
    private int mColor;
    private float mSize;

    public FloatLabelLayout(Context context) {
        this(context, null, 0);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatLabelLayout, defStyleAttr, 0);
        mText = a.getText(R.styleable.FloatLabelLayout_fll_text);
        mColor = a.getColor(R.styleable.FloatLabelLayout_fll_color, 0);
        // The fallbacks (12f for size, 30 and 10 for the offsets) are raw pixels, because these
        // getters return pixel values.
        mSize = a.getDimension(R.styleable.FloatLabelLayout_fll_textSize, 12f);
        mOffsetX = a.getDimensionPixelSize(R.styleable.FloatLabelLayout_fll_offsetX, 30);
        mOffsetY = a.getDimensionPixelSize(R.styleable.FloatLabelLayout_fll_offsetY, 10);
        mEnabled = a.getBoolean(R.styleable.FloatLabelLayout_fll_enabled, false);
        a.recycle();
        init(context);
    }

    /* Called by {@link FocusEditText}
     */
    public void onLayoutReady(String hint, int hintColor) {
        // Only floating mode borrows the editor's hint. A pinned label keeps the text set in init,
        // and 16sp makes the floating label read as a placeholder inside the field.
        if (!mEnabled) {
            mLabel.setText(hint);
            mLabel.setTextColor(hintColor);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /* Called by {@link FocusEditText}
     */
    public void onFocusChange(boolean hasAnimate, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            showLabel(hasAnimate);
        } else if (hasText) {
            showLabel(hasAnimate);
        } else {
            hideLabel(hasAnimate);
        }
    }

    private void showLabel(boolean hasAnimate) {
        float y = mLabel.getY();
        // Does nothing if the label is already raised. The animated path first snaps to the
        // centred Y so the move always starts from the placeholder spot, then it rises while
        // scaling to 0.8 around the top-left pivot.
        if (!mEnabled && y != mOffsetY) {
            if (!hasAnimate) {
                mLabel.setScaleX(0.8f);
                mLabel.setScaleY(0.8f);
                mLabel.setY(mOffsetY);
            } else {
                mLabel.setY(mOffset);
                mLabel.animate().scaleX(0.8f).scaleY(0.8f).y(mOffsetY).start();
            }
        }
    }

    private void hideLabel(boolean hasAnimate) {
        float y = mLabel.getY();
        // Mirrors showLabel: it snaps to the raised Y, then grows back to full size while moving
        // down to the centre.
        if (!mEnabled && y != mOffset) {
            if (!hasAnimate) {
                mLabel.setScaleX(1.0f);
                mLabel.setScaleY(1.0f);
                mLabel.setY(mOffset);
            } else {
                mLabel.setY(mOffsetY);
                mLabel.animate().scaleX(1.0f).scaleY(1.0f).y(mOffset).start();
            }
        }
    }

    /* Called by {@link FocusEditText}
     */
    public void onTextChange(int length) {
        hasText = length > 0;
    }

    private void init(Context context) {
        mLabel = new TextView(context);
        // The positive elevation draws the label above sibling views such as the editor.
        mLabel.setTranslationZ(5.0f);
        mLabel.setX(mOffsetX);
        mLabel.setPivotX(0.0f);
        mLabel.setPivotY(0.0f);
        if (mEnabled) {
            mLabel.setText(mText);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSize);
            mLabel.setTextColor(mColor);
        }
        addView(mLabel);
        // With clipping off, the label stays visible while it scales or sits partly outside the
        // child bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public TextView getLabel() {
        return mLabel;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!layoutRendered) {
            // Runs once only. For example, a 120px layout with a 40px label gives 60 - 20 = 40.
            mOffset = getHeight() / 2 - mLabel.getHeight() / 2;
            mLabel.setY(mOffset);
            layoutRendered = true;
        }
        // Re-applied on every pass so that later layouts cannot move a pinned label.
        if (mEnabled) {
            mLabel.setY(mOffsetY);
            mLabel.setX(mOffsetX);
        }
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        super.onMeasure(wms, hms);
    }

}
