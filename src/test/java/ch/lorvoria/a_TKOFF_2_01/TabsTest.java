/*
 * Checks the Config, Places and Logs/email tabs against Cst's static settings, places and files.
 * Each test drives a tab, then checks Cst or the files. Where it matters, a test clears the copy
 * in memory and builds the tab again, so the values it expects can come only from storage.
 */
package ch.lorvoria.a_TKOFF_2_01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 7, 8 and 9: the Config, Places and Logs/email tabs over Cst's settings, places and files. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest
{
    @Before
    public void emptyFolder()
    {
        // Also run by CstTest; once the files are gone, rereading places gives every slot its
        // default, since a missing file reads as empty text.
        File[] files = Cst.monFolder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        Cst.read_apt_file();
    }

    static String text(Activity a, int id)
    {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s)
    {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void configIsSavedOnLeavingAndShownAgainFromStorage()
    {
        ActivityController<SetupsActivity> c = Robolectric.buildActivity(SetupsActivity.class).setup();
        SetupsActivity a = c.get();
        type(a, R.id.edtMAIL, "pilot@example.org");
        type(a, R.id.EditStallSpeed, "65");
        // convert_to_double turns "two" into 0, which getRadius later shows as "0.0".
        type(a, R.id.EdtRADIUS, "two");   // no number: kept as 0
        type(a, R.id.editTicksDelay, "2000");
        a.findViewById(R.id.beepOnOff).performClick();   // the click saves every field
        assertEquals("pilot@example.org", Cst.destinataire);
        type(a, R.id.editPRM1, "500");
        c.pause().stop().destroy();   // leaving the tab saves
        assertEquals(500, Cst.LocationUpdates_DeltaT);

        // These values in memory are changed so the new tab can only show what was saved earlier.
        Cst.setMailAdr("");
        Cst.setStallSpeed("1");
        Cst.LocationUpdates_DeltaT = 1;
        boolean beep = Cst.beepEnable;
        Cst.beepEnable = !beep;
        SetupsActivity again = Robolectric.buildActivity(SetupsActivity.class).setup().get();
        assertEquals("pilot@example.org", text(again, R.id.edtMAIL));
        assertEquals("65.0", text(again, R.id.EditStallSpeed));
        assertEquals("0.0", text(again, R.id.EdtRADIUS));
        assertEquals("2000", text(again, R.id.editTicksDelay));
        assertEquals("500", text(again, R.id.editPRM1));
        // The box must match the value saved after the click, not the flipped one left in memory.
        assertEquals(beep, ((CheckBox) again.findViewById(R.id.beepOnOff)).isChecked());
        assertEquals(2000, Cst.delayMS);
    }

    @Test
    public void placesAreBrowsedStoredAndReadBackFromTheFile()
    {
        AirportsAndPlacesActivity a = Robolectric.buildActivity(AirportsAndPlacesActivity.class).setup().get();
        assertEquals("APT number : 0", text(a, R.id.AptNo));
        type(a, R.id.aptName, "LSGG");
        type(a, R.id.latitude, "46.238");
        type(a, R.id.longitude, "6.109");
        a.findViewById(R.id.btd).performClick();   // store
        // The ten slots wrap around: previous from 0 goes to 9, and next from 9 goes back to 0.
        a.findViewById(R.id.btc).performClick();   // previous, from 0 to the last one
        assertEquals("APT number : 9", text(a, R.id.AptNo));
        Cst.last_latitude = 46.5;
        Cst.last_longitude = 6.6;
        a.findViewById(R.id.bta).performClick();   // here
        a.findViewById(R.id.btb).performClick();   // next, from the last one to 0
        assertEquals("APT number : 0", text(a, R.id.AptNo));

        // With the names blanked in memory, the checks below pass only if the new tab reads the
        // places back from the file.
        Cst.APT_name[0] = Cst.APT_name[9] = "";
        AirportsAndPlacesActivity again = Robolectric.buildActivity(AirportsAndPlacesActivity.class).setup().get();
        assertEquals("LSGG", text(again, R.id.aptName));
        assertEquals("46.238", text(again, R.id.latitude));
        assertEquals("HERE", Cst.APT_name[9]);
        assertEquals(6.6, Cst.APT_lon[9], 0);
    }

    @Test
    public void logsFollowTheBoxesAndTheShownTextIsMailedToTheConfigAddress()
    {
        Cst.File_Write(Cst.monFolder, Cst.a_TKOFF_File_tkof_land, "take-off line\n", false);
        Cst.File_Write(Cst.monFolder, Cst.a_TKOFF_File_summary, "flight line\n", false);
        Cst.File_Write(Cst.monFolder, Cst.a_TKOFF_File, "track line\n", false);
        Cst.setMailAdr("pilot@example.org");
        UtilsActivity a = Robolectric.buildActivity(UtilsActivity.class).setup().get();
        String all = text(a, R.id.txV1);
        // The shown text joins the three logs and ends with the end marker.
        assertTrue(all.contains("take-off line") && all.contains("flight line") && all.endsWith("track line\n____E_O_F_____\n"));

        a.findViewById(R.id.log3).performClick();   // track log off
        a.findViewById(R.id.log1).performClick();   // take-off log off
        // With two boxes cleared, only the summary remains, followed by a separator and the
        // marker.
        assertEquals("flight line\n\n----------\n____E_O_F_____\n", text(a, R.id.txV1));

        a.findViewById(R.id.btEmail).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"pilot@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail body is the text on screen, with the same two boxes cleared.
        assertEquals("flight line\n\n----------\n____E_O_F_____\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void placesFileLinesThatAreNotPlacesGiveTheDefaults()
    {
        Cst.File_Write(Cst.monFolder, Cst.a_TKOFF_File_apt, "LSGG;46.2;6.1\nbroken line\nLSGC;;x\n", false);
        Cst.read_apt_file();
        assertEquals("LSGG APT 1 LSGC APT 9", Cst.APT_name[0] + " " + Cst.APT_name[1] + " " + Cst.APT_name[2] + " " + Cst.APT_name[9]);
        assertEquals(0.0, Cst.APT_lat[1] + Cst.APT_lon[2] + Cst.APT_lat[9], 0);
    }
}
