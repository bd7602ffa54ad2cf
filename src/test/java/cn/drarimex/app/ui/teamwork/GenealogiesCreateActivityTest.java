/*
 * Robolectric tests drive the screen that builds a teamwork genealogy out of a personal one.
 * open() logs in, starts the activity with the PERSONAL hash and waits for its status line.
 * check() and checked() then click and read RecyclerView rows by member name. The main test walks
 * the check propagation, submits a title and compares the server's teamwork hashes before and
 * after to find the new genealogy. The EventBus subscription is held only around the final tap, so
 * only events posted during that tap reach events.
 */
package cn.drarimex.app.ui.teamwork;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.events.CooperationCreateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A checkable tree of the personal genealogy becomes a teamwork genealogy of the checked members. */
@Config(qualifiers = "h1000dp")
public class GenealogiesCreateActivityTest extends AppTest {

    /**
     * Filled by onEvent, and only while this test instance is registered on the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CooperationCreateEvent event) {
        events.add(event);
    }

    private GenealogiesCreateActivity open() {
        login();
        Bundle extras = new Bundle();
        extras.putString("hash", PERSONAL);
        GenealogiesCreateActivity activity = start(GenealogiesCreateActivity.class, extras);
        // The status text stays empty until the tree has loaded, so a non-empty status means the
        // rows exist. idle() then lets the list lay out its view holders.
        waitUntil(() -> status(activity).length() > 0);
        idle();
        return activity;
    }

    private static String status(GenealogiesCreateActivity activity) {
        return ((TextView) activity.findViewById(R.id.activity_teamwork_genealogies_create_status)).getText().toString();
    }

    private static RecyclerView list(GenealogiesCreateActivity activity) {
        return activity.findViewById(R.id.activity_teamwork_genealogies_create_recyclerview);
    }

    private static void check(GenealogiesCreateActivity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
            // loop relies on every row being bound on the tall h1000dp screen set by @Config.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.findViewById(R.id.checkable).performClick();
                idle();
                return;
            }
        }
        // No row carried that name; the name becomes the failure message.
        throw new AssertionError(name);
    }

    private static String checked(GenealogiesCreateActivity activity) {
        RecyclerView list = list(activity);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // A row counts as checked when its checkable view is selected. Names are joined with
            // single spaces in adapter order, and trim drops the final space.
            if (row.findViewById(R.id.checkable).isSelected()) {
                sb.append(((TextView) row.findViewById(R.id.name)).getText()).append(' ');
            }
        }
        return sb.toString().trim();
    }


    /** The check propagation: checking checks descendants and ancestors, unchecking clears descendants only. */
    @Test
    public void createsTeamworkGenealogyOfCheckedMembers() {
        GenealogiesCreateActivity activity = open();
        int total = list(activity).getAdapter().getItemCount();
        assertEquals("共 " + total + " 人", status(activity));

        check(activity, "张建军");
        // Checking 张建军 also selects his ancestor 张德明 and his descendant 张磊.
        assertEquals("张德明 张建军 张磊", checked(activity));
        check(activity, "张伟");
        // Checking 张伟 adds his ancestor 张建国, while 张德明 stays checked.
        assertEquals("张德明 张建国 张伟 张建军 张磊", checked(activity));
        check(activity, "张建国");
        // Unchecking 张建国 clears his descendant 张伟 but keeps the shared ancestor 张德明, leaving the 3
        // that the status line then counts.
        assertEquals("张德明 张建军 张磊", checked(activity));
        assertEquals("共 " + total + " 人，已选中 3 人", status(activity));

        // Snapshot of the user's teamwork hashes, so the new genealogy can be isolated by
        // difference after submitting.
        List<String> before = server.genealogyHashes(MOBILE, "teamwork");
        ((EditText) activity.findViewById(R.id.activity_teamwork_genealogies_create_edit_title)).setText("张氏新谱");
        activity.findViewById(R.id.activity_teamwork_genealogies_create_button_submit).performClick();
        View decor = activity.getWindow().getDecorView();
        // The submit completes asynchronously; the view labelled 前往共建世系 appears in the window once
        // it has.
        waitUntil(() -> find(decor, "前往共建世系") != null);

        EventBus.getDefault().register(this);
        // try/finally unregisters even if the tap throws, so the test instance never stays
        // subscribed.
        try {
            find(decor, "前往共建世系").performClick();
            idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());

        // Copied into a new ArrayList so that removeAll changes only this list. After the snapshot
        // is removed, exactly one hash is expected to remain.
        List<String> after = new ArrayList<>(server.genealogyHashes(MOBILE, "teamwork"));
        after.removeAll(before);
        assertEquals(1, after.size());
        // The new genealogy holds five names in this order: the three checked members plus 王淑英 and
        // 陈丽.
        assertEquals(Arrays.asList("张德明", "王淑英", "张建军", "陈丽", "张磊"), server.memberNames(after.get(0)));
        assertTrue(server.genealogyJson(after.get(0)).contains("张氏新谱"));
    }

    /** Without network the tree's load offers a retry, and a tap once online loads it. */
    @Test
    public void failedLoadOffersRetry() {
        login();
        offline();
        Bundle extras = new Bundle();
        extras.putString("hash", PERSONAL);
        GenealogiesCreateActivity activity = retried(start(GenealogiesCreateActivity.class, extras),
                R.id.activity_teamwork_genealogies_create_recyclerview);
        waitUntil(() -> status(activity).length() > 0);
    }

    /** With nothing checked the submit is refused with a toast. */
    @Test
    public void emptySelectionIsRefused() {
        GenealogiesCreateActivity activity = open();
        activity.findViewById(R.id.activity_teamwork_genealogies_create_button_submit).performClick();
        // One second of idle gives the refusal toast time to post before lastToast() reads it.
        idleFor(1000);
        assertEquals("名称为空或者未选择成员", lastToast());
    }
}
