/*
 * Clips a FrameLayout's measured height to a fraction of its natural height, so its children can
 * slide open and shut. expand and collapse record the target state, stop any running animator, and
 * then either jump straight to 1 or 0 or animate the fraction. Each step stores the fraction and
 * requests layout, and onMeasure scales the height by it. Children are made visible before an
 * expand starts; they are hidden only when a collapse settles, and mExpanded decides that at the
 * moment of settling.
 */
package cn.drarimex.app.widget.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows its content at a fraction of the content's height: 0 when collapsed (the start state,
 * content gone), 1 when expanded. The fraction is animated when asked.
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DURATION = 300;

    private boolean mExpanded = false;
    private float mFraction = 0f;
    private ValueAnimator mAnimator;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs once the XML children exist, so they can be hidden here; if expand was called
        // before inflation finished, mExpanded is true and they stay visible.
        if (!mExpanded) {
            setContentVisibility(GONE);
        }
    }

    public void expand(boolean animate) {
        mExpanded = true;
        cancelAnimator();
        setContentVisibility(VISIBLE);
        animateTo(1f, animate);
    }

    public void collapse(boolean animate) {
        mExpanded = false;
        cancelAnimator();
        animateTo(0f, animate);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At fraction 1 the natural measurement stands; below it the height is scaled, e.g. 200 px
        // at 0.5 gives round(100.0) = 100 px.
        if (mFraction < 1f) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mFraction));
        }
    }

    private void animateTo(float target, boolean animate) {
        if (!animate) {
            setFraction(target);
            onSettled();
            return;
        }
        // The animation starts from the current fraction, so a reversal partway, say at 0.4,
        // continues from 0.4 instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> setFraction((float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onSettled();
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // The listener goes first, so a cancelled animation does not settle.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void setFraction(float fraction) {
        mFraction = fraction;
        requestLayout();
    }

    private void onSettled() {
        // A collapse that was not overtaken by an expand hides the content.
        if (!mExpanded) {
            setContentVisibility(GONE);
        }
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
