/*
 * Lets the user browse and edit a list of named positions held in Cst's parallel arrays APT_name,
 * APT_lat and APT_lon, with i as the current slot. Every button first copies the three edit fields
 * back into slot i, writes the file and reads it again, and then moves or redisplays.
 * Cst.read_apt_file in onCreate has to fill the arrays before show_apt reads slot 0.
 */
package ch.lorvoria.a_TKOFF_2_01;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class AirportsAndPlacesActivity extends Activity
{
	/**
	 * Current slot index; it starts at 0 and the buttons keep it within 0 to length-1.
	 */
	int i=0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airports_layout);        
        Cst.read_apt_file();        
    	show_apt(i);
    }

    public void clic(View v) 
    {
        switch (v.getId()) {
          case R.id.bta: 
            // Puts "HERE" and the last known position into slot i and shows them; store_apt then
            // reads the fields back, so the shown values are the ones saved.
            Cst.APT_name[i] = "HERE";
    		Cst.APT_lat[i] = Cst.last_latitude;
    		Cst.APT_lon[i] = Cst.last_longitude;        	          		
    		show_apt(i);     	  
			store_apt(i);
			Cst.write_apt_file();
			Cst.read_apt_file(); 
            break;
          case R.id.btb:
        	  store_apt(i);
    		  Cst.write_apt_file();
    		  Cst.read_apt_file();     	
        	  i++;
        	  // Wraps forward: with 10 slots, i=9 becomes 10, and 10 % 10 gives 0.
        	  i %= Cst.APT_name.length;
        	  i = Math.min(i, Cst.APT_name.length-1);
        	  show_apt(i);        	  
          break;
          case R.id.btc:
        	  store_apt(i);
 	          Cst.write_apt_file();
 	          Cst.read_apt_file();     	
        	  // Wraps backward: at i=0 with 10 slots, i is set to 10 and the predecrement gives 9;
        	  // otherwise i just drops by one.
        	  if (i==0) i = Cst.APT_name.length;  // rotate
        	  i = Math.max(--i, 0);
        	  show_apt(i);
        	  break;
          case R.id.btd:
    		  // Saves and redisplays the current slot without moving.
    		  store_apt(i);   
    		  Cst.write_apt_file();
    		  Cst.read_apt_file();    		  
        	  show_apt(i);        	  
          break;
        }
    }

	
	
    /**
     * The parameter hides the field of the same name; callers pass the field.
     */
    void show_apt(int i)
    {
		EditText AptNo = (EditText)findViewById(R.id.AptNo);		
		EditText aN = (EditText)findViewById(R.id.aptName);
	    EditText lat = (EditText)findViewById(R.id.latitude);
	    EditText lon = (EditText)findViewById(R.id.longitude);		

		AptNo.setText("APT number : "+i);
		aN.setText(Cst.APT_name[i]);
		lat.setText(Cst.APT_lat[i].toString());
		lon.setText(Cst.APT_lon[i].toString());		    	
    }
    
    void store_apt(int i)
    {
	    EditText aN = (EditText)findViewById(R.id.aptName);
	    EditText lat = (EditText)findViewById(R.id.latitude);
	    EditText lon = (EditText)findViewById(R.id.longitude);		

	    Cst.APT_name[i] = aN.getText().toString();
	    Cst.APT_lat[i]  = Cst.convert_to_double(lat.getText().toString());
	    Cst.APT_lon[i]  = Cst.convert_to_double(lon.getText().toString());
    }    
}
