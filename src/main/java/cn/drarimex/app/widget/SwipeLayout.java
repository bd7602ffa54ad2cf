/*
 * Switches between the first two children by sliding them horizontally. onFinishInflate hides the
 * second child, and smoothExpand and smoothClose both call slide with the two panels in opposite
 * roles and directions.
 */
package cn.drarimex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 两个面板间滑动切换：子视图 0 为密码面板，子视图 1 为验证码面板（开始时隐藏）。
 * 验证码面板从右侧滑入；动画结束后被滑出的面板为 GONE。
 */
public class SwipeLayout extends FrameLayout {

    private static final long DURATION = 300;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children nothing is hidden here, and slide later returns early
        // because a child is null.
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(GONE);
        }
    }

    /**
     * 滑入验证码面板，隐藏密码面板
     */
    public void smoothExpand() {
        slide(getChildAt(0), getChildAt(1), 1);
    }

    /**
     * 滑回密码面板
     */
    public void smoothClose() {
        slide(getChildAt(1), getChildAt(0), -1);
    }

    /**
     * direction 1: the incoming panel enters from the right; -1: from the left.
     */
    private void slide(View out, View in, int direction) {
        if (out == null || in == null) {
            return;
        }
        // Cancelling drops a pending end action, so a panel that is sliding back in before its
        // last animation finished is not set GONE by that animation.
        out.animate().cancel();
        in.animate().cancel();

        // Example at width 1080: on expand, the incoming panel starts at x 1080 and moves to 0
        // while the outgoing one moves to -1080. Before layout the width is 0, so the panels swap
        // without moving.
        int width = getWidth();
        in.setTranslationX(direction * width);
        in.setVisibility(VISIBLE);
        in.animate().translationX(0).setDuration(DURATION).start();
        out.animate().translationX(-direction * width).setDuration(DURATION).withEndAction(() -> {
            out.setVisibility(GONE);
            out.setTranslationX(0);
        }).start();
    }
}
