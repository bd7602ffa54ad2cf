/*
 * Shows the account layout and closes itself when activity_account_back is tapped.
 * AccountActivity_ViewBinding routes that click to onBackClicked.
 */
package cn.drarimex.app.ui.common;

import android.view.View;

import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;

/**
 * 通用-帐户
 */
public class AccountActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_common_account;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRetry() {

    }

    @OnClick(R.id.activity_account_back)
    public void onBackClicked(View view) {
        finish();
    }
}
