/*
 * Main screen with a five-tab bar over a four-page ViewPager2. The middle tab opens an entrance
 * dialog instead of a page, so the tabs after it map to their page position minus one. Tabs past
 * the first need a logged-in user in mUser. check() fills mUser from a server call at startup and
 * after each UserLoginEvent; without a user, the login screen opens instead. Reselecting a tab
 * shows a full-screen menu whose entries start activities or post TabSelectEvent on EventBus. The
 * activity registers with EventBus in initView and unregisters in onDestroy.
 */
package cn.drarimex.app.ui.common;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.drarimex.app.R;
import cn.drarimex.app.app.AppManager;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.events.CooperationCreateEvent;
import cn.drarimex.app.events.FamilyCreatedEvent;
import cn.drarimex.app.events.TabSelectEvent;
import cn.drarimex.app.events.UserLoginEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.CommonCheckResult;
import cn.drarimex.app.ui.adapter.CommonMainFragmentAdapter;
import cn.drarimex.app.ui.fragment.MainBookFragment;
import cn.drarimex.app.ui.fragment.MainFamilyFragment;
import cn.drarimex.app.ui.fragment.MainHomeFragment;
import cn.drarimex.app.ui.fragment.MainMineFragment;
import cn.drarimex.app.ui.personal.GenealogiesCreateActivity;
import cn.drarimex.app.ui.teamwork.GenealogiesJoinActivity;
import cn.drarimex.app.utils.AndroidUtils;
import cn.drarimex.app.widget.TabView;
import cn.drarimex.app.widget.tablayout.CommonTabLayout;
import cn.drarimex.app.widget.tablayout.listener.CustomTabEntity;
import cn.drarimex.app.widget.tablayout.listener.OnTabSelectListener;

