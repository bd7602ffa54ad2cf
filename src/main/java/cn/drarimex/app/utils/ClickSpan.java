/*
 * Clickable text span that forwards a click to a no-argument listener, ignoring the clicked View;
 * with a null listener clicks do nothing.
 */
package cn.drarimex.app.utils;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {
    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener mListener;

    public ClickSpan(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) mListener.onClick();
    }
}
