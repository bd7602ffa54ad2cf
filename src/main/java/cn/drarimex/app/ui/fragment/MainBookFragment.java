/*
 * Fragment that only inflates R.layout.fragment_book; it sets up no views and does nothing on
 * retry.
 */
package cn.drarimex.app.ui.fragment;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseFragment;

public class MainBookFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRetry() {

    }
}
