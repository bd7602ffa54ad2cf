/*
 * Tests editing a member of a personal tree with the helpers of MemberTreeActivityTest. The first
 * test opens the form from the tree's menu for 乙, checks that it shows the fields newGenealogy
 * seeded, renames her, and expects both the server and the still-open tree to show the new name.
 * The second starts the form offline and hands its loading view to AppTest's retried before
 * checking that the form fills.
 */
package cn.drarimex.app.ui.personal;

import android.os.Bundle;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.widget.buttons.radiobutton.RadioRealButtonGroup;

import org.junit.Test;

import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.loaded;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.memberExtras;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.members;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.newGenealogy;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.press;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing a member of a personal tree. */
public class MemberEditActivityTest extends AppTest {

    /** The form opened from the tree's menu shows the stored member; a new name reaches the server and the open tree. */
    @Test
    public void editsNameAndTheTreeRedraws() {
        login();
        String hash = newGenealogy();
        Bundle extras = new Bundle();
        extras.putString("hash", hash);
        MemberTreeActivity tree = loaded(start(MemberTreeActivity.class, extras));
        tap(tree, "乙");
        // Menu button 6 for a spouse opens the edit form.
        press(tree, 6);
        MemberEditActivity activity = (MemberEditActivity) startNext(tree);
        TextView name = activity.findViewById(R.id.activity_personal_memberedit_edit_name);
        // The form fills only after its own request returns, so the test waits for the name.
        waitUntil(() -> name.getText().toString().equals("乙"));
        assertEquals("贤惠", text(activity, R.id.activity_personal_memberedit_edit_description));
        // The seeded birth_time text is shown as it was stored.
        assertEquals("1930年1月2日", text(activity, R.id.activity_personal_memberedit_birth_date));
        assertEquals(1, ((RadioRealButtonGroup) activity.findViewById(R.id.activity_personal_memberedit_radio_gender)).getPosition());
        // Position 1 of each group stands for the seeded "female" and "gone".
        assertEquals(1, ((RadioRealButtonGroup) activity.findViewById(R.id.activity_personal_memberedit_radio_status)).getPosition());

        name.setText("乙二");
        activity.findViewById(R.id.activity_personal_memberedit_button_submit).performClick();
        // The tree open under the form picks up the new name.
        waitUntil(() -> members(tree).containsKey("乙二"));
        assertTrue(server.memberNames(hash).contains("乙二"));
        // Still four members, 甲, 乙二, 丙 and 丁, so the edit replaced 乙 instead of adding a member.
        assertEquals(4, members(tree).size());
    }

    /** Without network the form's load offers a retry, and a tap once online fills the form. */
    @Test
    public void failedLoadOffersRetry() {
        login();
        Bundle extras = memberExtras(newGenealogy(), "乙");
        // Offline before the start, so the form's first load fails and its loading view shows the
        // retry.
        offline();
        MemberEditActivity activity = retried(start(MemberEditActivity.class, extras), R.id.activity_personal_memberedit_loading_view);
        waitUntil(() -> text(activity, R.id.activity_personal_memberedit_edit_name).equals("乙"));
    }
}
