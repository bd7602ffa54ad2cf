/*
 * Starts WebActivity with a "link" extra. It checks that the WebView, child 0 of the container,
 * loads that URL and that a received page title fills the title view. It also checks that refresh
 * reloads once and that back finishes the screen.
 */
package cn.drarimex.app.ui.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen. */
public class WebActivityTest extends AppTest {

    /** Shows the given link with its title; refresh reloads, back closes. */
    @Test
    public void showsLinkWithTitleRefreshesAndCloses() {
        Bundle extras = new Bundle();
        extras.putString("link", "https://www.sample-host.example/platform/document/privacy");
        WebActivity activity = start(WebActivity.class, extras);
        WebView webView = (WebView) ((FrameLayout) activity.findViewById(R.id.activity_common_webview_container)).getChildAt(0);
        assertEquals("https://www.sample-host.example/platform/document/privacy", shadowOf(webView).getLastLoadedUrl());

        // The chrome client's title callback is called directly here, as the WebView would call it
        // after a page loads.
        webView.getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.activity_common_webview_title)).getText().toString());

        activity.findViewById(R.id.activity_common_webview_refresh).performClick();
        idle();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        activity.findViewById(R.id.activity_common_webview_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
