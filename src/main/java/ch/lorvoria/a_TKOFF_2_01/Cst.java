/*
 * Runs as an Android service that receives GPS fixes and turns each one into shared static state
 * for the tabs. That state is the current position, the nearest of ten stored places with its
 * distance and bearing, and whether the fix lies inside the radius around that place. Every fix
 * appends a line to the track log. When the speed crosses the stall speed in either direction, the
 * service also appends a take-off or landing line, and on landing it adds a one-line flight
 * summary. Settings and places are loaded when the class is initialised and written back by
 * save_my_vars and write_apt_file, all through File_Read and File_Write in one folder.
 */
package ch.lorvoria.a_TKOFF_2_01;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Environment;
import android.os.IBinder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;

/**
 * The GPS service. Its static members are shared by every tab: the settings, the places, the
 * last fix with what it gives, and the files that keep them.
 */
public class Cst extends Service implements LocationListener
{
    // ********* Settings (Config tab), kept in a_TKOFF_File_settings
    public static String destinataire = "";           // mail address of the logs
    /**
     * Compared with the distance to the nearest place, inclusively: a fix exactly radius Km away
     * counts as inside.
     */
    public static double radius = 1;                   // Km around a place
    /**
     * The fix's m/s speed is multiplied by 3.6 before the comparison, and only a speed strictly
     * above this value counts as flying.
     */
    public static double stallSpeed = 50;              // Km/h
    public static String txt2log = "";                 // added to each take-off and landing line
    public static int delayMS = 1500;                  // screen refresh, ms
    /**
     * Both update values are read only when onStartCommand registers, so a change reaches only a
     * service that registers after it.
     */
    public static long LocationUpdates_DeltaT = 1000;  // ms between GPS updates
    public static float LocationUpdates_DeltaD = 0;    // m between GPS updates
    public static boolean beepEnable = true, GPS_on = true, detailedOutput = false;

    // ********* Files, in the app's folder on external storage
    public static final File monFolder = new File(Environment.getExternalStorageDirectory(), "a_TKOFF");
    public static final String a_TKOFF_File = "a_TKOFF_track.txt";
    public static final String a_TKOFF_File_tkof_land = "a_TKOFF_tkoff_land.txt";
    public static final String a_TKOFF_File_summary = "a_TKOFF_summary.txt";
    static final String a_TKOFF_File_apt = "a_TKOFF_places.txt";
    static final String a_TKOFF_File_settings = "a_TKOFF_settings.txt";

    // ********* Places (Places tab), kept in a_TKOFF_File_apt
    public static String[] APT_name = new String[10];
    public static Double[] APT_lat = new Double[10], APT_lon = new Double[10];

    // ********* Last fix and what it gives (Live tab)
    public static double last_latitude, last_longitude, last_altitude, last_vitesse; // m, m/s
    public static double last_distance, last_head;     // Km and ° to the nearest place
    public static String last_name = "", last_list_dist = "", sData_circle = "", strGpsStats = "";
    public static int track, nbSatellites_in_sight;
    public static long global_ctr, timeLastScreenRefresh;

    /**
     * Runs once at class initialisation. Places are read first so the arrays are filled before any
     * fix, and then saved settings replace the defaults above.
     */
    static
    {
        read_apt_file();
        restore_my_vars();
    }

