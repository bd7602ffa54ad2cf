/*
 * Tests of the loading overlay over DocumentActivity's container. A lifecycle callback registered
 * on the application records the overlay's visibility and text just after onCreate. The test then
 * waits for the document title and expects the overlay gone. The second test starts offline and
 * lets retried tap the retry view once the network returns. overlay(Activity) reaches the overlay
 * through AppTest's overlay(View) on the container.
 */
package cn.drarimex.app.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.ui.creative.DocumentActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A screen's loading overlay shows while loading and is hidden after success. */
public class GloadingTest extends AppTest {

    /** DocumentActivity's overlay covers its ScrollView with the loading text until the document arrives. */
    @Test
    public void overlayShowsWhileLoadingAndHidesAfterSuccess() {
        // A one-element array lets the anonymous callback store a result that the test method
        // reads afterwards.
        String[] created = new String[1];
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                // onActivityPostCreated runs after onCreate returns, capturing the overlay in the
                // state that creation leaves it.
                View overlay = overlay(activity);
                // Visibility and text are joined into one string so that a single assert checks
                // both.
                created[0] = overlay.getVisibility() + " " + ((TextView) overlay.findViewById(R.id.text)).getText();
            }

            // The interface's other callbacks have no default bodies, so they are implemented
            // empty.
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        Bundle extras = new Bundle();
        extras.putInt("item", 1);
        DocumentActivity activity = start(DocumentActivity.class, extras);
        assertEquals(View.VISIBLE + " 加载中…", created[0]);

        TextView title = activity.findViewById(R.id.activity_creative_document_title);
        waitUntil(() -> title.getText().length() > 0);
        // Once the title is filled the overlay must be GONE, not merely hidden behind content.
        assertEquals(View.GONE, overlay(activity).getVisibility());
    }

    /** Without network the overlay turns to the retry view; a tap on it once the network is back loads the document. */
    @Test
    public void failedLoadOffersRetry() {
        offline();
        Bundle extras = new Bundle();
        extras.putInt("item", 1);
        DocumentActivity activity = retried(start(DocumentActivity.class, extras), R.id.activity_creative_document_container);
        TextView title = activity.findViewById(R.id.activity_creative_document_title);
        waitUntil(() -> title.getText().length() > 0);
        // After the retry succeeds the overlay is GONE, just as after a first successful load.
        assertEquals(View.GONE, overlay(activity).getVisibility());
    }

    private static View overlay(Activity activity) {
        return overlay(activity.findViewById(R.id.activity_creative_document_container));
    }
}
