/*
 * Builds the list's load-more footer row entirely in code. getRootView makes a 48dp-tall
 * FrameLayout holding four centred TextViews that all start hidden. The four getters return those
 * children by position, so the BaseLoadMoreView base class can toggle them for the current load
 * state.
 */
package cn.drarimex.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The lists' load-more row: one text for each state, built in code.
 */
public class LoadMoreView extends BaseLoadMoreView {

    /**
     * Child indexes in the root; they must match the order of the addView calls in getRootView.
     */
    private static final int LOADING = 0;
    private static final int COMPLETE = 1;
    private static final int END = 2;
    private static final int FAIL = 3;

    @Override
    public View getRootView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        // Converts dp to px and truncates: at density 2.75, 48 × 2.75 gives 132 px.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(text(context, "加载中…"));
        // The complete state shows an empty text.
        root.addView(text(context, ""));
        root.addView(text(context, "没有更多了"));
        root.addView(text(context, "点击重试"));
        return root;
    }

    private TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        // Every child starts GONE, so nothing shows until one state's view is made visible.
        view.setVisibility(View.GONE);
        return view;
    }

    private View child(BaseViewHolder holder, int index) {
        // Assumes holder.itemView is the FrameLayout from getRootView; another root would fail
        // this cast or return the wrong child.
        return ((ViewGroup) holder.itemView).getChildAt(index);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return child(holder, LOADING);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return child(holder, COMPLETE);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return child(holder, END);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return child(holder, FAIL);
    }
}
