/*
 * Text field that hands its XML hint to an enclosing FloatLabelLayout and blanks its own hint so
 * the hint is not drawn twice. On the first layout it sends the hint and colour to that parent and
 * registers focus and text listeners that keep the parent's label in step. If the parent is any
 * other view, no listeners are added and the field behaves as a plain editor with no hint.
 */
package cn.drarimex.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

@SuppressWarnings("unused")
public class FocusEditText extends AppCompatEditText {

    private boolean layoutRendered = false;

    private String mHint;
    private int mHintColor;

    /**
     * The hint moves to the parent label, and the editor's own hint is blanked so it isn't drawn
     * twice. mHintColor stores the current hint colour value.
     */
    public FocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence hint = getHint();
        mHint = hint == null ? "" : hint.toString();
        mHintColor = getCurrentHintTextColor();
        setHint("");
    }

    /**
     * Sends the current length, then a non-animated update that treats the field as unfocused, so
     * the label is raised if text exists and centred if not. It does nothing outside a
     * FloatLabelLayout.
     */
    public void onTextChange() {
        if (getParent() instanceof FloatLabelLayout) {
            if (getText() != null) {
                ((FloatLabelLayout) getParent()).onTextChange(getText().toString().length());
                ((FloatLabelLayout) getParent()).onFocusChange(false, false);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag makes listeners attach once, so later layout passes cannot add duplicate
        // watchers.
        if (!layoutRendered) {
            if (getParent() instanceof FloatLabelLayout) {
                ((FloatLabelLayout) getParent()).onLayoutReady(mHint,mHintColor);
                // Focus changes from the user always animate the label.
                setOnFocusChangeListener((view, hasFocus) -> ((FloatLabelLayout) getParent()).onFocusChange(true, hasFocus));
                addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(final CharSequence s, int start, int before, int count) {
                        
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((FloatLabelLayout) getParent()).onTextChange(s.toString().length());
                    }
                });
            }
            layoutRendered = true;
        }
    }
}
