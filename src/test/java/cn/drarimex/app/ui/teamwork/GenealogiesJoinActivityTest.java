/*
 * Tests drive the join screen. type() fills the hash and code fields, taps submit and idles, after
 * which a check dialog titled with the genealogy's name is expected in the window. The scanner
 * path instead feeds a result built by BaseModel.sharedTeamworkGenealogiesQR back to the activity,
 * as if a scan had produced it. Joining is confirmed on the server by the hash appearing in the
 * user's teamwork list.
 */
package cn.drarimex.app.ui.teamwork;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseModel;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a teamwork genealogy by typed hash and code or by a scanned QR. */
public class GenealogiesJoinActivityTest extends AppTest {
    /**
     * Hash of the genealogy titled 李氏宗谱 on the test server; code 736204 passes its check and
     * 000000 is rejected.
     */
    private static final String OTHER = "b7d2e6f0a4c91803";

    private GenealogiesJoinActivity open() {
        login();
        return start(GenealogiesJoinActivity.class, null);
    }

    private static TextView dialogTitle(Activity activity) {
        // Returns null until the join-check dialog is in the activity window, which is why callers
        // test for null before reading the length.
        return activity.getWindow().getDecorView().findViewById(R.id.dialog_joincheck_text_title);
    }

    private static void type(GenealogiesJoinActivity activity, String hash, String code) {
        ((EditText) activity.findViewById(R.id.activity_teamwork_genealogies_join_edit_code)).setText(hash);
        ((EditText) activity.findViewById(R.id.activity_teamwork_genealogies_join_edit_pass)).setText(code);
        activity.findViewById(R.id.activity_teamwork_genealogies_join_button_submit).performClick();
        // One second of idle lets the check request and any resulting dialog or toast settle.
        idleFor(1000);
    }

    /** Typed hash and code are checked, the dialog shows the title, and confirming joins. */
    @Test
    public void joinsByTypedCode() {
        GenealogiesJoinActivity activity = open();
        type(activity, OTHER, "736204");
        waitUntil(() -> dialogTitle(activity) != null && dialogTitle(activity).length() > 0);
        assertEquals("李氏宗谱", dialogTitle(activity).getText().toString());

        activity.getWindow().getDecorView().findViewById(R.id.dialog_joincheck_text_confirm).performClick();
        TextView button = activity.findViewById(R.id.activity_teamwork_genealogies_join_button_submit);
        // The submit button's text turns to "✓" once the join succeeds, and only then is the
        // server's list inspected.
        waitUntil(() -> "✓".contentEquals(button.getText()));
        assertTrue(server.genealogyHashes(MOBILE, "teamwork").contains(OTHER));
        // After a further second the activity is expected to have finished itself.
        idleFor(1000);
        assertTrue(activity.isFinishing());
    }

    /** A wrong code shows the server's message. */
    @Test
    public void wrongCodeShowsServerMessage() {
        GenealogiesJoinActivity activity = open();
        type(activity, OTHER, "000000");
        // The toast appears only when the check's response arrives; its text is the server's
        // message.
        waitUntil(() -> lastToast() != null);
        assertEquals("共建码错误", lastToast());
    }

    /** A scanned share QR fills the fields and runs the check. */
    @Test
    public void scannedQrFillsAndChecks() {
        GenealogiesJoinActivity activity = open();
        activity.findViewById(R.id.activity_teamwork_genealogies_join_scanner).performClick();
        // The scanner tap starts an activity for result. Its intent is reused so that
        // receiveResult matches the pending request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> texts = new ArrayList<>();
        texts.add(BaseModel.sharedTeamworkGenealogiesQR(TEAMWORK, "482915"));
        // The decoded texts travel as a string list under INTENT_KEY_RESULT_SUCCESS; this single
        // entry must yield both the hash and the code.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS", texts));

        assertEquals(TEAMWORK, ((EditText) activity.findViewById(R.id.activity_teamwork_genealogies_join_edit_code)).getText().toString());
        assertEquals("482915", ((EditText) activity.findViewById(R.id.activity_teamwork_genealogies_join_edit_pass)).getText().toString());
        // The check runs without a submit tap, shown by the dialog appearing with the title 张氏共建谱.
        waitUntil(() -> dialogTitle(activity) != null && dialogTitle(activity).length() > 0);
        assertEquals("张氏共建谱", dialogTitle(activity).getText().toString());
    }
}
