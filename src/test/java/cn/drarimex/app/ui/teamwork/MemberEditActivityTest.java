/*
 * Two tests cover the teamwork member form. The first reaches it through the tree's 编辑 item for
 * 刘美华 and waits for the fields loaded from the server. It then changes the name and description,
 * submits, and finds the renamed member in the server JSON. The second starts the form offline
 * with memberExtras and relies on retried to tap the retry view once the network is back.
 */
package cn.drarimex.app.ui.teamwork;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.widget.buttons.radiobutton.RadioRealButtonGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.memberExtras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teamwork member's form is filled from the server and its edit is stored there. */
public class MemberEditActivityTest extends AppTest {


    /** The menu item "编辑" on a member opens the filled form; saving stores the change on the server and redraws the tree. */
    @Test
    public void editsMemberFromTree() {
        login();
        Bundle extras = new Bundle();
        extras.putString("hash", TEAMWORK);
        MemberTreeActivity tree = start(MemberTreeActivity.class, extras);
        View treeView = tree.findViewById(R.id.activity_teamwork_membertree_treeview);
        waitUntil(() -> find(treeView, "刘美华") != null);
        find(treeView, "刘美华").performClick();
        idle();
        find(tree.findViewById(R.id.activity_teamwork_membertree_menu), "编辑").performClick();

        MemberEditActivity form = (MemberEditActivity) startNext(tree);
        EditText name = form.findViewById(R.id.activity_teamwork_memberedit_edit_name);
        // The name field stays empty until the member's data has arrived.
        waitUntil(() -> name.length() > 0);
        assertEquals("刘美华", name.getText().toString());
        assertEquals("1957年9月9日", ((EditText) form.findViewById(R.id.activity_teamwork_memberedit_birth_date)).getText().toString());
        // Position 1 is the gender group's selection for 刘美华, whose gender the server still holds
        // as female after the save.
        assertEquals(1, ((RadioRealButtonGroup) form.findViewById(R.id.activity_teamwork_memberedit_radio_gender)).getPosition());

        name.setText("刘美芳");
        ((EditText) form.findViewById(R.id.activity_teamwork_memberedit_edit_description)).setText("长媳");
        form.findViewById(R.id.activity_teamwork_memberedit_button_submit).performClick();
        // The tree redraws with the new name once the save has reached the server.
        waitUntil(() -> find(treeView, "刘美芳") != null);
        idleFor(1000);
        assertTrue(form.isFinishing());
        JsonObject edited = null;
        for (JsonElement member : JsonParser.parseString(server.genealogyJson(TEAMWORK)).getAsJsonObject().getAsJsonArray("members")) {
            JsonObject m = member.getAsJsonObject();
            // Members are matched by the new name, so a save that did not rename would leave
            // edited null and fail below.
            if (m.get("name").getAsString().equals("刘美芳")) {
                edited = m;
            }
        }
        // The description field is stored under the key remark.
        assertEquals("长媳", edited.get("remark").getAsString());
        assertEquals("female", edited.get("gender").getAsString());
        // Gender and avatar were left untouched on the form; they are checked to hold female and
        // 12 after the save.
        assertEquals(12, edited.get("avatar").getAsInt());
    }

    /** Without network the form's load offers a retry, and a tap once online fills the form. */
    @Test
    public void failedLoadOffersRetry() {
        login();
        offline();
        // The form's own loading view is the one expected to turn into the retry view.
        MemberEditActivity form = retried(start(MemberEditActivity.class, memberExtras(TEAMWORK, "刘美华")),
                R.id.activity_teamwork_memberedit_loading_view);
        // After the retry the name field must show 刘美华, which proves the load ran.
        waitUntil(() -> text(form, R.id.activity_teamwork_memberedit_edit_name).equals("刘美华"));
    }
}
