/*
 * Shows the messenger layout with a back button that closes the screen; initView and onRetry do
 * nothing.
 */
package cn.drarimex.app.ui.messenger;

import android.view.View;

import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;

/**
 * 消息
 */
public class MessengerActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_messenger;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRetry() {

    }

    @OnClick(R.id.activity_messenger_back)
    public void onBackClicked(View view) {
        finish();
    }
}
