/*
 * Exercises the mine tab of MainActivity: mineTab logs in, starts the activity, waits for the
 * static BaseActivity.mUser to be filled, then selects the tab, and both tests start from it. tab
 * reaches the tab views through the first child of the tab layout and picks one by zero-based
 * index. The login test then selects the tab again to bring up its menu dialog, signs in as a
 * second account, and expects the same name view to change without the tab being recreated.
 */
package cn.drarimex.app.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.ui.common.AccountActivity;
import cn.drarimex.app.ui.common.LoginActivity;
import cn.drarimex.app.ui.common.MainActivity;
import cn.drarimex.app.ui.messenger.MessengerActivity;
import cn.drarimex.app.widget.powerrefresh.PowerRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab shows the user, follows a new login, opens its rows and refreshes. */
public class MainMineFragmentTest extends AppTest {

    /** The user's name, then the name of the account logged in from the mine menu. */
    @Test
    public void showsUserAndFollowsLogin() {
        MainActivity main = mineTab();
        TextView name = main.findViewById(R.id.fragment_mine_name);
        // Shows the account that login() signed in.
        assertEquals("张建国", name.getText().toString());

        tab(main, 4).performClick();
        idle();
        // The menu's first entry is looked up through the activity's decor view rather than its
        // content view.
        main.getWindow().getDecorView().findViewById(R.id.dialog_mine_menu_1).performClick();
        idleFor(300);
        assertEquals(LoginActivity.class, nextStarted(main));
        // startNext creates the LoginActivity from the intent MainActivity sent.
        Activity login = startNext(main);
        ((EditText) login.findViewById(R.id.activity_common_login_edit_mobile)).setText("13800000002");
        ((EditText) login.findViewById(R.id.activity_common_login_edit_password)).setText("654321");
        login.findViewById(R.id.activity_common_login_button_submit).performClick();
        idleFor(2000);
        // name was taken before the login, so a match shows the existing view was updated after
        // the second account signed in.
        waitUntil(() -> "李秀兰".equals(name.getText().toString()));
    }

    /** The account and messenger rows open their screens; a pull to refresh ends. */
    @Test
    public void rowsAndRefresh() {
        MainActivity main = mineTab();
        main.findViewById(R.id.fragment_mine_account).performClick();
        idle();
        assertEquals(AccountActivity.class, nextStarted(main));
        // Takes the AccountActivity intent off the shadow; nextStarted does not remove it, so
        // without this the next check would see AccountActivity again.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.menu_3).performClick();
        assertEquals(MessengerActivity.class, nextStarted(main));

        PowerRefreshLayout refresh = main.findViewById(R.id.fragment_mine_powerrefresh);
        // Starts a refresh in code instead of with a drag.
        refresh.setAutoRefresh(true);
        assertTrue(refresh.isRefreshing);
        idleFor(500);
        assertFalse(refresh.isRefreshing);
    }

    private MainActivity mineTab() {
        login();
        MainActivity main = start(MainActivity.class, null);
        // mUser is static and filled after the activity starts; waiting for it keeps the tab from
        // being shown before a user is known.
        waitUntil(() -> BaseActivity.mUser != null);
        tab(main, 4).performClick();
        idle();
        assertNotNull(main.findViewById(R.id.fragment_mine_name));
        return main;
    }

    private static View tab(MainActivity activity, int index) {
        ViewGroup layout = activity.findViewById(R.id.activity_common_main_tablayout);
        // Child 0 of the tab layout is the strip holding the tabs, and index 4 is the fifth tab.
        return ((ViewGroup) layout.getChildAt(0)).getChildAt(index);
    }
}
