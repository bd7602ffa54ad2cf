/*
 * Drives the family tab of MainActivity against the test server. Each test logs in, sets a bare
 * BaseActivity.mUser to unlock the tabs, taps tab 1 and waits until the adapter holds exactly the
 * hashes the server lists for MOBILE. The activity field is set by openFamilyTab or by the retry
 * test, and every helper reads it, so helpers work only after one of these. Rows are reached by
 * scrolling to a hash's adapter position. Rename and delete go through the window's dialogs and
 * are checked both on the server and in the list.
 */
package cn.drarimex.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.bean.DGenealogies;
import cn.drarimex.app.bean.DUser;
import cn.drarimex.app.events.TabSelectEvent;
import cn.drarimex.app.ui.adapter.FragmentFamilyGenealogiesAdapter;
import cn.drarimex.app.ui.common.MainActivity;
import cn.drarimex.app.ui.personal.MemberTreeActivity;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The family tab's personal and teamwork genealogy lists. */
public class MainFamilyFragmentTest extends AppTest {

    /**
     * The screen under test; every helper below finds the list through it.
     */
    private MainActivity activity;

    private RecyclerView list() {
        return activity.findViewById(R.id.fragment_family_recyclerview);
    }

    private FragmentFamilyGenealogiesAdapter adapter() {
        return (FragmentFamilyGenealogiesAdapter) list().getAdapter();
    }

    /**
     * Hashes in adapter order, compared element by element with the server's list.
     */
    private List<String> shown() {
        List<String> hashes = new ArrayList<>();
        for (DGenealogies genealogies : adapter().getData()) {
            hashes.add(genealogies.getHash());
        }
        return hashes;
    }

