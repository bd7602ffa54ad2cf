/*
 * A bare View whose measured size comes from its suggested minimum, the larger of its minimum size
 * and its background's minimum, fitted to the parent's measure spec.
 */
package cn.drarimex.app.widget.buttons.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {

    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * resolveSizeAndState gives the spec size under EXACTLY, the smaller of w and the spec under
     * AT_MOST, and w under UNSPECIFIED; a 200 px background under AT_MOST 150 measures 150 and is
     * flagged too small.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父类的 onMeasure(widthMeasureSpec, heightMeasureSpec)
        //调用了 setMeasuredDimension() 方法，这里 调用 背景图片宽高 然后再设置 view 宽高
        int w = Math.max(0, getSuggestedMinimumWidth());
        int h = Math.max(0, getSuggestedMinimumHeight());
        // 复制设置 view 宽高
        setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, 0),
                resolveSizeAndState(h, heightMeasureSpec, 0));
    }
}
