/*
 * Receives refresh starts and load-more requests from a PowerRefreshLayout.
 */
package cn.drarimex.app.widget.powerrefresh;

public interface OnRefreshListener {

    void onRefresh();

    void onLoadMore();
}
