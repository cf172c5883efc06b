/*
 * Settings tab that moves values between its form widgets and Cst's static settings. get_prefs
 * first calls Cst.restore_my_vars and then fills every field and check box from Cst; set_prefs
 * reads every widget back through Cst's setters and ends with Cst.save_my_vars. Values are saved
 * on pause and on the button, and reloaded on create and resume, so coming back to the tab shows
 * what was last stored. Text fields are handed to Cst as raw strings.
 */
package ch.lorvoria.a_TKOFF_2_01;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

public class SetupsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_layout);
        get_prefs(); 	    	        
    }
    
    public void OnClick2(View v) {
        // Saves without reloading, so the form keeps the text as typed.
        set_prefs();
    }

    
    @Override
    protected void onPause() {
      super.onPause();  
      // Saving here catches edits when the user switches tabs, before onResume reloads them.
      set_prefs();
    } 

    @Override
    protected void onResume() {
      super.onResume();
      get_prefs();        	    
    } 
    
    
    
    // Just a simple method for storing preference data
    void set_prefs() 
	{
      EditText edtMAIL = (EditText) findViewById(R.id.edtMAIL);
      Cst.setMailAdr(edtMAIL.getText().toString());
      
      EditText EdtRADIUS = (EditText) findViewById(R.id.EdtRADIUS);
      Cst.setRadius(EdtRADIUS.getText().toString());    
      
      EditText EditStallSpeed = (EditText) findViewById(R.id.EditStallSpeed);
      Cst.setStallSpeed(EditStallSpeed.getText().toString());  
      
      EditText txt2log = (EditText) findViewById(R.id.txt2log);
      Cst.settxt2log(txt2log.getText().toString()); 
                
      CheckBox beepOnOff = (CheckBox) findViewById(R.id.beepOnOff);
      // Check boxes write straight into Cst's static fields, so LiveActivity sees a change to
      // detailedOutput on its next redraw.
      Cst.beepEnable = beepOnOff.isChecked();
      
      CheckBox GPSon = (CheckBox) findViewById(R.id.GPSon);
      Cst.GPS_on = GPSon.isChecked();
      
      CheckBox outputDetailled = (CheckBox) findViewById(R.id.outputDetailled);
      Cst.detailedOutput = outputDetailled.isChecked();
      
      EditText editTicksDelay = (EditText) findViewById(R.id.editTicksDelay);
      Cst.setdelayMS(editTicksDelay.getText().toString());
      
      EditText editPRM1 = (EditText) findViewById(R.id.editPRM1);
      Cst.setLocationUpdates_DeltaT(editPRM1.getText().toString());
      
      EditText editPRM2 = (EditText) findViewById(R.id.editPRM2);
      Cst.setLocationUpdates_DeltaD(editPRM2.getText().toString());
    
	  // Must come after all setters so it persists the values just set.
	  Cst.save_my_vars();	  
    }
    
    // Here get back - Just a simple method for retrieving preference data
    void get_prefs() 
    {
	  // Restores the stored values into Cst before they are copied into the widgets, so the form
	  // shows what was saved.
	  Cst.restore_my_vars();	 
        
	  EditText edtMAIL = (EditText) findViewById(R.id.edtMAIL);
	  edtMAIL.setText(Cst.getMailAdr());
	      
	  EditText EdtRADIUS = (EditText) findViewById(R.id.EdtRADIUS);
	  EdtRADIUS.setText(Cst.getRadius());
	      
	  EditText EditStallSpeed = (EditText) findViewById(R.id.EditStallSpeed);
	  EditStallSpeed.setText(Cst.getStallSpeed());
	      
	  EditText txt2log = (EditText) findViewById(R.id.txt2log);
	  txt2log.setText(Cst.gettxt2log()); 
	                
	  CheckBox beepOnOff = (CheckBox) findViewById(R.id.beepOnOff);
	  beepOnOff.setChecked(Cst.beepEnable);
	      
	  CheckBox GPSon = (CheckBox) findViewById(R.id.GPSon);
	  GPSon.setChecked(Cst.GPS_on);
	      
	  CheckBox outputDetailled = (CheckBox) findViewById(R.id.outputDetailled);
	  outputDetailled.setChecked(Cst.detailedOutput);
	  
	  EditText editTicksDelay = (EditText) findViewById(R.id.editTicksDelay);
	  editTicksDelay.setText(Cst.getdelayMS());
	  
	  EditText editPRM1 = (EditText) findViewById(R.id.editPRM1);
	  editPRM1.setText(Cst.getLocationUpdates_DeltaT());
	      
	  EditText editPRM2 = (EditText) findViewById(R.id.editPRM2);
	  editPRM2.setText(Cst.getLocationUpdates_DeltaD());
    }    
       
    
}
