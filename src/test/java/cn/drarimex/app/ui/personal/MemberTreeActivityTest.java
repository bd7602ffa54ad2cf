/*
 * Tests the personal tree screen and holds static helpers that the member create and edit tests
 * reuse. The screen is read by structure: the tree view's first child holds one node per child
 * view, each node has a memberview whose children are member views tagged with DMember, members
 * maps names to those views, nodeOf climbs back up to the node, and tap and press drive the circle
 * menu by button position. Server state is read by parsing server.genealogyJson in stored and
 * linked, and newGenealogy seeds a four-member tree through the same API calls the app uses.
 */
package cn.drarimex.app.ui.personal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.bean.DMember;
import cn.drarimex.app.widget.buttons.circlebutton.CircleMenuView;
import cn.drarimex.app.widget.buttons.floatbutton.FloatingActionButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tree screen. */
public class MemberTreeActivityTest extends AppTest {

    /** Rule: the breadth-first load shows every seeded member, each generation below its parent; taps open the role's menu; reload. */
    @Test
    public void loadsTheSeededTreeAndOpensMenus() {
        login();
        MemberTreeActivity activity = open(PERSONAL);
        assertEquals("张氏家谱", ((TextView) activity.findViewById(R.id.activity_personal_membertree_title)).getText().toString());
        // The seeded PERSONAL tree holds ten members.
        assertEquals(10, members(activity).size());
        // Compared as sets, so every stored name must appear on screen and no other name may.
        assertEquals(new HashSet<>(server.memberNames(PERSONAL)), members(activity).keySet());
        String[][] links = {{"张德明", "张建国"}, {"张德明", "张建军"}, {"张德明", "张秀英"}, {"张建国", "张伟"}, {"张建国", "张静"}, {"张建军", "张磊"}};
        for (String[] link : links) {
            // Each child node must be below its parent node; link[1] names the failing child in
            // the message.
            assertTrue(link[1], nodeOf(activity, link[1]).getTop() > nodeOf(activity, link[0]).getTop());
        }
        tap(activity, "张德明");
        // Each tapped member's menu shows the labels of its own menus_N array, in order.
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.menus_1)), labels(activity));
        tap(activity, "张伟");
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.menus_2)), labels(activity));
        tap(activity, "王淑英");
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.menus_3)), labels(activity));

        activity.findViewById(R.id.activity_personal_membertree_export).performClick();
        idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The export button's popup lists its actions in a ListView; item 0 reloads the tree.
        ListView list = (ListView) find(popup.getContentView(), v -> v instanceof ListView);
        // Taken before the reload so it can be checked afterwards.
        View root = nodeOf(activity, "张德明");
        list.performItemClick(null, 0, 0);
        // The old root view losing its parent while ten members show again means the tree was
        // rebuilt, not refreshed in place.
        waitUntil(() -> root.getParent() == null && members(activity).size() == 10);
    }

    /** Move down/up swap siblings here and on the server; delete drops the node; a spouse's line reloads the tree from her. */
    @Test
    public void editsTheTreeAndTheServerFollows() {
        login();
        String hash = newGenealogy();
        MemberTreeActivity activity = open(hash);
        tap(activity, "丙");
        // Button 3 moves 丙 one place down, so 丁 is then drawn to its left.
        press(activity, 3);
        idleFor(100);
        assertTrue(nodeOf(activity, "丁").getLeft() < nodeOf(activity, "丙").getLeft());
        waitUntil(() -> children(hash, "甲").equals(Arrays.asList("丁", "丙")));
        // The menu still belongs to 丙; button 5 moves it back up.
        press(activity, 5);
        idleFor(100);
        assertTrue(nodeOf(activity, "丙").getLeft() < nodeOf(activity, "丁").getLeft());
        waitUntil(() -> children(hash, "甲").equals(Arrays.asList("丙", "丁")));

        tap(activity, "丁");
        // Button 2 is delete; it opens a confirmation dialog that confirmDelete answers.
        press(activity, 2);
        confirmDelete(activity);
        assertNull(members(activity).get("丁"));
        waitUntil(() -> !server.memberNames(hash).contains("丁"));

        tap(activity, "乙");
        // Button 7 on a spouse makes her the root and reloads from her.
        press(activity, 7);
        // After the reload a single node holds both spouses.
        waitUntil(() -> content(activity).getChildCount() == 1 && members(activity).containsKey("甲"));
        assertEquals("乙", ((DMember) ((ViewGroup) content(activity).getChildAt(0)).getChildAt(0).getTag()).getName());
        // The server's root field now holds 乙's id.
        assertEquals(stored(hash, "乙").get("id"), JsonParser.parseString(server.genealogyJson(hash)).getAsJsonObject().get("root"));
    }

    /** A spouse moves up beside her partner, and the server keeps the new order of his spouses. */
    @Test
    public void reordersSpouses() {
        login();
        String hash = newGenealogy();
        // Relevance 500, the code newGenealogy uses for 乙, adds 戊 as a second spouse of 甲 before
        // the tree opens.
        call("tree.personal.member.submit", "hash", hash, "current", stored(hash, "甲").get("id"), "name", "戊",
                "gender", "female", "relevance", 500);
        MemberTreeActivity activity = open(hash);
        // Spouses are drawn left to right in stored order: 乙 first.
        assertTrue(members(activity).get("乙").getLeft() < members(activity).get("戊").getLeft());
        tap(activity, "戊");
        press(activity, 5);
        idleFor(100);
        assertTrue(members(activity).get("戊").getLeft() < members(activity).get("乙").getLeft());
        // The server's couples order for 甲 follows the move.
        waitUntil(() -> linked(hash, "甲", "couples").equals(Arrays.asList("戊", "乙")));
    }

    /** Rule: a failed load, of the root or of a generation, offers a retry that loads the tree; a delete that the server refuses shows its message. */
    @Test
    public void failedRequestsAreShown() throws Exception {
        login();
        String hash = newGenealogy();
        // Offline before the start, so the first load fails and the container shows the retry that
        // retried answers.
        offline();
        Bundle extras = new Bundle();
        extras.putString("hash", hash);
        MemberTreeActivity activity = loaded(retried(start(MemberTreeActivity.class, extras), R.id.activity_personal_membertree_container));

        // Deletes 丁 through the API behind the open screen, so the screen's own delete is refused
        // and its message is shown as a toast.
        call("tree.personal.delete.index", "hash", hash, "item", stored(hash, "丁").get("id"));
        tap(activity, "丁");
        press(activity, 2);
        confirmDelete(activity);
        waitUntil(() -> "成员不存在".equals(lastToast()));

        // The reload's root answer arrives, then the network drops, so the next generation's load
        // fails and the container must show a retry again.
        reloadThen(activity, R.id.activity_personal_membertree_export, this::offline);
        retryView(activity.findViewById(R.id.activity_personal_membertree_container));
    }

    private MemberTreeActivity open(String hash) {
        Bundle extras = new Bundle();
        extras.putString("hash", hash);
        return loaded(start(MemberTreeActivity.class, extras));
    }

    static MemberTreeActivity loaded(MemberTreeActivity activity) {
        // Waits for the first member view; the 100 ms that follow let layout set the positions
        // that the checks compare.
        waitUntil(() -> !members(activity).isEmpty());
        idleFor(100);
        return activity;
    }

    static ViewGroup content(MemberTreeActivity activity) {
        // The tree view's first child is the group holding one view per node.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_personal_membertree_treeview)).getChildAt(0);
    }

    static Map<String, View> members(MemberTreeActivity activity) {
        Map<String, View> map = new HashMap<>();
        ViewGroup content = content(activity);
        for (int i = 0; i < content.getChildCount(); i++) {
            // findViewById searches only that node's subtree.
            ViewGroup memberView = (ViewGroup) content.getChildAt(i).findViewById(R.id.memberview);
            for (int j = 0; j < memberView.getChildCount(); j++) {
                // Keyed by name, so two members with the same name keep only the later view.
                map.put(((DMember) memberView.getChildAt(j).getTag()).getName(), memberView.getChildAt(j));
            }
        }
        return map;
    }

    static View nodeOf(MemberTreeActivity activity, String name) {
        View view = members(activity).get(name);
        // Climbs from the member view to its ancestor that sits directly in the content group.
        while (view.getParent() != content(activity)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void tap(MemberTreeActivity activity, String name) {
        members(activity).get(name).performClick();
        // 500 ms lets the menu finish opening before its buttons are read or pressed.
        idleFor(500);
    }

    private static List<String> labels(MemberTreeActivity activity) {
        CircleMenuView menu = activity.findViewById(R.id.activity_personal_membertree_menu);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only FloatingActionButton children are menu items; the other children are skipped,
            // so positions count menu items alone.
            if (menu.getChildAt(i) instanceof FloatingActionButton) {
                labels.add(((TextView) menu.getChildAt(i)).getText().toString());
            }
        }
        return labels;
    }

    /**
     * Filters the same way as labels, so press(activity, n) clicks the item whose label is
     * labels(activity).get(n).
     */
    static void press(MemberTreeActivity activity, int position) {
        CircleMenuView menu = activity.findViewById(R.id.activity_personal_membertree_menu);
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton) {
                buttons.add(menu.getChildAt(i));
            }
        }
        buttons.get(position).performClick();
        idle();
    }

    /** Picks "重新加载" in the menu under the button, and runs offline once the root's answer waits on the main looper. */
    public static void reloadThen(Activity activity, int button, Runnable offline) throws InterruptedException {
        activity.findViewById(button).performClick();
        idle();
        ((ListView) find(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), v -> v instanceof ListView))
                .performItemClick(null, 0, 0);
        // Sleeps on the test thread while the main looper stays idle; the loop ends once a
        // background answer posts work, and it only ends when something is posted.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(20);
        }
        // Runs before idle() lets that queued answer be handled, so the requests it leads to go
        // out with the network down.
        offline.run();
        idle();
    }

    /** Confirms the dialog that the menu's "删除" opened. */
    public static void confirmDelete(Activity activity) {
        // Menu buttons are TextViews too and one carries the same label, so they are excluded to
        // reach the dialog's button.
        find(activity.getWindow().getDecorView(), v -> v instanceof TextView && !(v instanceof FloatingActionButton)
                && "删除".equals(((TextView) v).getText().toString())).performClick();
        idle();
    }

    /** Extras naming the tree and its stored member, with the member's id, name and gender. */
    public static Bundle memberExtras(String hash, String name) {
        // Reads the member from the server's stored JSON; an unknown name gives null and the next
        // line throws.
        JsonObject stored = stored(hash, name);
        DMember member = new DMember();
        member.setId(stored.get("id").getAsInt());
        member.setName(name);
        member.setGender(stored.get("gender").getAsString());
        Bundle extras = new Bundle();
        extras.putString("hash", hash);
        // Only id, name and gender are set; the forms receive the DMember as a Serializable.
        extras.putSerializable("member", member);
        return extras;
    }

    static JsonObject stored(String hash, String name) {
        // Parses the whole genealogy on each call and returns the first member with that name.
        for (JsonElement member : JsonParser.parseString(server.genealogyJson(hash)).getAsJsonObject().getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("name").getAsString().equals(name)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    static List<String> children(String hash, String name) {
        return linked(hash, name, "children");
    }

    private static List<String> linked(String hash, String name, String link) {
        List<String> names = new ArrayList<>();
        // Keeps the order of the link array, so sibling and spouse order can be compared as lists.
        for (JsonElement id : stored(hash, name).getAsJsonArray(link)) {
            for (JsonElement member : JsonParser.parseString(server.genealogyJson(hash)).getAsJsonObject().getAsJsonArray("members")) {
                // JsonElement equality compares values, so the stored id matches its entry in the
                // link array.
                if (member.getAsJsonObject().get("id").equals(id)) {
                    names.add(member.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names;
    }

    static String newGenealogy() {
        // Creates the genealogy with founder 甲 and returns its hash.
        String hash = call("family.personal.submit.index", "title", "测试", "name", "甲", "gender", "male")
                .getAsJsonObject().get("hash").getAsString();
        // The new tree's only member is its root, 甲, whose id every later call uses as current.
        int root = call("tree.personal.member.index", "hash", hash).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        // 乙 is linked to 甲 with relevance 500 and the full details that the edit test later reads
        // back.
        call("tree.personal.member.submit", "hash", hash, "current", root, "name", "乙", "gender", "female", "relevance", 500,
                "status", "gone", "description", "贤惠", "birth_type", 1, "birth_time", "1930年1月2日", "birth_date", "1930-01-02");
        // 丙 with relevance 100 and 丁 with 200 both become children of 甲, stored in this order.
        call("tree.personal.member.submit", "hash", hash, "current", root, "name", "丙", "gender", "male", "relevance", 100);
        call("tree.personal.member.submit", "hash", hash, "current", root, "name", "丁", "gender", "female", "relevance", 200);
        return hash;
    }
}
