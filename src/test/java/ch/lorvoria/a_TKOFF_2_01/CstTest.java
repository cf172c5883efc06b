/*
 * Drives LiveActivity and the Cst service together under Robolectric. placesAndSettings resets the
 * folder, two places and the settings, and fix pushes a Location through the shadow
 * LocationManager. live builds the Live tab, then the service from the intent the tab sent.
 * Because Cst keeps its state in static fields, each test sets what it relies on and compares
 * counters such as global_ctr with values read at its start.
 */
package ch.lorvoria.a_TKOFF_2_01;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

/** Jobs 2 to 6: the Live tab over the Cst service, fed by the LocationManager's fixes. */
@RunWith(RobolectricTestRunner.class)
public class CstTest
{
    @Before
    public void placesAndSettings()
    {
        // emptyFolder deletes the files and rereads places, so every slot is "APT i" at 0, 0
        // before slots 3 and 4 are set.
        new TabsTest().emptyFolder();
        Cst.APT_name[3] = "LSGG";
        Cst.APT_lat[3] = 46.238;
        Cst.APT_lon[3] = 6.109;
        Cst.APT_name[4] = "LSGE";
        Cst.APT_lat[4] = 46.545;
        Cst.APT_lon[4] = 6.617;
        Cst.radius = 2;
        Cst.stallSpeed = 50;
        Cst.txt2log = "F-ABCD";
        Cst.beepEnable = true;
        Cst.GPS_on = true;
        Cst.detailedOutput = false;
        Cst.delayMS = 1500;
    }

