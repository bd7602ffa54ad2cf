/*
 * Shows the signed-in user's avatar and name, with links to the account screen and the messenger.
 * initView fills the header from the static BaseActivity.mUser when one exists, and sets up a
 * refresh layout with loading disabled. While the fragment is registered on EventBus, each
 * UserLoginEvent overwrites the avatar and name with the event's values.
 */
package cn.drarimex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseFragment;
import cn.drarimex.app.events.UserLoginEvent;
import cn.drarimex.app.ui.common.AccountActivity;
import cn.drarimex.app.ui.messenger.MessengerActivity;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.widget.powerrefresh.HeaderView;
import cn.drarimex.app.widget.powerrefresh.OnRefreshListener;
import cn.drarimex.app.widget.powerrefresh.PowerRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainMineFragment extends BaseFragment {
    @BindView(R.id.fragment_mine_powerrefresh)
    PowerRefreshLayout powerRefreshLayout;

    @BindView(R.id.fragment_mine_avatar)
    ImageView imageViewAvatar;

    @BindView(R.id.fragment_mine_name)
    TextView textViewName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        //如果已经登陆过的话,则使用已经登陆过的数据
        if(BaseActivity.mUser != null){
            //头像
            if(!BaseActivity.mUser.getAvatar().getUrl().isEmpty()){
                ImageLoaderUtils.displayCircle(getContext(), imageViewAvatar, BaseActivity.mUser.getAvatar().getUrl());
            }else{
                // An empty URL gets the bundled default avatar, also drawn as a circle.
                ImageLoaderUtils.displayCircle(getContext(), imageViewAvatar, R.drawable.raw_icon_avatar);
            }
            // An empty name leaves the layout's own text in place.
            if(!BaseActivity.mUser.getName().isEmpty()){
                textViewName.setText(BaseActivity.mUser.getName());
            }
        }

        powerRefreshLayout.addHeader(new HeaderView(getContext()));
        // Turns off load-more for this screen, leaving only pull-down refresh.
        powerRefreshLayout.setLoadEnable(false);
        powerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads nothing; it only ends the animation as successful, with a
                // delay argument of 500.
                powerRefreshLayout.stopRefresh(true, 500);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a repeated onStart from registering twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onStop keeps login events arriving while the fragment
        // is stopped but not destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserLoginEvent(UserLoginEvent event){
        //头像
        if(!event.getAvatar().isEmpty()){
            ImageLoaderUtils.displayCircle(getContext(), imageViewAvatar, event.getAvatar());
        }

        textViewName.setText(event.getName());
    }

    /**
     * MainMineFragment_ViewBinding wires these handlers through debounced listeners. Of the
     * handlers, only account and menu_3 start an activity.
     */
    @OnClick(R.id.fragment_mine_account)
    public void onAccountClicked(View view){
        startActivity(AccountActivity.class);
    }

    @OnClick(R.id.menu_1)
    public void onMenuClicked_1(View view){

    }

    @OnClick(R.id.menu_2)
    public void onMenuClicked_2(View view){

    }

    @OnClick(R.id.menu_3)
    public void onMenuClicked_3(View view){
        startActivity(MessengerActivity.class);
    }

    @OnClick(R.id.menu_100)
    public void onMenuClicked_100(View view){

    }
}
