/*
 * Wraps a content view and an optional header and moves both by one shared offset through
 * translationY. dispatchTouchEvent sees every event before the children do. A claimed downward
 * drag moves the offset, and its release either starts a refresh, which holds the header open, or
 * animates back to 0. The refresh stays open until stopRefresh or setAutoRefresh(false) runs
 * mCloseTask. Pulls need addHeader, because a drag is claimed only while a header exists.
 */
package cn.drarimex.app.widget.powerrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull to refresh around one content child. A downward drag while the content can't scroll up
 * moves the content and the header down; let go past the header's height and a refresh starts.
 * An upward drag while the content can't scroll down asks for more, once a gesture.
 */
public class PowerRefreshLayout extends FrameLayout {

    private static final int DURATION = 300;

    /**
     * Writable from outside; while true it blocks new pulls and load-more calls, and it is the
     * only state in which stopRefresh acts.
     */
    public boolean isRefreshing = false;

    private HeaderView mHeader;
    private OnRefreshListener mListener;
    private boolean mLoadEnable = true;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private float mStartY;
    private boolean mDragging = false;
    private boolean mLoadCalled = false;
    /**
     * Pixels the content and header are pushed down: 0 is closed, and mHeaderHeight is the open
     * position during a refresh.
     */
    private float mOffset = 0f;
    private ValueAnimator mAnimator;

    private final Runnable mCloseTask = new Runnable() {
        @Override
        public void run() {
            isRefreshing = false;
            animateTo(0f);
        }
    };

    public PowerRefreshLayout(Context context) {
        this(context, null);
    }

    public PowerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, e.g. 180 px at density 3; the header is laid out at this height, and a
        // drag must reach it for a refresh to start.
        mHeaderHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addHeader(HeaderView header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        // Index 0 keeps the header ahead of the content, so getContent returns the first
        // non-header child; moveTo then puts the new header at the current offset, which places it
        // above the top edge when the offset is 0.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        moveTo(mOffset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setLoadEnable(boolean loadEnable) {
        mLoadEnable = loadEnable;
    }

    /**
     * true starts a refresh as a pull would; false closes a running one.
     */
    public void setAutoRefresh(boolean refresh) {
        if (refresh) {
            if (!isRefreshing) {
                startRefresh();
            }
        } else if (isRefreshing) {
            // The pending delayed close is removed, so it cannot run a second time after this
            // immediate close.
            removeCallbacks(mCloseTask);
            mCloseTask.run();
        }
    }

    public void stopRefresh(boolean success) {
        stopRefresh(success, 0);
    }

    /**
     * Shows the result in the header, then closes it after delayMs. Does nothing when no refresh
     * is running.
     */
    public void stopRefresh(boolean success, int delayMs) {
        if (!isRefreshing) {
            return;
        }
        if (mHeader != null) {
            mHeader.setState(success ? HeaderView.STATE_SUCCESS : HeaderView.STATE_FAILED);
        }
        removeCallbacks(mCloseTask);
        // Even a delay of 0 posts the task, so the result text shows and the close runs after this
        // call returns.
        postDelayed(mCloseTask, delayMs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                mDragging = false;
                mLoadCalled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag is claimed only once the finger has moved more than the touch slop
                // downward from ACTION_DOWN, only while the content is at its top, and never
                // during a refresh.
                if (!mDragging && !isRefreshing && mHeader != null && y - mDownY > mTouchSlop
                        && !content.canScrollVertically(-1)) {
                    mDragging = true;
                    mStartY = y;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    // The content stops its own handling of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // Half the finger's travel, as resistance.
                    moveTo(Math.max(0f, (y - mStartY) / 2));
                    mHeader.setState(mOffset >= mHeaderHeight
                            ? HeaderView.STATE_RELEASE : HeaderView.STATE_PULL);
                    return true;
                }
                // y < mLastY means this move went upward; this check is reached only when not
                // dragging, because a drag returns above.
                if (y < mLastY && mLoadEnable && !isRefreshing && !mLoadCalled && mListener != null
                        && !content.canScrollVertically(1)) {
                    mLoadCalled = true;
                    mListener.onLoadMore();
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A release at or past the header height refreshes, and the offset then
                    // animates to exactly mHeaderHeight rather than staying where the finger left
                    // it.
                    if (mOffset >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        animateTo(0f);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        isRefreshing = true;
        if (mHeader != null) {
            mHeader.setState(HeaderView.STATE_REFRESHING);
        }
        animateTo(mHeaderHeight);
        if (mListener != null) {
            // onRefresh runs after the open animation starts; a stopRefresh called inside it still
            // posts its close, which later cancels that animation and heads back to 0 from
            // wherever the offset has reached.
            mListener.onRefresh();
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                return child;
            }
        }
        return null;
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(offset - mHeaderHeight);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> moveTo((float) animation.getAnimatedValue()));
        mAnimator.start();
    }
}