    /**
     * Per-instance flight state. A new service starts with flying false, so its first fix above
     * the stall speed logs a take-off, and the tkoff fields hold that take-off until the landing
     * summary uses them.
     */
    private LocationManager lm;
    private boolean flying;
    private String tkoff_tim, tkoff_place;
    private long tkoff_ms;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Registers at most once per instance, and only with GPS on and an intent asking for
        // location; a sticky restart passes a null intent, which skips registration.
        if (lm == null && GPS_on && intent != null && intent.getBooleanExtra("location", false))
        {
            lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, LocationUpdates_DeltaT, LocationUpdates_DeltaD, this);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        // lm stays null when registration was skipped, and then there is nothing to remove.
        if (lm != null) lm.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location loc)
    {
        global_ctr++;
        last_latitude = loc.getLatitude();
        last_longitude = loc.getLongitude();
        last_altitude = loc.getAltitude();
        last_vitesse = loc.getSpeed();
        track = (int) loc.getBearing();
        // Bundle.getInt gives 0 when the extras have no satellites key.
        nbSatellites_in_sight = loc.getExtras() == null ? 0 : loc.getExtras().getInt("satellites");
        strGpsStats = "GPS: " + fDbl0(loc.getAccuracy()) + "m accuracy, " + nbSatellites_in_sight + " satellite(s)";

        // The nearest place, and the distance to each
        float[] r = new float[2];
        last_list_dist = "";
        // Starting at MAX_VALUE lets the first place always win the first comparison, and the
        // strict < below keeps the earlier slot on ties.
        last_distance = Double.MAX_VALUE;
        for (int i = 0; i < APT_name.length; i++)
        {
            // distanceBetween fills r[0] with metres and r[1] with the initial bearing in degrees,
            // from -180 to 180.
            Location.distanceBetween(last_latitude, last_longitude, APT_lat[i], APT_lon[i], r);
            double km = r[0] / 1000;
            last_list_dist += APT_name[i] + ": " + fDbl(km) + "Km\n";
            if (km < last_distance)
            {
                last_distance = km;
                last_name = APT_name[i];
                // Shifts the bearing into 0..360, so -22.4 becomes 337.6.
                last_head = (r[1] + 360) % 360;
            }
        }
        boolean inCircle = last_distance <= radius;
        sData_circle = (inCircle ? "Inside" : "Outside") + " the " + fDbl(radius) + "Km circle of " + last_name;

        String tim = LiveActivity.sdtt("yyyy-MM-dd HH:mm:ss");
        double kmh = last_vitesse * 3.6;
        // The track line is written on every fix, on the ground or in flight.
        File_Write(monFolder, a_TKOFF_File,
                LiveActivity.build_string(tim, ";", "\n", last_longitude, last_latitude, kmh, last_altitude), true);

        // Take-off when the speed goes above the stall speed, landing when it goes back under it
        if ((kmh > stallSpeed) == flying) return;
        flying = !flying;
        // Inside the circle the place is the nearest name; outside it is the coordinates to four
        // decimals, such as "46.0000 7.0000".
        String place = inCircle ? last_name : fDbl(last_latitude) + " " + fDbl(last_longitude);
        File_Write(monFolder, a_TKOFF_File_tkof_land, LiveActivity.build_string(tim, ";",
                (flying ? " Take-off " : " Landing ") + place + " " + txt2log + "\n",
                last_longitude, last_latitude, kmh, last_altitude), true);
        if (flying)
        {
            tkoff_tim = tim;
            tkoff_place = place;
            // The fix's own time is kept, so the flight duration follows GPS timestamps rather
            // than the phone clock.
            tkoff_ms = loc.getTime();
        }
        else
        {
            // Whole minutes, rounded down. A take-off at 60000 ms and a landing at 3060000 ms give
            // 50, written as 0h50; 125 minutes would be 2h05.
            long min = (loc.getTime() - tkoff_ms) / 60000;
            File_Write(monFolder, a_TKOFF_File_summary, tkoff_tim + " " + tkoff_place + " -> " + tim + " " + place
                    + " : " + min / 60 + "h" + String.format(Locale.US, "%02d", min % 60) + "\n", true);
        }
        // Builds a new ToneGenerator at volume 100 for each change and plays a 300 ms beep.
        if (beepEnable) new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100).startTone(ToneGenerator.TONE_PROP_BEEP, 300);
    }

    // ********* Settings as the Config fields show them
    public static void setMailAdr(String s) { destinataire = s; }
    public static String getMailAdr() { return destinataire; }
    public static void setRadius(String s) { radius = convert_to_double(s); }
    /**
     * The getters use Java's default number text, so radius 2 reads back as "2.0" and delayMS 2000
     * as "2000".
     */
    public static String getRadius() { return "" + radius; }
    public static void setStallSpeed(String s) { stallSpeed = convert_to_double(s); }
    public static String getStallSpeed() { return "" + stallSpeed; }
    public static void settxt2log(String s) { txt2log = s; }
    public static String gettxt2log() { return txt2log; }
    /**
     * The cast cuts any fraction toward zero.
     */
    public static void setdelayMS(String s) { delayMS = (int) convert_to_double(s); }
    public static String getdelayMS() { return "" + delayMS; }
    public static void setLocationUpdates_DeltaT(String s) { LocationUpdates_DeltaT = (long) convert_to_double(s); }
    public static String getLocationUpdates_DeltaT() { return "" + LocationUpdates_DeltaT; }
    public static void setLocationUpdates_DeltaD(String s) { LocationUpdates_DeltaD = (float) convert_to_double(s); }
    public static String getLocationUpdates_DeltaD() { return "" + LocationUpdates_DeltaD; }

    public static void save_my_vars()
    {
        Properties p = new Properties();
        p.setProperty("mail", getMailAdr());
        p.setProperty("radius", getRadius());
        p.setProperty("stallSpeed", getStallSpeed());
        p.setProperty("txt2log", gettxt2log());
        p.setProperty("delayMS", getdelayMS());
        p.setProperty("deltaT", getLocationUpdates_DeltaT());
        p.setProperty("deltaD", getLocationUpdates_DeltaD());
        p.setProperty("beep", "" + beepEnable);
        p.setProperty("gps", "" + GPS_on);
        p.setProperty("detailed", "" + detailedOutput);
        StringWriter w = new StringWriter();
        // If storing fails, nothing is written and the previous settings file stays.
        try { p.store(w, null); } catch (IOException e) { return; }
        File_Write(monFolder, a_TKOFF_File_settings, w.toString(), false);
    }

    /** Takes back what save_my_vars stored; while no file exists, the values stay as they are. */
    public static void restore_my_vars()
    {
        Properties p = new Properties();
        // A missing file reads as empty text, so p has no keys and every line below falls back to
        // the current value.
        try { p.load(new StringReader(File_Read(monFolder, a_TKOFF_File_settings))); } catch (IOException e) { return; }
        setMailAdr(p.getProperty("mail", getMailAdr()));
        setRadius(p.getProperty("radius", getRadius()));
        setStallSpeed(p.getProperty("stallSpeed", getStallSpeed()));
        settxt2log(p.getProperty("txt2log", gettxt2log()));
        // Numbers go back through the setters, so a stored text that is not a number becomes 0.
        setdelayMS(p.getProperty("delayMS", getdelayMS()));
        setLocationUpdates_DeltaT(p.getProperty("deltaT", getLocationUpdates_DeltaT()));
        setLocationUpdates_DeltaD(p.getProperty("deltaD", getLocationUpdates_DeltaD()));
        beepEnable = Boolean.parseBoolean(p.getProperty("beep", "" + beepEnable));
        GPS_on = Boolean.parseBoolean(p.getProperty("gps", "" + GPS_on));
        detailedOutput = Boolean.parseBoolean(p.getProperty("detailed", "" + detailedOutput));
    }

    // ********* Places: a line "name;latitude;longitude" each; an entry missing from the file is "APT i" at 0, 0
    public static void read_apt_file()
    {
        // Line i fills slot i, and lines after the tenth are ignored.
        String[] lines = File_Read(monFolder, a_TKOFF_File_apt).split("\n");
        for (int i = 0; i < APT_name.length; i++)
        {
            // Limit -1 keeps empty trailing fields. "LSGC;;x" therefore gives three fields and is
            // accepted with 0 for both numbers, while "broken line" gives one field and falls back
            // to the default.
            String[] f = (i < lines.length ? lines[i] : "").split(";", -1);
            boolean ok = f.length == 3;
            APT_name[i] = ok ? f[0] : "APT " + i;
            APT_lat[i] = ok ? convert_to_double(f[1]) : 0.0;
            APT_lon[i] = ok ? convert_to_double(f[2]) : 0.0;
        }
    }

    public static void write_apt_file()
    {
        String s = "";
        for (int i = 0; i < APT_name.length; i++)
            s += APT_name[i] + ";" + APT_lat[i] + ";" + APT_lon[i] + "\n";
        File_Write(monFolder, a_TKOFF_File_apt, s, false);
    }

    /** A field's text as a number; text that is no number gives 0. */
    public static double convert_to_double(String s)
    {
        // Surrounding spaces are ignored, and "two" gives 0.
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0.0; }
    }

    /**
     * Locale.US keeps the dot as the decimal separator whatever the phone's language; 6.109 gives
     * "6.1090".
     */
    public static String fDbl(double d) { return String.format(Locale.US, "%.4f", d); }
    public static String fDbl0(double d) { return String.format(Locale.US, "%.0f", d); }

    // ********* Files
    /** The file's text; empty while the file does not exist. */
    public static String File_Read(File folder, String name)
    {
        File f = new File(folder, name);
        // The buffer is sized from the file length; for a missing file the open then fails and
        // empty text is returned.
        byte[] b = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) { new DataInputStream(in).readFully(b); }
        catch (IOException e) { return ""; }
        return new String(b);
    }

    /** Writes or appends the text; the folder is made when missing. */
    static void File_Write(File folder, String name, String text, boolean append)
    {
        // Called on every write, so a deleted folder returns with the next log line.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name), append)) { out.write(text.getBytes()); }
        catch (IOException e) { }
    }
}
