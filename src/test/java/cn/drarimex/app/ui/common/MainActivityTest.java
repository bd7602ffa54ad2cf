/*
 * Exercises MainActivity's tab layout, view pager and the menu and entrance views shown over it,
 * which are looked up from the activity's decor view. Events are posted on the default EventBus.
 * Their effect is read from the pager position, the family list's adapter or whether stacked
 * activities are finishing. The static BaseActivity.mUser gates the tabs, so tests either set it
 * directly or wait for a login event to fill it.
 */
package cn.drarimex.app.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.bean.DGenealogies;
import cn.drarimex.app.bean.DUser;
import cn.drarimex.app.events.CooperationCreateEvent;
import cn.drarimex.app.events.FamilyCreatedEvent;
import cn.drarimex.app.events.UserLoginEvent;
import cn.drarimex.app.ui.adapter.FragmentFamilyGenealogiesAdapter;
import cn.drarimex.app.ui.personal.GenealogiesCreateActivity;
import cn.drarimex.app.ui.personal.MemberTreeActivity;
import cn.drarimex.app.ui.teamwork.GenealogiesJoinActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, entrance dialog, menus, events and exit. */
public class MainActivityTest extends AppTest {

    /** Without a user a tab opens the login and tab 0 stays; re-tapping tab 0 opens its menu. */
    @Test
    public void tabsNeedUser() {
        // No user is set, so tab 4 is refused: login is started and the pager stays on page 0.
        MainActivity activity = start(MainActivity.class, null);
        tab(activity, 4).performClick();
        idle();
        assertEquals(LoginActivity.class, nextStarted(activity));
        assertEquals(0, pager(activity).getCurrentItem());
        assertNull(dialogView(activity, R.id.dialog_home_menu_1));
        // Tapping tab 0 while it is already selected opens the home menu instead of changing page.
        tab(activity, 0).performClick();
        idle();
        assertNotNull(dialogView(activity, R.id.dialog_home_menu_1));
    }

    /** A login event reads the session's user; the + tab opens the join and create screens. */
    @Test
    public void loginEventThenEntrances() {
        MainActivity activity = start(MainActivity.class, null);
        login();
        // Empty strings suffice, because the user that arrives is the one belonging to the session
        // login() stored.
        EventBus.getDefault().post(new UserLoginEvent("", ""));
        waitUntil(() -> BaseActivity.mUser != null);
        assertEquals("张建国", BaseActivity.mUser.getName());

        // Each entrance opens the + dialog from tab 2 and returns the screen its item starts;
        // afterwards the pager is still on page 0.
        assertEquals(GenealogiesJoinActivity.class, entrance(activity, R.id.chronicle));
        assertEquals(GenealogiesCreateActivity.class, entrance(activity, R.id.family));
        assertEquals(0, pager(activity).getCurrentItem());
    }

    /** A created family shows the family tab's page and selects its tab, so the home tab then opens the home page. */
    @Test
    public void familyCreatedShowsFamilyPage() {
        MainActivity activity = start(MainActivity.class, null);
        // Any non-null user unlocks the tabs, so no server call is needed for this event.
        BaseActivity.mUser = new DUser();
        EventBus.getDefault().post(new FamilyCreatedEvent());
        idle();
        assertEquals(1, pager(activity).getCurrentItem());
        // Tab 2 opens the entrance dialog rather than a page, so tab 1 stays selected; tapping tab
        // 0 then changes the page to 0 instead of opening the home menu.
        tab(activity, 2).performClick();
        tab(activity, 0).performClick();
        idle();
        assertEquals(0, pager(activity).getCurrentItem());
        assertNull(dialogView(activity, R.id.dialog_home_menu_1));
    }

    /** A created teamwork tree closes the two screens above the main one and shows the teamwork list. */
    @Test
    public void cooperationCreatedShowsTeamworkList() {
        MainActivity activity = start(MainActivity.class, null);
        login();
        EventBus.getDefault().post(new UserLoginEvent("", ""));
        waitUntil(() -> BaseActivity.mUser != null);
        // Tab 1 is the family page, whose list loads the personal genealogies with PERSONAL first.
        tab(activity, 1).performClick();
        RecyclerView list = activity.findViewById(R.id.fragment_family_recyclerview);
        waitUntil(() -> genealogies(list).size() > 0);
        assertEquals(PERSONAL, genealogies(list).get(0).getHash());
        Bundle extras = new Bundle();
        extras.putString("hash", PERSONAL);
        // Two screens are stacked over the main one, each given the PERSONAL hash; the teamwork
        // create screen is named in full because a personal screen with the same simple name is
        // imported.
        Activity tree = start(MemberTreeActivity.class, extras);
        Activity create = start(cn.drarimex.app.ui.teamwork.GenealogiesCreateActivity.class, extras);

        // The checks follow post with no idle, so both screens are finishing within the post call;
        // the main screen stays and its list switches to the teamwork genealogies.
        EventBus.getDefault().post(new CooperationCreateEvent());
        assertTrue(create.isFinishing() && tree.isFinishing());
        assertFalse(activity.isFinishing());
        waitUntil(() -> TEAMWORK.equals(genealogies(list).get(0).getHash()));
    }

    /**
     * Reads the rows the adapter currently holds; the cast expects the family list's adapter.
     */
    private static List<DGenealogies> genealogies(RecyclerView list) {
        return ((FragmentFamilyGenealogiesAdapter) list.getAdapter()).getData();
    }

    /** The first back press asks to press again, the second quits. */
    @Test
    public void backTwiceQuits() {
        MainActivity activity = start(MainActivity.class, null);
        // Here two immediate presses quit, with no time passing between them.
        activity.onBackPressed();
        assertEquals(context.getString(R.string.app_confirm_to_exit), lastToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the entrance dialog, taps the item with the given id and returns the class it started;
     * the extra getNextStartedActivity call removes that intent so the next entrance reads its
     * own.
     */
    private Class<?> entrance(MainActivity activity, int id) {
        tab(activity, 2).performClick();
        idle();
        dialogView(activity, id).performClick();
        idleFor(200);
        Class<?> next = nextStarted(activity);
        shadowOf(activity).getNextStartedActivity();
        idleFor(1000);
        return next;
    }

    /**
     * Tab views sit under the TabLayout's first child, indexed 0 to 4 as these tests use them.
     */
    private static View tab(MainActivity activity, int index) {
        ViewGroup layout = activity.findViewById(R.id.activity_common_main_tablayout);
        return ((ViewGroup) layout.getChildAt(0)).getChildAt(index);
    }

    private static ViewPager2 pager(MainActivity activity) {
        return activity.findViewById(R.id.activity_common_main_viewpager2);
    }

    /**
     * Returns null when no view with this id is attached, which tells the tests whether the menu
     * is showing.
     */
    private static View dialogView(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }
}
