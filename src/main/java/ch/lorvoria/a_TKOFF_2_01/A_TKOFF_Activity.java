/*
 * Builds the app's tabbed home screen: each of four tabs gets an icon indicator and an Intent that
 * launches a separate activity as its content. The tabs are added in the order Live, Config,
 * Logs/email, Places, so the bar order is not the order in which the specs are built.
 */
package ch.lorvoria.a_TKOFF_2_01;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class A_TKOFF_Activity extends TabActivity
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
	   super.onCreate(savedInstanceState);
       setContentView(R.layout.main);
          
       // getTabHost needs the layout set by setContentView to hold the TabHost, so setContentView
       // must run first.
       TabHost tabHost = getTabHost(); // The activity TabHost       
       
       // ********* Create an  Intent and  TabSpec for each Activity
       // Main tab
       TabHost.TabSpec main_spec = tabHost.newTabSpec("Live");       
       // An empty label with a drawable makes the tab show only its icon.
       main_spec.setIndicator("", getResources().getDrawable(R.drawable.ic_launcher));
       Intent mainIntent = new Intent(this, LiveActivity.class);
       // Using an Intent as content means the tab hosts a whole activity, created when the tab is
       // first shown.
       main_spec.setContent(mainIntent);
       // Do the same for the other tabs
       
       // Setup tab
       TabHost.TabSpec setup_spec = tabHost.newTabSpec("Config");
       setup_spec.setIndicator("", getResources().getDrawable(R.drawable.config));
       Intent setupIntent = new Intent(this, SetupsActivity.class);
       setup_spec.setContent(setupIntent);
       
       // Places
       TabHost.TabSpec places_spec = tabHost.newTabSpec("Places"); 
       places_spec.setIndicator(null, getResources().getDrawable(R.drawable.apt));
       Intent placesIntent = new Intent(this, AirportsAndPlacesActivity.class);
       places_spec.setContent(placesIntent);
       
       // Utilities - Logs
       TabHost.TabSpec utils_spec = tabHost.newTabSpec("Logs/email");       
       utils_spec.setIndicator("", getResources().getDrawable(R.drawable.logs));       
       Intent utilIntent = new Intent(this, UtilsActivity.class);
       utils_spec.setContent(utilIntent);

       // Add tabs defined above to the TabHost
       tabHost.addTab(main_spec);
       tabHost.addTab(setup_spec);
       tabHost.addTab(utils_spec);
       // Places is added last even though its spec is built third, so it ends up at the end of the
       // tab bar.
       tabHost.addTab(places_spec);
       
   }
}
