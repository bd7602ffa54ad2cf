/*
 * Shows a screen with a tab strip filled from a string array, a list covered by a loading overlay,
 * and a round avatar image, and the back button closes it. initView and getLayoutId override
 * BaseActivity. The bound fields must be set by CreativeActivity_ViewBinding before initView runs,
 * because initView uses each of them.
 */
package cn.drarimex.app.ui.creative;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.widget.Gloading;
import cn.drarimex.app.widget.TabView;
import cn.drarimex.app.widget.tablayout.CommonTabLayout;
import cn.drarimex.app.widget.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CreativeActivity extends BaseActivity {


    @BindView(R.id.activity_creative_creative_tablayout)
    CommonTabLayout commonTabLayout;

    @BindView(R.id.activity_creative_creative_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.activity_creative_creative_avatar)
    ImageView imageAvatar;

    @OnClick(R.id.activity_creative_creative_back)
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initView() {
        // Wraps the list so the overlay covers it, then shows the loading state. A retry from the
        // overlay calls onRetry.
        gLoading = Gloading.getDefault().wrap(recyclerView).withRetry(this::onRetry);
        gLoading.showLoading();

        String[] tabStrings = getResources().getStringArray(R.array.activity_creative_tabs);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabStrings.length; i++) {
            // One TabView is made per string, in array order, so tab index i matches array index
            // i. Each tab gets only a title, with zeros for the other two constructor arguments.
            tabEntities.add(new TabView(tabStrings[i], 0, 0));
        }
        commonTabLayout.setTabData(tabEntities);

        // The avatar is a fixed drawable, drawn as a circle.
        ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_image_oldbook);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creative_creative;
    }
}
