/*
 * Inflates activity_chronicle_create and does nothing more: it binds no views and handles no
 * input.
 */
package cn.drarimex.app.ui.chronicle.activity;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;

/**
 * 旅程-创建旅程页
 */
public class CreateActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_chronicle_create;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRetry() {

    }
}
