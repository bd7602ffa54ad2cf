/*
 * At process start, reads the saved "session" string and the app's version name, hands both to the
 * network manager, then sets up the dialog library and registers the default loading-state
 * adapter.
 */
package cn.drarimex.app.app;

import cn.drarimex.app.base.BaseApplication;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.utils.AndroidUtils;
import cn.drarimex.app.utils.SPUtils;
import cn.drarimex.app.widget.Gloading;
import cn.drarimex.app.widget.GloadingAdapter;

import com.kongzue.dialogx.DialogX;

public class AppApplication extends BaseApplication {
    private static final String TAG = "KAOPU.APPLICATION";

    /**
     * Runs before any activity is created, so network setup is in place before any screen can send
     * a request.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String session = SPUtils.getSharedStringData(this, "session");
        String currentVersion = AndroidUtils.getAppVersonName(this);

        /**实例化网络配置*/
        NetworkManager.getInstance().init(this, session, currentVersion);

        /**初始化对话框配置*/
        DialogX.init(this);

        /**初始化加载中*/
        Gloading.initDefault(new GloadingAdapter());
    }
}
