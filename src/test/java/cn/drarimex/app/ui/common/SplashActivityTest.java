/*
 * Checks SplashActivity. On start it sets the "installed" flag and stores the fetched pages as
 * DSplash items under "splashes". It pages its ViewPager2 on a count-down shown in the counter,
 * then starts AlternateActivity. A tap on the counter skips straight there.
 */
package cn.drarimex.app.ui.common;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.bean.DSplash;
import cn.drarimex.app.utils.SPUtils;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen. */
public class SplashActivityTest extends AppTest {

    /** The fetched pages are kept as DSplash items, paged by the count-down, which ends in the portal. */
    @Test
    public void storesAndPagesSplashesThenOpensPortal() {
        SplashActivity activity = start(SplashActivity.class, null);
        assertTrue(SPUtils.getSharedBooleanData(context, "installed"));
        // The pages arrive asynchronously, while "installed" is already set when start returns.
        waitUntil(() -> !SPUtils.getArrayListData(context, "splashes").isEmpty());
        ArrayList<?> splashes = SPUtils.getArrayListData(context, "splashes");
        // Four items are stored, while the pager's adapter counts three; the fourth item's url
        // starts with the host given in the app.api.host system property.
        assertEquals(4, splashes.size());
        assertTrue(((DSplash) splashes.get(3)).getUrl().startsWith(System.getProperty("app.api.host")));

        ViewPager2 pager = activity.findViewById(R.id.activity_common_splash_viewpager2);
        TextView counter = activity.findViewById(R.id.activity_common_splash_counter);
        assertEquals(3, pager.getAdapter().getItemCount());
        // After three seconds the counter reads 3 and the pager is on page 1; after three more
        // seconds the portal starts.
        idleFor(3000);
        assertEquals("3 跳过", counter.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertNull(nextStarted(activity));
        idleFor(3000);
        assertEquals(AlternateActivity.class, nextStarted(activity));
    }

    /** A tap on the counter skips to the portal at once, and the count-down starts nothing more. */
    @Test
    public void counterTapSkips() {
        SplashActivity activity = start(SplashActivity.class, null);
        idleFor(1000);
        activity.findViewById(R.id.activity_common_splash_counter).performClick();
        assertEquals(AlternateActivity.class, nextStarted(activity));
        // Takes the portal intent off the queue so the last check sees only what the count-down
        // might start.
        shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        // Six seconds cover the rest of the count-down, so nothing being started shows the skip
        // ended it.
        idleFor(6000);
        assertNull(nextStarted(activity));
    }
}
