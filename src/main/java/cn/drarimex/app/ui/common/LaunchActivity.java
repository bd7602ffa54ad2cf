/*
 * Shows the splash layout, then opens the next screen after one second. While the stored installed
 * flag is false it opens PrivacyActivity; otherwise it opens AlternateActivity or MainActivity
 * according to AppConstants.ALTERNATE_ENABLED.
 */
package cn.drarimex.app.ui.common;

import android.widget.ImageView;

import butterknife.BindView;

import cn.drarimex.app.R;
import cn.drarimex.app.app.AppConstants;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.bean.DSplash;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.utils.SPUtils;

import java.util.ArrayList;

/**
 * 通用-欢迎页
 */
public class LaunchActivity extends BaseActivity {
    @BindView(R.id.activity_common_launch_image)
    ImageView launchImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_launch;
    }

    @Override
    public void initView() {
        if (SPUtils.getSharedBooleanData(this, "installed")) {
            // Only the first stored splash is displayed. An empty list leaves launchImage as the
            // layout defines it, and the one-second delay still applies.
            ArrayList<?> splashes = SPUtils.getArrayListData(this, "splashes");
            if (splashes.size() > 0) {
                ImageLoaderUtils.display(this, launchImage, ((DSplash) splashes.get(0)).getUrl());
            }

            mHandler.postDelayed(() -> startActivity(AppConstants.ALTERNATE_ENABLED ? AlternateActivity.class : MainActivity.class), 1000);
        } else {
            mHandler.postDelayed(() -> startActivity(PrivacyActivity.class), 1000);
        }
    }

    @Override
    public void onRetry() {

    }
}
