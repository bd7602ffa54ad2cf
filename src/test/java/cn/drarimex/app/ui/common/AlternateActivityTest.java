/*
 * Drives the web portal screen under Robolectric. Each test starts AlternateActivity and reaches
 * its WebView as the first child of the container. The tests check the loaded URL, the JavaScript
 * object registered as "android", the double back press and the file chooser round trip. Each test
 * starts its own activity.
 */
package cn.drarimex.app.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web portal. */
public class AlternateActivityTest extends AppTest {

    /**
     * Assumes the WebView is child 0 of the container FrameLayout, so a layout that puts another
     * view first makes this cast fail in every test here.
     */
    private static WebView webView(Activity activity) {
        return (WebView) ((FrameLayout) activity.findViewById(R.id.activity_common_alternate_container)).getChildAt(0);
    }

    /** The portal page loads with the "android" object, whose reload reaches the page from the bridge thread and whose exit quits. */
    @Test
    public void portalLoadsWithJavascriptObject() throws InterruptedException {
        AlternateActivity activity = start(AlternateActivity.class, null);
        WebView webView = webView(activity);
        assertEquals("https://www.portal.example/platform/standalone", shadowOf(webView).getLastLoadedUrl());
        AlternateActivity.AndroidJavascriptInterface android =
                (AlternateActivity.AndroidJavascriptInterface) shadowOf(webView).getJavascriptInterface("android");
        assertEquals("1.0.6", android.getVersion());

        // The reload runs on a plain thread rather than the main looper, as a JavaScript bridge
        // call would, and join makes sure it has returned before the counts are read.
        Thread bridge = new Thread(android::reload);
        bridge.start();
        bridge.join();
        // Zero right after the bridge call shows that reload does not reach the WebView from that
        // thread; only running the main looper in idle() brings it there, giving the count of 1
        // below.
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        idle();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // Unlike reload, exit is called from the test thread, and the activity is finishing at
        // once with no idle in between.
        android.exit();
        assertTrue(activity.isFinishing());
    }

    /** Back without page history needs a second press within a second to quit. */
    @Test
    public void backTwiceQuits() {
        AlternateActivity activity = start(AlternateActivity.class, null);
        // Without page history the first press only shows the confirm-to-exit toast.
        activity.onBackPressed();
        assertEquals(context.getString(R.string.app_confirm_to_exit), lastToast());
        // 1100 ms is past the one-second window, so the next press counts as a first press again
        // and must not finish the activity.
        idleFor(1100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 500 ms is inside the window opened by the previous press, so this third press quits.
        idleFor(500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The file picked in the chooser goes back to the page. */
    @Test
    public void fileChooserResultGoesToPage() {
        AlternateActivity activity = start(AlternateActivity.class, null);
        WebView webView = webView(activity);
        // A one-element array lets the lambda store the result, since a lambda can only capture
        // effectively final locals.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        // Null file chooser params are passed, so the chrome client has to build its chooser
        // intent without them.
        webView.getWebChromeClient().onShowFileChooser(webView, callback, null);

        // The chooser is taken from the started-for-result queue; receiveResult then feeds
        // RESULT_OK with the picked Uri back to the activity.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);
    }
}
