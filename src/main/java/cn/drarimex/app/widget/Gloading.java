package cn.drarimex.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a status view (loading, success, failed) over a view. The status view comes from the Adapter set
 * by initDefault and is reused between status changes.
 */
public class Gloading {

    private static Gloading mDefault;
    private final Adapter mAdapter;

    private Gloading(Adapter adapter) {
        mAdapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        mDefault = new Gloading(adapter);
    }

    public static Gloading getDefault() {
        return mDefault;
    }

    /**
     * Replaces the view in its parent by a FrameLayout that holds the view and, above it, the
     * status view, with the view's layout params and index. A view without a parent holds the
     * status view itself when it is a ViewGroup.
     */
    public Holder wrap(View view) {
        ViewGroup wrapper;
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            wrapper = new FrameLayout(view.getContext());
            wrapper.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(wrapper, index, params);
        } else if (view instanceof ViewGroup) {
            wrapper = (ViewGroup) view;
        } else {
            wrapper = new FrameLayout(view.getContext());
            wrapper.addView(view);
        }
        return new Holder(mAdapter, view.getContext(), wrapper);
    }

    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public static class Holder {
        private static final int STATUS_LOADING = 1;
        private static final int STATUS_LOAD_SUCCESS = 2;
        private static final int STATUS_LOAD_FAILED = 3;

        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private Runnable mRetryTask;
        private View mStatusView;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public void showLoading() {
            showStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showStatus(STATUS_LOAD_FAILED);
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }

        private void showStatus(int status) {
            View view = mAdapter.getView(this, mStatusView, status);
            if (view != mStatusView) {
                if (mStatusView != null) {
                    mWrapper.removeView(mStatusView);
                }
                // Added last, so it is drawn over the wrapped view.
                mWrapper.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mStatusView = view;
            }
        }
    }
}
