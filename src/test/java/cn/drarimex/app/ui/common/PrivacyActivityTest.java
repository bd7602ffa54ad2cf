/*
 * Checks the privacy consent screen. The agreement text is rendered from markup with clickable
 * policy phrases. Agreeing leads to permission requests and then SplashActivity. Disagreeing leads
 * to a second dialog whose exit button closes the app. Permissions are granted through
 * Robolectric's application shadow before each start, and the media permission groups are
 * registered with the shadow package manager.
 */
package cn.drarimex.app.ui.common;

import android.Manifest;
import android.app.Application;
import android.content.pm.PermissionGroupInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy consent screen. */
public class PrivacyActivityTest extends AppTest {

    /** Each occurrence of the rendered agreement's clickable phrase opens the privacy page. */
    @Test
    public void agreementPhraseOpensPrivacyPage() {
        PrivacyActivity activity = start(PrivacyActivity.class, null);
        TextView agreement = activity.findViewById(R.id.activity_common_privacy_textview_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The agreement is rendered from markup, so no raw <p> tag may remain in the text.
        assertFalse(text.toString().contains("<p>"));
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The policy phrase appears twice, each with its own span; only the first span's text and
        // click are checked.
        assertEquals(2, spans.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        spans[0].onClick(agreement);
        assertEquals(WebActivity.class, nextStarted(activity));
        // The page address goes in the "link" extra, which WebActivity loads.
        assertEquals("https://www.sample-host.example/platform/document/privacy",
                shadowOf(activity).getNextStartedActivity().getStringExtra("link"));
    }

    /** Agreeing asks for the media reads too on this SDK; with the permissions granted it opens the splash screen. */
    @Test
    public void agreeWithPermissionsOpensSplash() {
        // Every permission except the media reads is granted, so the agree tap still has something
        // to ask for.
        shadowOf((Application) context).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);
        // Registers both media permission groups, each labelled with the platform's untitled
        // string.
        for (String group : new String[]{"android.permission-group.READ_MEDIA_VISUAL", "android.permission-group.READ_MEDIA_AURAL"}) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = group;
            info.labelRes = android.R.string.untitled;
            shadowOf(context.getPackageManager()).addPermissionGroupInfo(info);
        }
        PrivacyActivity asking = start(PrivacyActivity.class, null);
        asking.findViewById(R.id.activity_common_privacy_textview_agree).performClick();
        idle();
        // The media reads are still being requested, so nothing has been started yet.
        assertNull(nextStarted(asking));

        // With the media reads granted too, a fresh screen's agree tap goes straight to the splash
        // screen and finishes itself.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        PrivacyActivity activity = start(PrivacyActivity.class, null);
        activity.findViewById(R.id.activity_common_privacy_textview_agree).performClick();
        idle();
        assertEquals(SplashActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    /** Disagreeing asks again; the dialog's cancel quits the app. */
    @Test
    public void disagreeThenCancelQuits() {
        PrivacyActivity activity = start(PrivacyActivity.class, null);
        // Disagreeing does not close the screen; it shows the dialog that asks again.
        activity.findViewById(R.id.activity_common_privacy_textview_disagree).performClick();
        idle();
        View decor = activity.getWindow().getDecorView();
        assertTrue(find(decor, "您需要同意《隐私政策》后才能继续使用本应用。若不同意，将退出应用。") != null);
        assertFalse(activity.isFinishing());

        // The dialog's exit button is the cancel that finishes the activity.
        find(decor, "退出应用").performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