    /** A GPS fix at speed m/s, taken min minutes after the first. */
    static void fix(double lat, double lon, float speed, int min)
    {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAltitude(420);
        l.setSpeed(speed);
        l.setBearing(90);
        l.setAccuracy(5);
        // The fix time, min × 60000 ms, feeds the flight duration that Cst writes to the summary.
        l.setTime(min * 60000L);
        l.setElapsedRealtimeNanos(min * 60000000000L);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 7);
        l.setExtras(extras);
        // The simulated fix reaches listeners through the main looper, so idling it runs
        // onLocationChanged before fix returns.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(getMainLooper()).idle();
    }

    /** The Live tab, and the service built from the intent that it sent. */
    static LiveActivity live()
    {
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        Intent sent = shadowOf(a).getNextStartedService();
        assertTrue(sent.getBooleanExtra("location", false));
        // Robolectric does not start services by itself, so the service is built from the started
        // intent and onStartCommand sees its location extra.
        Robolectric.buildService(Cst.class, sent).create().startCommand(0, 1);
        return a;
    }

    static String file(String name)
    {
        return Cst.File_Read(Cst.monFolder, name);
    }

    @Test
    public void liveTabShowsTheNearestPlaceOnItsTimer()
    {
        // With a 3000 ms refresh, the speed shown changes only on the timer: after 2500 ms it
        // still reads 36 Km/h (10 m/s × 3.6), and after 3500 ms it reads 72.
        Cst.delayMS = 3000;
        LiveActivity a = live();
        fix(46.25, 6.109, 10, 0);
        Cst.timeLastScreenRefresh = 0;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        TextView ubt3 = a.findViewById(R.id.ubt3);
        // The fix is 0.012° due north of LSGG, about 1.334 Km, so the heading to LSGG is 180°.
        assertEquals("1.3339Km LSGG 180°\nalti: 420m\n speed: 36 Km/h\nTrack: 90°\n7 satellite(s)", ubt3.getText().toString());
        assertEquals(Color.rgb(40, 0, 0), ((ColorDrawable) ubt3.getBackground()).getColor());
        assertEquals(Color.rgb(215, 0, 0), ((ColorDrawable) a.findViewById(R.id.button2).getBackground()).getColor());

        fix(46.25, 6.109, 20, 1);
        Cst.timeLastScreenRefresh = 0;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(ubt3.getText().toString().contains("36 Km/h"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ubt3.getText().toString().contains("72 Km/h"));
    }

    @Test
    public void ubt3TogglesTheDetailedOutput()
    {
        LiveActivity a = live();
        // A stationary fix 1.33 Km from LSGG is inside the 2 Km circle, and the detailed text also
        // lists LSGE, about 51 Km away.
        fix(46.25, 6.109, 0, 0);
        TextView tv1 = a.findViewById(R.id.TV1);
        Cst.timeLastScreenRefresh = 0;
        a.findViewById(R.id.ubt3).performClick();
        assertEquals(View.VISIBLE, tv1.getVisibility());
        String t = tv1.getText().toString();
        assertTrue(t.startsWith("Inside the 2.0000Km circle of LSGG\nGPS: 5m accuracy, 7 satellite(s)\n0Km/h 46.2500° 6.1090° 420m\n"));
        assertTrue(t.contains("LSGE: 51.0063Km") && t.contains("ticks = " + Cst.global_ctr));

        Cst.timeLastScreenRefresh = 0;
        a.findViewById(R.id.ubt3).performClick();
        assertEquals(View.GONE, tv1.getVisibility());
    }

    @Test
    public void button2LeavesTheServiceRunningAndButton1StopsIt()
    {
        LiveActivity a = live();
        a.findViewById(R.id.button2).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStoppedService());

        LiveActivity b = live();
        b.findViewById(R.id.button1).performClick();
        assertTrue(b.isFinishing() && !b.scd_on);
        assertEquals(Cst.class.getName(), shadowOf(b).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void noFixReachesTheServiceWithGpsOffOrOnceItIsDestroyed()
    {
        // With GPS off, onStartCommand registers no listener and the fix is not counted.
        Cst.GPS_on = false;
        live();
        long ticks = Cst.global_ctr;
        fix(46.25, 6.109, 0, 0);
        Cst.GPS_on = true;
        // This service registers and is destroyed at once, so its listener must be gone before the
        // next fix.
        Robolectric.buildService(Cst.class, new Intent().putExtra("location", true)).create().startCommand(0, 1).destroy();
        fix(46.25, 6.109, 0, 1);
        assertEquals(ticks, Cst.global_ctr);
    }

    @Test
    public void eachFixUpdatesThePositionThePlacesAndTheTrackLog()
    {
        live();
        long ticks = Cst.global_ctr;
        // 0.062° north of LSGG is about 6.89 Km, outside the 2 Km circle.
        fix(46.30, 6.109, 0, 0);
        assertEquals(ticks + 1, Cst.global_ctr);
        assertEquals(6.892, Cst.last_distance, 0.001);
        assertEquals("Outside the 2.0000Km circle of LSGG", Cst.sData_circle);
        assertEquals(1, file(Cst.a_TKOFF_File).split("\n").length);

        Cst.detailedOutput = true;
        fix(46.54, 6.62, 0, 1);
        assertEquals("LSGE", Cst.last_name);
        // LSGE lies a little north and west of this fix, so distanceBetween gives about -22.4°,
        // which Cst turns into 337.6.
        assertEquals(337.6, Cst.last_head, 0.5);   // north-west
        assertTrue(Cst.sData_circle.startsWith("Inside"));
        // The track line ends with longitude, latitude, Km/h and altitude, each to four decimals.
        assertTrue(file(Cst.a_TKOFF_File).endsWith(";6.6200;46.5400;0.0000;420.0000\n"));
    }

    @Test
    public void aFlightLogsTakeOffLandingSummaryAndBeeps()
    {
        live();
        // In m/s: 0 stays on the ground; 20 (72 Km/h) takes off near LSGG at minute 1; 60 stays
        // flying; 10 (36 Km/h) lands at LSGE at minute 51; 0 stays landed. That gives two log
        // lines, a 50-minute summary and two beeps.
        fix(46.238, 6.109, 0, 0);
        fix(46.240, 6.109, 20, 1);    // 72 Km/h: take-off
        fix(46.400, 6.300, 60, 20);   // stays above the stall speed
        fix(46.545, 6.617, 10, 51);   // 36 Km/h: landing
        fix(46.545, 6.617, 0, 52);    // stays under it
        String[] lines = file(Cst.a_TKOFF_File_tkof_land).split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].endsWith("; Take-off LSGG F-ABCD"));
        assertTrue(lines[1].endsWith("; Landing LSGE F-ABCD"));
        assertTrue(file(Cst.a_TKOFF_File_summary).matches("[-0-9: ]+ LSGG -> [-0-9: ]+ LSGE : 0h50\n"));
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void awayFromPlacesTheCoordinatesAreLoggedAndBeepsCanBeOff()
    {
        live();
        Cst.beepEnable = false;
        // 30 m/s is 108 Km/h, so this first fix is itself a take-off, logged by coordinates
        // because both places are far away.
        fix(46.0, 7.0, 30, 0);
        assertTrue(file(Cst.a_TKOFF_File_tkof_land).endsWith("; Take-off 46.0000 7.0000 F-ABCD\n"));
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
    }
}
