/*
 * Tests of the teamwork tree screen. names() walks a view hierarchy depth-first and collects the
 * text of each TextView with id name, sorted so it can equal the server's sorted member list
 * whatever the layout order. findList() returns the first ListView found in the share popup's
 * content. The first test checks the title and nodes and then picks item 1 of the share menu. The
 * second runs failing loads and a failing delete through retried, confirmDelete and reloadThen
 * from the personal tree test.
 */
package cn.drarimex.app.ui.teamwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.confirmDelete;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.reloadThen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teamwork tree shows its title and members, and its menu shares it. */
public class MemberTreeActivityTest extends AppTest {

    private static void names(View view, List<String> out) {
        // A view must pass both checks, so a ViewGroup with id name is descended into but not
        // collected.
        if (view instanceof TextView && view.getId() == R.id.name) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> names(View view) {
        List<String> out = new ArrayList<>();
        names(view, out);
        // A null comparator sorts by String's natural order, the same as the expected list.
        out.sort(null);
        return out;
    }

    /** Title, every member as a view, and "我要分享" opens the share screen with hash and title. */
    @Test
    public void showsTreeAndShares() {
        login();
        Bundle extras = new Bundle();
        extras.putString("hash", TEAMWORK);
        MemberTreeActivity activity = start(MemberTreeActivity.class, extras);
        View tree = activity.findViewById(R.id.activity_teamwork_membertree_treeview);
        List<String> expected = new ArrayList<>(server.memberNames(TEAMWORK));
        expected.sort(null);
        // Only the count is awaited, since nodes appear as levels load; the contents are compared
        // once the title is in.
        waitUntil(() -> names(tree).size() == expected.size());
        TextView title = activity.findViewById(R.id.activity_teamwork_membertree_title);
        waitUntil(() -> title.length() > 0);

        assertEquals("张氏共建谱", title.getText().toString());
        assertEquals(expected, names(tree));

        activity.findViewById(R.id.activity_teamwork_membertree_share).performClick();
        idle();
        // The share button opens a popup window, and Robolectric's latest popup is taken to be
        // that menu.
        ListView menu = findList(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        // Item 1, the share entry, is clicked through the ListView so its item-click listener
        // runs.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idle();

        // The intent the menu item launched must name GenealogiesShareActivity and carry both
        // extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenealogiesShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TEAMWORK, intent.getStringExtra("hash"));
        assertEquals("张氏共建谱", intent.getStringExtra("title"));
    }

    /** Rule: a failed load, of the root or of a level, offers a retry that loads the tree; a failed delete shows its error. */
    @Test
    public void failedRequestsAreShown() throws Exception {
        login();
        offline();
        Bundle extras = new Bundle();
        extras.putString("hash", TEAMWORK);
        // The first load runs offline, so its retry is expected on the tree's container.
        MemberTreeActivity activity = retried(start(MemberTreeActivity.class, extras), R.id.activity_teamwork_membertree_container);
        View tree = activity.findViewById(R.id.activity_teamwork_membertree_treeview);
        waitUntil(() -> find(tree, "张伟") != null);

        find(tree, "张伟").performClick();
        idle();
        find(activity.findViewById(R.id.activity_teamwork_membertree_menu), "删除").performClick();
        // The network is taken away again before confirming, so the delete request fails and
        // reports through a toast.
        offline();
        confirmDelete(activity);
        waitUntil(() -> lastToast() != null);

        online();
        // Back online, reloadThen is given the share button and this::offline, which takes the
        // network away again before a level loads; the retry on the container then loads the tree
        // again.
        reloadThen(activity, R.id.activity_teamwork_membertree_share, this::offline);
        retryView(activity.findViewById(R.id.activity_teamwork_membertree_container));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no ListView lies under view.
        return null;
    }
}
