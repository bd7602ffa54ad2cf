/*
 * Displays the chronicle screen from activity_chronicle and closes itself when the back view is
 * tapped. ChronicleActivity_ViewBinding wires that tap to onBackClicked.
 */
package cn.drarimex.app.ui.chronicle.activity;

import android.view.View;

import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;

public class ChronicleActivity extends BaseActivity {
    private static final String TAG = "KAOPU.ACTIVITY.CHRONICLE";

    @Override
    public int getLayoutId() {
        return R.layout.activity_chronicle;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * ChronicleActivity_ViewBinding calls this through a debouncing listener, so repeated taps on
     * back are filtered.
     */
    @OnClick(R.id.back)
    public void onBackClicked(View view) {
        finish();
    }
}