    private void openFamilyTab() {
        login();
        // The bare DUser makes the tabs usable; the rows still have to match the server's personal
        // list for MOBILE.
        BaseActivity.mUser = new DUser();
        activity = start(MainActivity.class, null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_common_main_tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // The list and its adapter may not exist right after the click, hence the null checks
        // before comparing.
        waitUntil(() -> list() != null && adapter() != null && shown().equals(server.genealogyHashes(MOBILE, "personal")));
    }

    /** Without network the list's overlay turns to the retry view; a tap once the network is back loads the list. */
    @Test
    public void failedListOffersRetry() {
        login();
        BaseActivity.mUser = new DUser();
        // The network is off before the screen starts, so the first load of the list fails.
        offline();
        activity = start(MainActivity.class, null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_common_main_tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitUntil(() -> list() != null);
        // The overlay and its retry view sit in the parent of the refresh layout, not in the list.
        View page = (View) activity.findViewById(R.id.fragment_family_powerrefresh).getParent();
        View retry = retryView(page);

        online();
        // The retry tap alone reloads the list; once the rows match the server, the overlay is
        // gone.
        retry.performClick();
        waitUntil(() -> shown().equals(server.genealogyHashes(MOBILE, "personal")));
        assertEquals(View.GONE, overlay(page).getVisibility());
    }

    /**
     * Scrolls first because the RecyclerView binds only rows near the viewport, and
     * findViewHolderForAdapterPosition returns null for rows that are not bound.
     */
    private View row(String hash, int id) {
        list().scrollToPosition(shown().indexOf(hash));
        idle();
        return list().findViewHolderForAdapterPosition(shown().indexOf(hash)).itemView.findViewById(id);
    }

    /** The lists and their paging rule: the personal list, ended by a short page, then the teamwork list; rows open their trees. */
    @Test
    public void listsOpenTheirTrees() {
        openFamilyTab();
        // Load-more reaching End means a short page stopped the paging, so the whole personal list
        // is present.
        waitUntil(() -> adapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(server.genealogyHashes(MOBILE, "personal"), shown());
        row(PERSONAL, R.id.itemview).performClick();
        assertEquals(MemberTreeActivity.class, nextStarted(activity));
        assertEquals(PERSONAL, shadowOf(activity).getNextStartedActivity().getStringExtra("hash"));

        // The event switches the family tab to the teamwork list, after which the rows match the
        // server's teamwork hashes.
        EventBus.getDefault().post(new TabSelectEvent(TabSelectEvent.EVENT_TYPE_FAMILY, MainFamilyFragment.GENEALOGIES_TEAMWORK));
        waitUntil(() -> shown().equals(server.genealogyHashes(MOBILE, "teamwork")));
        row(TEAMWORK, R.id.itemview).performClick();
        // Teamwork rows open the teamwork tree screen, named in full because the personal one with
        // the same simple name is imported.
        assertEquals(cn.drarimex.app.ui.teamwork.MemberTreeActivity.class, nextStarted(activity));
        assertEquals(TEAMWORK, shadowOf(activity).getNextStartedActivity().getStringExtra("hash"));
    }

    /** Rename through the input dialog and delete after the confirm dialog reach the server and show in the list; the wait dialog closes. */
    @Test
    public void renameAndDeleteReachTheServer() {
        login();
        List<String> before = server.genealogyHashes(MOBILE, "personal");
        call("family.personal.submit.index", "title", "临时家谱");
        // The new genealogy's hash is the one list entry that appears after the submit and was not
        // there before.
        List<String> after = server.genealogyHashes(MOBILE, "personal");
        after.removeAll(before);
        String hash = after.get(0);
        openFamilyTab();

        row(hash, R.id.edit).performClick();
        idle();
        EditText input = activity.getWindow().getDecorView().findViewById(R.id.txt_input);
        // The input dialog opens filled with the current title.
        assertEquals("临时家谱", input.getText().toString());
        input.setText("新家谱");
        activity.getWindow().getDecorView().findViewById(R.id.btn_selectPositive).performClick();
        // The server is checked first, then the row, which shows the new title once it is rebound.
        waitUntil(() -> server.genealogyJson(hash).contains("\"title\":\"新家谱\""));
        waitUntil(() -> "新家谱".equals(((TextView) row(hash, R.id.title)).getText().toString()));
        idleFor(1000);

        row(hash, R.id.delete).performClick();
        idle();
        // Confirming the delete shows the wait dialog with the deleting text, which must be gone a
        // second after the row leaves the list.
        activity.getWindow().getDecorView().findViewById(R.id.btn_selectPositive).performClick();
        String waiting = activity.getString(R.string.fragment_family_dialog_wait_deleting);
        assertNotNull(find(activity.getWindow().getDecorView(), waiting));
        waitUntil(() -> !server.genealogyHashes(MOBILE, "personal").contains(hash));
        // Only the new genealogy was removed; all the ones present before remain.
        assertTrue(server.genealogyHashes(MOBILE, "personal").containsAll(before));
        waitUntil(() -> !shown().contains(hash));
        idleFor(1000);
        assertNull(find(activity.getWindow().getDecorView(), waiting));
    }

    /** Renaming or deleting a genealogy already gone from the server shows the server's message; the row stays. */
    @Test
    public void renameAndDeleteOfAGoneGenealogyShowTheMessage() {
        openFamilyTab();
        String hash = shown().get(0);
        // The genealogy is deleted on the server alone, so its row is still in the list.
        call("family.personal.delete.index", "hash", hash);

        row(hash, R.id.edit).performClick();
        idle();
        // The rename is confirmed with the prefilled title and is refused because the genealogy is
        // gone.
        activity.getWindow().getDecorView().findViewById(R.id.btn_selectPositive).performClick();
        waitUntil(() -> "世系不存在".equals(lastToast()));

        // Clearing the toasts keeps the rename's message from satisfying the wait for the delete's
        // message.
        ShadowToast.reset();
        row(hash, R.id.delete).performClick();
        idle();
        activity.getWindow().getDecorView().findViewById(R.id.btn_selectPositive).performClick();
        waitUntil(() -> "世系不存在".equals(lastToast()));
        assertTrue(shown().contains(hash));
    }
}
