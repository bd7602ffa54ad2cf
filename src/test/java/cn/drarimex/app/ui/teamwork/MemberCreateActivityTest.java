/*
 * One test goes from the teamwork tree to the member form: it taps 张建军, picks 添加配偶 from the tree's
 * menu and fills the form that the tree started. After the submit it waits for the new name in the
 * tree and asserts that the form is finishing with its button still animating. It then scans the
 * server's genealogy JSON for both members to check the new member's gender and the spouse link.
 */
package cn.drarimex.app.ui.teamwork;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A spouse added from the teamwork tree reaches the server and the tree. */
public class MemberCreateActivityTest extends AppTest {


    /** The menu item "添加配偶" on a member opens the form; its submit adds the spouse on the server and a node in the tree, and the button stays busy until the form closes. */
    @Test
    public void addsSpouseFromTree() {
        login();
        Bundle extras = new Bundle();
        extras.putString("hash", TEAMWORK);
        MemberTreeActivity tree = start(MemberTreeActivity.class, extras);
        View treeView = tree.findViewById(R.id.activity_teamwork_membertree_treeview);
        // Tree nodes load asynchronously; find returns null until a node with that text exists.
        waitUntil(() -> find(treeView, "张建军") != null);
        find(treeView, "张建军").performClick();
        idle();
        find(tree.findViewById(R.id.activity_teamwork_membertree_menu), "添加配偶").performClick();

        MemberCreateActivity form = (MemberCreateActivity) startNext(tree);
        // The form's title is built from the chosen member's name.
        assertEquals("添加张建军的配偶", ((TextView) form.findViewById(R.id.activity_teamwork_membercreate_title)).getText().toString());
        ((EditText) form.findViewById(R.id.activity_teamwork_membercreate_edit_name)).setText("吴晓燕");
        find(form.findViewById(R.id.activity_teamwork_membercreate_radio_gender), "女").performClick();
        form.findViewById(R.id.activity_teamwork_membercreate_button_submit).performClick();
        // The tree gains the new node only after the server has accepted the member.
        waitUntil(() -> find(treeView, "吴晓燕") != null);
        idleFor(1000);

        assertTrue(form.isFinishing());
        // The RoundButton is still animating while the form finishes, so the button stays busy
        // through the close.
        assertTrue(((RoundButton) form.findViewById(R.id.activity_teamwork_membercreate_button_submit)).isAnimating());
        JsonObject husband = null;
        JsonObject wife = null;
        // The last member with each name wins. If either name is absent, the null JsonObject makes
        // the following assertions throw.
        for (JsonElement member : JsonParser.parseString(server.genealogyJson(TEAMWORK)).getAsJsonObject().getAsJsonArray("members")) {
            String name = member.getAsJsonObject().get("name").getAsString();
            husband = name.equals("张建军") ? member.getAsJsonObject() : husband;
            wife = name.equals("吴晓燕") ? member.getAsJsonObject() : wife;
        }
        assertEquals("female", wife.get("gender").getAsString());
        // 张建军's couples array holds the new member's id, which is the stored spouse link.
        assertTrue(husband.getAsJsonArray("couples").contains(wife.get("id")));
    }
}
