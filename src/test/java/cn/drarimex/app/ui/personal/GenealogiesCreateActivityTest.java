/*
 * Tests creating a personal genealogy and the date picker dialog that its form uses. type fills an
 * EditText, picker finds the calendar WebView in the window's decor view, and pick opens the
 * dialog from a field, checks the page it loaded, then calls the page's "calendar" interface to
 * confirm or cancel and checks that the dialog has closed. The creation test enters the form from
 * MainActivity's third tab, fills the founder's details and compares what the server stores, found
 * as the one hash new since before submitting, with what was typed. The picker test starts the
 * form on its own and checks which field receives the picked label.
 */
package cn.drarimex.app.ui.personal;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.bean.DUser;
import cn.drarimex.app.ui.common.MainActivity;
import cn.drarimex.app.widget.calendar.CalendarWebView;
import cn.drarimex.app.widget.expandablelayout.ExpandableLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a personal genealogy with its founder, and the date picker it uses. */
public class GenealogiesCreateActivityTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static CalendarWebView picker(Activity activity) {
        // Returns null once the dialog has been dismissed, which pick relies on for its final
        // check.
        return activity.getWindow().getDecorView().findViewById(R.id.dialog_datepicker_calendar_webview);
    }

    private static void pick(Activity activity, int field, boolean confirm) throws InterruptedException {
        activity.findViewById(field).performClick();
        idleFor(500);
        WebView webView = picker(activity);
        assertEquals("file:///android_asset/calendar/index.html", shadowOf(webView).getLastLoadedUrl());
        // This is the object the activity registered with addJavascriptInterface under the name
        // "calendar".
        CalendarWebView.Bridge bridge = (CalendarWebView.Bridge) shadowOf(webView).getJavascriptInterface("calendar");
        // The call is made on its own thread and joined, since WebView delivers JavaScript
        // interface calls off the main thread; whatever the bridge posts back runs during the
        // idleFor that follows.
        Thread javaBridge = new Thread(() -> {
            if (confirm) {
                // The third argument is the label the field shows; the date string and type 1 are
                // what the server later stores under death.
                bridge.confirm(1, "1950-03-12", "农历 1950年3月12日");
            } else {
                bridge.cancel();
            }
        });
        javaBridge.start();
        javaBridge.join();
        idleFor(1000);
        // The dialog must be gone after both confirm and cancel.
        assertNull(picker(activity));
    }

    /** The form opened from MainActivity's entrance makes the family tab show and the server hold the genealogy and founder. */
    @Test
    public void createsGenealogyAndShowsFamilyTab() throws InterruptedException {
        login();
        // mUser is static, so this blank DUser is the user MainActivity finds when it starts, in
        // place of whatever an earlier test left there.
        BaseActivity.mUser = new DUser();
        MainActivity main = start(MainActivity.class, null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_common_main_tablayout)).getChildAt(0);
        // The third tab opens a chooser whose "family" entry starts the create form.
        tabs.getChildAt(2).performClick();
        idle();
        main.getWindow().getDecorView().findViewById(R.id.family).performClick();
        idleFor(500);
        assertEquals(GenealogiesCreateActivity.class, nextStarted(main));
        Activity activity = startNext(main);

        // Taken before submitting, so removing it from the later list leaves only the new
        // genealogy's hash.
        List<String> before = server.genealogyHashes(MOBILE, "personal");
        type(activity, R.id.activity_personal_genealogies_create_edit_title, "王氏家谱");
        type(activity, R.id.activity_personal_genealogies_create_edit_name, "王大山");
        ViewGroup gender = activity.findViewById(R.id.activity_personal_genealogies_create_radio_gender);
        // The second gender button is stored as "female", and the second status button as "gone".
        gender.getChildAt(1).performClick();
        ViewGroup status = activity.findViewById(R.id.activity_personal_genealogies_create_radio_status);
        status.getChildAt(1).performClick();
        idleFor(500);
        ExpandableLayout expandable = activity.findViewById(R.id.activity_personal_genealogies_create_expandablelayout);
        // A non-zero height shows the section holding the death date opened after the status
        // choice.
        assertTrue(expandable.getHeight() > 0);
        pick(activity, R.id.activity_personal_genealogies_create_death_date, true);
        type(activity, R.id.activity_personal_genealogies_create_edit_description, "迁居始祖");

        activity.findViewById(R.id.activity_personal_genealogies_create_button_submit).performClick();
        idleFor(1000);
        ViewPager2 pager = main.findViewById(R.id.activity_common_main_viewpager2);
        // Item 1 of the main pager is the family tab; the activity switches to it once the
        // genealogy is created.
        waitUntil(() -> pager.getCurrentItem() == 1);
        List<String> after = server.genealogyHashes(MOBILE, "personal");
        after.removeAll(before);
        // after.get(0) fails if no new hash appeared, which makes the test fail rather than check
        // the wrong record.
        JsonObject genealogy = JsonParser.parseString(server.genealogyJson(after.get(0))).getAsJsonObject();
        assertEquals("王氏家谱", genealogy.get("title").getAsString());
        // The founder is the first entry of the members array.
        JsonObject founder = genealogy.getAsJsonArray("members").get(0).getAsJsonObject();
        assertEquals("王大山", founder.get("name").getAsString());
        assertEquals("female", founder.get("gender").getAsString());
        assertEquals("gone", founder.get("status").getAsString());
        assertEquals("迁居始祖", founder.get("remark").getAsString());
        assertEquals("1950-03-12", founder.getAsJsonObject("death").get("date").getAsString());
        // Type 1 is the first argument that the bridge passed to confirm.
        assertEquals(1, founder.getAsJsonObject("death").get("type").getAsInt());

        idleFor(1100);
        // The form finishes by itself a short while after submitting, within the 2.1 s idled since
        // then.
        assertTrue(activity.isFinishing());
    }

    /** Confirming in the picker fills the tapped field with the shown date; cancelling leaves it empty. */
    @Test
    public void datePickerFillsOrCancels() throws InterruptedException {
        GenealogiesCreateActivity activity = start(GenealogiesCreateActivity.class, null);
        pick(activity, R.id.activity_personal_genealogies_create_birth_date, false);
        // Cancel leaves the field empty.
        assertEquals("", text(activity, R.id.activity_personal_genealogies_create_birth_date));
        pick(activity, R.id.activity_personal_genealogies_create_birth_date, true);
        assertEquals("农历 1950年3月12日", text(activity, R.id.activity_personal_genealogies_create_birth_date));
        // Only the tapped field changes; the death date keeps its empty text.
        assertEquals("", text(activity, R.id.activity_personal_genealogies_create_death_date));
    }
}
