package cn.drarimex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.bean.DMember;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.utils.AndroidUtils;
import cn.drarimex.app.widget.GloadingView;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.RequestBody;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, started once in this JVM; AppConstants.API_HOST
 * reads the setting app.api.host, so it is set before the application starts. When the setting is given
 * from outside (README), that server is used and {@link #server} stays null.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";
    public static final String PERSONAL = "8c1f4e2a9d3b7601";
    public static final String TEAMWORK = "3e9a7c5b1f2d4802";

    interface Api {
        @POST("index/index")
        Observable<Response<JsonElement>> call(@Body RequestBody body);
    }

    protected static StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    protected Context context;
    private NetworkInfo network;

    @BeforeClass
    public static void startServer() {
        if (server == null && System.getProperty("app.api.host") == null) {
            server = StubServer.start(0);
            System.setProperty("app.api.host", server.baseUrl());
        }
    }

    @Before
    public void reset() {
        context = RuntimeEnvironment.getApplication();
        BaseActivity.mUser = null;
        if (server != null) {
            server.reset();
        }
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Starts the activity as the app would, with the given extras (may be null). */
    protected <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /** Starts the activity that the given one asked to start last. */
    protected Activity startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the first seeded user in as LoginActivity does, without the screen. */
    protected void login() {
        NetworkManager.getInstance().init(context, server.login(MOBILE, PASSWORD), AndroidUtils.getAppVersonName(context));
    }

    /** Takes the device's network away: the app's requests then fail as they do with no network. */
    protected void offline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Gives back the network that {@link #offline()} took. */
    protected void online() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** The status view that Gloading put over the view: the last child of the wrapper that holds the view. */
    protected static View overlay(View view) {
        ViewGroup wrapper = (ViewGroup) view.getParent();
        return wrapper.getChildAt(wrapper.getChildCount() - 1);
    }

    /** The overlay over the view, once it offers a retry for want of network. */
    protected static View retryView(View view) {
        waitUntil(() -> overlay(view) instanceof GloadingView
                && "网络不可用，点击重试".equals(((TextView) overlay(view).findViewById(R.id.text)).getText().toString()));
        return overlay(view);
    }

    /** Once the overlay over the activity's view with the id offers a retry for want of network, gives the network back and taps the overlay. */
    protected <T extends Activity> T retried(T activity, int id) {
        View overlay = retryView(activity.findViewById(id));
        online();
        overlay.performClick();
        return activity;
    }

    /** Calls the server through the app's NetworkManager, as a screen would, and gives the answer's data. */
    protected static JsonElement call(String pkg, Object... pairs) {
        Map<String, Object> items = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            items.put((String) pairs[i], pairs[i + 1]);
        }
        return NetworkManager.getRetrofit(pkg).create(Api.class).call(BaseModel.build(items)).blockingFirst()
                .data.getAsJsonObject().get("data");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: network answers arrive on it. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view under the given one, itself included, that passes the test. */
    protected static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under the given one showing the text, or a member view of the member with that name. */
    protected static View find(View view, String text) {
        return find(view, v -> v.getTag() instanceof DMember && text.equals(((DMember) v.getTag()).getName())
                || v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Class<?> nextStarted(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }
}