import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 应用程序主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * 退出程序标记
     */
    private boolean exit = false;

    /**
     * 当前选中主界面
     */
    private int currentTab = 0;

    /**
     * TabLayout
     */
    @BindView(R.id.activity_common_main_tablayout)
    CommonTabLayout commonTabLayout;

    /**
     * ViewPager2
     */
    @BindView(R.id.activity_common_main_viewpager2)
    ViewPager2 viewPager2;

    /**
     * 首页弹窗显示
     */
    private OnBindView<FullScreenDialog> homeMenuView;

    /**
     * 族谱菜单弹窗
     */
    private OnBindView<FullScreenDialog> familyMenuView;

    /**
     * 家谱书菜单弹窗
     */
    private OnBindView<FullScreenDialog> bookMenuView;

    /**
     * 个人菜单弹窗
     */
    private OnBindView<FullScreenDialog> mineMenuView;

    /**
     * 编目入口弹窗
     */
    private OnBindView<FullScreenDialog> entranceView;

    /**
     * 服务端检测类
     */
    interface Request {
        /**
         * 访问服务端检测接口
         *
         * @param requestBody 请求参数
         */
        @POST("index/index")
        Observable<Response<CommonCheckResult>> check(@Body RequestBody requestBody);
    }

    /**
     * 访问云端获取是否经过验证
     * 同时返回当前会话参数
     */
    private void check() {
        // Retrofit creates the Request implementation, whose check posts to index/index through
        // the client returned for this key.
        Request request = NetworkManager.getRetrofit("main.check.index.index").create(Request.class);
        // handleResult unwraps the response and the base class's schedulers are applied. The
        // subscription goes into mDisposable so it is disposed along with the activity's other
        // work.
        Disposable disposable = request.check(BaseModel.build(null))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // An empty user hash means the server returned no session: the network layer
                    // is re-initialised with an empty string and the app version name, and mUser
                    // keeps its value. Any other hash makes the returned user mUser, which unlocks
                    // tabs 1 to 4.
                    if (result.getUser().getHash().isEmpty()) {
                        NetworkManager.getInstance().init(this, "", AndroidUtils.getAppVersonName(this));
                    } else {
                        mUser = result.getUser();
                    }
                }, error -> {

                });
        mDisposable.add(disposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_main;
    }

    @Override
    public void initView() {
        String[] tabTitles;
        int[] tabIconsUnselected;
        int[] tabIconsSelected;
        // The weights make the middle plus tab 4 parts wide against 5 for each of the others. The
        // loop runs tabTitles.length times, so a title array longer than five would overrun these
        // arrays.
        float[] tabWeights = {5.0f, 5.0f, 4.0f, 5.0f, 5.0f};
        tabTitles = getResources().getStringArray(R.array.main_tab_icons_title);
        tabIconsUnselected = new int[]{R.drawable.raw_icon_home, R.drawable.raw_icon_family, R.drawable.raw_icon_plus_main, R.drawable.raw_icon_books, R.drawable.raw_icon_mine};
        tabIconsSelected = new int[]{R.drawable.raw_icon_home_on, R.drawable.raw_icon_family_on, R.drawable.raw_icon_plus_main, R.drawable.raw_icon_books_on, R.drawable.raw_icon_mine_on};
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // TabView takes the selected icon before the unselected one.
            tabs.add(new TabView(tabTitles[i], tabIconsSelected[i], tabIconsUnselected[i], tabWeights[i]));
        }
        commonTabLayout.setTabData(tabs);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // A logged-out user on any tab but the first is sent back to tab 0 and to login;
                // currentTab and the shown page stay unchanged.
                if (position > 0 && mUser == null) {
                    commonTabLayout.setCurrentTab(0);
                    startActivity(LoginActivity.class);
                } else {
                    // The middle tab never shows a page. The bar is first restored to currentTab,
                    // then the entrance dialog opens.
                    if (position == 2) {
                        commonTabLayout.setCurrentTab(currentTab);
                        FullScreenDialog.show(entranceView);
                    } else {
                        // Tabs 0 and 1 map directly to pages 0 and 1; tabs 3 and 4 map to pages 2
                        // and 3, so tab 4 gives page 3. currentTab stores the tab, not the page,
                        // so restoring it at the middle tab highlights the right tab. Passing
                        // false jumps without animation.
                        if (position < 2) {
                            viewPager2.setCurrentItem(position, false);
                            currentTab = position;
                        } else {
                            viewPager2.setCurrentItem(position - 1, false);
                            currentTab = position;
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Each tab position opens its own menu dialog; position 2 opens the same entrance
                // dialog that selecting it does.
                switch (position) {
                    case 0:
                        FullScreenDialog.show(homeMenuView);
                        break;
                    case 1:
                        FullScreenDialog.show(familyMenuView);
                        break;
                    case 2:
                        FullScreenDialog.show(entranceView);
                        break;
                    case 3:
                        FullScreenDialog.show(bookMenuView);
                        break;
                    case 4:
                        FullScreenDialog.show(mineMenuView);
                        break;
                }
            }
        });

        // The dialog layouts are only described here; DialogX inflates one and calls onBind each
        // time FullScreenDialog.show is given that OnBindView.
        homeMenuView = new OnBindView<FullScreenDialog>(R.layout.dialog_menu_home) {

            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                // Each menu entry dismisses the dialog first and posts its action 300 ms later on
                // mHandler, so the action runs after the dismiss starts. Home entries post
                // TabSelectEvent with type EVENT_TYPE_HOME.
                dialog.setAllowInterceptTouch(false);
                v.findViewById(R.id.close).setOnClickListener(clickView -> dialog.dismiss());
                v.findViewById(R.id.dialog_home_menu_1).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    // The second TabSelectEvent argument is the entry's index, 0 to 3.
                    mHandler.postDelayed(() -> EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_HOME, 0)), 300);
                });
                v.findViewById(R.id.dialog_home_menu_2).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_HOME, 1)), 300);
                });
                v.findViewById(R.id.dialog_home_menu_3).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_HOME, 2)), 300);
                });
                v.findViewById(R.id.dialog_home_menu_4).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_HOME, 3)), 300);
                });
            }
        };

        familyMenuView = new OnBindView<FullScreenDialog>(R.layout.dialog_menu_family) {

            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                // Family entries post TabSelectEvent with type EVENT_TYPE_FAMILY, after the same 300 ms
                // delay.
                dialog.setAllowInterceptTouch(false);
                v.findViewById(R.id.close).setOnClickListener(clickView -> dialog.dismiss());
                v.findViewById(R.id.dialog_family_menu_1).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_FAMILY, 0)), 300);
                });
                v.findViewById(R.id.dialog_family_menu_2).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_FAMILY, MainFamilyFragment.GENEALOGIES_PERSONAL)), 300);
                });
                v.findViewById(R.id.dialog_family_menu_3).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_FAMILY, MainFamilyFragment.GENEALOGIES_TEAMWORK)), 300);
                });
                // Entries 3 and 4 post the same GENEALOGIES_TEAMWORK value.
                v.findViewById(R.id.dialog_family_menu_4).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_FAMILY, MainFamilyFragment.GENEALOGIES_TEAMWORK)), 300);
                });
            }
        };

        // The book menu binds only its close button.
        bookMenuView = new OnBindView<FullScreenDialog>(R.layout.dialog_menu_book) {

            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                dialog.setAllowInterceptTouch(false);
                v.findViewById(R.id.close).setOnClickListener(clickView -> dialog.dismiss());
            }
        };

        // Entry 1 opens login. Entry 4 finishes every activity AppManager tracks and then ends the
        // process with System.exit(0).
        mineMenuView = new OnBindView<FullScreenDialog>(R.layout.dialog_menu_mine) {

            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                dialog.setAllowInterceptTouch(false);
                v.findViewById(R.id.close).setOnClickListener(clickView -> dialog.dismiss());
                v.findViewById(R.id.dialog_mine_menu_1).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> startActivity(LoginActivity.class), 300);
                });
                v.findViewById(R.id.dialog_mine_menu_4).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> {
                        AppManager.getAppManager().finishAllActivity();
                        System.exit(0);
                    }, 300);
                });
            }
        };

        // Entrance actions use a 200 ms delay after dismiss rather than the 300 ms of the tab
        // menus.
        entranceView = new OnBindView<FullScreenDialog>(R.layout.dialog_entrances) {

            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                dialog.setAllowInterceptTouch(false);
                v.findViewById(R.id.close).setOnClickListener(clickView -> dialog.dismiss());
                v.findViewById(R.id.chronicle).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> startActivity(GenealogiesJoinActivity.class), 200);
                });
                v.findViewById(R.id.family).setOnClickListener(clickView -> {
                    dialog.dismiss();
                    mHandler.postDelayed(() -> startActivity(GenealogiesCreateActivity.class), 200);
                });
                v.findViewById(R.id.book).setOnClickListener(clickView -> {
                    dialog.dismiss();
                });
            }
        };

        // There are four fragments for five tabs, and their order (home, family, book, mine) must
        // match the tab-to-page mapping in onTabSelect.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainHomeFragment());
        fragments.add(new MainFamilyFragment());
        fragments.add(new MainBookFragment());
        fragments.add(new MainMineFragment());
        // Swiping is off so pages change only through the tab bar, which keeps currentTab in step
        // with the page. The offscreen limit keeps one page built on each side of the current one.
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(new CommonMainFragmentAdapter(this, fragments));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // mUser is set only when this call returns a user with a non-empty hash.
        check();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 监听设备后退按钮，连续点击两次退出程序
     */
    @Override
    public void onBackPressed() {
        // The first press sets exit and shows a toast, and a runnable clears exit 1000 ms later.
        // For example, a second press at 0.6 s finishes every activity, while one at 1.2 s only
        // shows the toast again. super.onBackPressed is never called.
        if (!exit) {
            exit = true;
            Toast.makeText(this, getResources().getString(R.string.app_confirm_to_exit), Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {

                public void run() {
                    exit = false;
                }
            }, 1000);
        } else {
            AppManager.getAppManager().finishAllActivity();
        }
    }

    @Subscribe
    public void onUserLoginEvent(UserLoginEvent event) {
        // A new login re-runs the session check so mUser picks up the user.
        check();
    }

    @Subscribe
    public void onFamilyCreatedEvent(FamilyCreatedEvent event) {
        // Tab 1 and page 1 coincide under the mapping. Unlike onTabSelect, setCurrentItem here
        // animates because smoothScroll is not passed.
        commonTabLayout.setCurrentTab(1);
        viewPager2.setCurrentItem(1);
        currentTab = 1;
        EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_FAMILY, MainFamilyFragment.GENEALOGIES_PERSONAL));
    }

    @Subscribe
    public void onCooperationEvent(CooperationCreateEvent event) {
        // AppManager.finishActivity is called twice before the TEAMWORK event is posted. Unlike
        // onFamilyCreatedEvent, the tab and page are not switched here.
        AppManager.getAppManager().finishActivity();
        AppManager.getAppManager().finishActivity();
        EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_FAMILY, MainFamilyFragment.GENEALOGIES_TEAMWORK));
    }
}
