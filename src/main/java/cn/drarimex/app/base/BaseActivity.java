/*
 * Base for the app's activities. onCreate registers the activity with the app manager, asks for a
 * title-less window that draws under the system bars, sets the layout from getLayoutId and styles
 * the status and navigation bars. It then reads the status bar height and creates a handler, a
 * disposable set and a scheduler provider. Views are bound next, and initView is called last.
 * onDestroy undoes the binding, the subscriptions, the pending messages and the registration;
 * subclasses supply the layout, the setup and a retry action.
 */
package cn.drarimex.app.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.drarimex.app.R;
import cn.drarimex.app.app.AppManager;
import cn.drarimex.app.bean.DUser;
import cn.drarimex.app.network.schedulers.BaseSchedulerProvider;
import cn.drarimex.app.network.schedulers.SchedulerProvider;
import cn.drarimex.app.widget.Gloading;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {

    protected CompositeDisposable mDisposable;
    protected BaseSchedulerProvider mSchedulerProvider;

    protected Gloading.Holder gLoading;
    private Unbinder mUnbinder;
    /**
     * Status bar height in pixels, or 0 when the platform has no such dimension; it is set before
     * initView runs.
     */
    protected int mStatusBarHeight;
    public MeHandler mHandler;
    /**
     * 全局用户
     */
    public static DUser mUser;

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 设置对用layoutID
     */
    public abstract int getLayoutId();

    public abstract void onRetry();
    /**
     * Must run before setContentView, because AppCompat rejects supportRequestWindowFeature once
     * content is set; the flags let the layout draw under the status bar, and
     * fitsSystemWindows(false) later keeps it there.
     */
    private void doBeforeSetContentView() {
        AppManager.getAppManager().addActivity(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示程序的标题栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }
    /**
     * Order matters: views can be bound only after setContentView inflates them, and initView runs
     * last so subclasses can use the bound views, mHandler, mDisposable and mSchedulerProvider.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doBeforeSetContentView();
        setContentView(this.getLayoutId());

        /**初始化状态栏颜色*/
        setStatusBarColor();
        getStatusBarHeight();

        mHandler = new MeHandler(getMainLooper(), this);

        mDisposable = new CompositeDisposable();
        mSchedulerProvider = SchedulerProvider.getInstance();
        mUnbinder = ButterKnife.bind(this);

        initView();
    }

    /**
     * 设置状态栏和导航栏样式
     */
    protected void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(false)
                .init();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * The bundle, if any, becomes the intent's extras; passing null starts the activity with no
     * extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Releases what onCreate made: unbinds the views, disposes every added subscription so none
     * reports to a destroyed screen, drops pending handler messages and removes the activity from
     * the app manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        mDisposable.dispose();
        mHandler.removeCallbacksAndMessages(null);

        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when no
     * such resource exists, and the height is then 0.
     */
    private void getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {

            mStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            mStatusBarHeight = 0;
        }
    }

    /**
     * Holds the activity through a weak reference so that queued messages don't keep a destroyed
     * activity from being collected.
     */
    public static class MeHandler extends Handler {
        private final WeakReference<BaseActivity> mTarget;

        public MeHandler(Looper mainLooper, BaseActivity activity) {
            super(mainLooper);
            mTarget = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity theOuterClass = mTarget.get();
        }
    }
}
