/*
 * Checks where LaunchActivity goes after its delay. With fresh preferences it starts
 * PrivacyActivity. With the "installed" flag set and a stored splash list it starts
 * AlternateActivity.
 */
package cn.drarimex.app.ui.common;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.bean.DSplash;
import cn.drarimex.app.utils.SPUtils;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The launcher opens the privacy consent on the first run, later the next screen. */
public class LaunchActivityTest extends AppTest {

    /**
     * No "installed" flag is written, so this counts as the first run; idleFor(1000) lets the
     * delayed navigation run.
     */
    @Test
    public void firstRunOpensPrivacy() {
        LaunchActivity activity = start(LaunchActivity.class, null);
        idleFor(1000);
        assertEquals(PrivacyActivity.class, nextStarted(activity));
    }

    @Test
    public void laterRunOpensTheNextScreen() {
        ArrayList<DSplash> splashes = new ArrayList<>();
        splashes.add(new DSplash());
        // Both keys are written before start, as SplashActivity leaves them; one default DSplash
        // makes the list non-empty.
        SPUtils.setSharedBooleanData(context, "installed", true);
        SPUtils.setArrayListData(context, "splashes", splashes);

        LaunchActivity activity = start(LaunchActivity.class, null);
        idleFor(1000);
        assertEquals(AlternateActivity.class, nextStarted(activity));
    }
}
