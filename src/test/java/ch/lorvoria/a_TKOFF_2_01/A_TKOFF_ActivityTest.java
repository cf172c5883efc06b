/*
 * Starts the app from its launch intent and checks the four tabs in order: tag, icon, the activity
 * each tab's intent names, and that this activity opens without finishing.
 */
package ch.lorvoria.a_TKOFF_2_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

/** Job 1: the launcher opens the four tabs, and each tab's intent starts its activity. */
@RunWith(RobolectricTestRunner.class)
public class A_TKOFF_ActivityTest
{
    @Test
    public void launcherOpensFourTabsThatStartTheirActivities()
    {
        // Resolved through the package manager, so the assertion below also checks which activity
        // the app declares as its launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ch.lorvoria.a_TKOFF_2_01");
        A_TKOFF_Activity main = Robolectric.buildActivity(A_TKOFF_Activity.class, launch).setup().get();
        assertEquals(A_TKOFF_Activity.class.getName(), launch.getComponent().getClassName());

        TabHost host = main.getTabHost();
        String[] tags = {"Live", "Config", "Logs/email", "Places"};
        int[] icons = {R.drawable.ic_launcher, R.drawable.config, R.drawable.logs, R.drawable.apt};
        Class<?>[] activities = {LiveActivity.class, SetupsActivity.class, UtilsActivity.class, AirportsAndPlacesActivity.class};
        // The tags, icons and activities arrays share one order, so slot i of each describes tab
        // i.
        for (int i = 0; i < 4; i++)
        {
            host.setCurrentTab(i);
            ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(host).getCurrentTabSpec());
            assertEquals(tags[i], shadowOf(host).getCurrentTabSpec().getTag());
            assertEquals(icons[i], shadowOf(spec.getIndicatorIcon()).getCreatedFromResId());
            Intent intent = spec.getContentAsIntent();
            assertEquals(activities[i].getName(), intent.getComponent().getClassName());
            // Each activity is built from its tab's own intent and must not finish itself during
            // setup.
            Activity started = Robolectric.buildActivity(activities[i].asSubclass(Activity.class), intent).setup().get();
            assertFalse(started.isFinishing());
        }
    }
}
