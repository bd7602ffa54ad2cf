/*
 * Opens several simple screens in turn and checks a text each one shows and that its back view
 * finishes it. It then logs in and opens the main screen's book tab, whose empty-state text
 * appears only after the tap.
 */
package cn.drarimex.app.ui.common;

import android.app.Activity;
import android.view.ViewGroup;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.ui.chronicle.activity.ChronicleActivity;
import cn.drarimex.app.ui.chronicle.activity.CreateActivity;
import cn.drarimex.app.ui.messenger.MessengerActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The small screens show their layout and their back closes them. */
public class SmallScreensTest extends AppTest {

    /** Account, messenger, chronicle, chronicle create and the book tab. */
    @Test
    public void smallScreens() {
        closesByBack(start(AccountActivity.class, null), R.id.activity_account_back, "账号信息");
        closesByBack(start(MessengerActivity.class, null), R.id.activity_messenger_back, "暂无消息");
        closesByBack(start(ChronicleActivity.class, null), R.id.back, "暂无大事记");
        // The chronicle create screen gets no back check; only its title is looked for.
        assertNotNull(find(start(CreateActivity.class, null).getWindow().getDecorView(), "新建大事记"));

        // The main screen needs a user, which it gets from the session that login() stores.
        login();
        MainActivity main = start(MainActivity.class, null);
        waitUntil(() -> BaseActivity.mUser != null);
        ViewGroup tabs = main.findViewById(R.id.activity_common_main_tablayout);
        // The empty-book text is absent before the tap, so its presence afterwards comes from tab
        // 3.
        assertNull(find(main.getWindow().getDecorView(), "暂无家谱书"));
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        idle();
        assertNotNull(find(main.getWindow().getDecorView(), "暂无家谱书"));
    }

    /**
     * The text may be anywhere in the decor view; the back view must have finished the activity
     * once the main looper idles.
     */
    private static void closesByBack(Activity activity, int back, String text) {
        assertNotNull(find(activity.getWindow().getDecorView(), text));
        activity.findViewById(back).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
