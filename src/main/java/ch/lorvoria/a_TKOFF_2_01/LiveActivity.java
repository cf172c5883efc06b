/*
 * Live display tab: it starts the Cst service with a "location" extra, then redraws a status text
 * and two coloured buttons from Cst's static fields on a repeating Handler timer. The Runnable
 * reposts itself while scd_on is true, and start_stop_timer only sets that flag, so a stop takes
 * effect at the next tick. Lifecycle methods pause and resume the timer, and refresh_dsp is
 * throttled through Cst.timeLastScreenRefresh to one redraw per 250 ms.
 */
package ch.lorvoria.a_TKOFF_2_01;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveActivity extends Activity
{	 
    /**
     * Kept so button1 can stop the same service that onCreate started.
     */
    private Intent serviceIntent;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{				
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.live_layout);
	   
	    // GPS + BL start
		serviceIntent = new Intent(this, Cst.class);
		serviceIntent.putExtra("location", true);		
		startService(serviceIntent);  	
	    
	    // The int argument is not read by start_stop_timer; the first tick always comes 1000 ms
	    // later.
	    start_stop_timer(false, 1000); // Here starter handler = scheduler for the delay
	}

	@Override
	public void onPause() {
	    super.onPause();  
	    start_stop_timer(true, 1); // Here stop/end handler = end scheduler for the delay
	}	
	
	@Override
	public void onResume() {
	    super.onResume();        
	    start_stop_timer(false, 1000); // Here starter handler = scheduler for the delay
	}	
	
    @Override
    public void onDestroy() 
    {
        super.onDestroy();        
        start_stop_timer(true, 1); // Here stop/end handler = end scheduler for the delay
    }

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
    {
	     return true;
    }	  
	
	/**
	 * Read by the Runnable after each redraw; false ends the repost chain.
	 */
	public boolean scd_on=true; 
	 public Handler handler = new Handler();	 	
	 private Runnable runnable = new Runnable() 
	 {
      @Override
      public void run() 
      {      	  
    	  refresh_dsp("", "");
    	  
          if (scd_on) 
        	  handler.postDelayed(this, Math.max(1500, Cst.delayMS));
      }
    };
	
    // refresh scheduler
    public void start_stop_timer(boolean force_stop, int i)
    {    
   	 if (force_stop)
   	 {
   		 // Queued posts are not removed; a pending run still redraws once, then sees false and
   		 // stops reposting.
   		 scd_on = false;
   	 }
	 else 
	 {
		 handler.postDelayed(runnable, 1000);
		 scd_on = true;
	 }			
   }  
   
   // Display on screen
    public void refresh_dsp(String info, String extra)
    {
    	long tms;
    	tms = System.currentTimeMillis();
    	// A call within 250 ms of the last accepted redraw returns at once, e.g. calls at 1000 and
    	// 1200 ms draw only once.
    	if (tms - Cst.timeLastScreenRefresh < 250) return;
    	Cst.timeLastScreenRefresh = tms;
    	
 	   	TextView subt = (TextView)findViewById(R.id.TV1);
        if (subt != null) 
        {
        	String tt="";

        	// The buttons are refreshed even when the detailed text is hidden.
        	refresh_buttons();
      	  
    		if (!Cst.detailedOutput)
    		{	
    			// With detailed output off the text view is hidden and no text is built.
    			subt.setVisibility(View.GONE);
    		}
    		else // Output requested
    		{
    			subt.setVisibility(View.VISIBLE);    
    	  	  	
    	  	  	tt = Cst.sData_circle + "\n";
    	  	  	tt +=  Cst.strGpsStats+"\n";  		
    	  		
    	  		// Multiplying by 3.6 turns metres per second into the km/h shown.
    	  		tt +=  Cst.fDbl0(Cst.last_vitesse*3.6)+"Km/h "+
    	  				Cst.fDbl(Cst.last_latitude)+"° "+
    	  				Cst.fDbl(Cst.last_longitude)+"° "+
    	  				Cst.fDbl0(Cst.last_altitude)+"m\n";		

        		tt +=  Cst.last_list_dist; 
  		  	  	
        		tt += "ticks = "+Cst.global_ctr;
          		tt += "\n_______\n";
    		  	tt += info;
    		  	subt.setText(tt);                
    		} // detailed
        } // != null
    }    
    
    
    /**
     * With detailed output on, returns the time, then the four values each after sep, then
     * end_str; otherwise just time, sep and end_str.
     */
    static String build_string(String tim, String sep, String end_str, Double lo, Double la, Double sp, Double al)
    {
		String tt="";
    	if (Cst.detailedOutput)
    	{ 
    		tt += tim + sep + 
    		Cst.fDbl(lo) + sep + 
    		Cst.fDbl(la) + sep + 
    		Cst.fDbl(sp) + sep + 
    		Cst.fDbl(al) + end_str;
    	}
    	else 
    		tt += tim + sep + end_str;
    	return tt;

    }
    
    /**
     * Formats the current time with the given SimpleDateFormat pattern; an invalid pattern throws
     * IllegalArgumentException.
     */
    static String sdtt(String s)
    {
		SimpleDateFormat formatter = new SimpleDateFormat(s);
		return formatter.format(new Date());
    }
    

    /**
     * button2 only closes the activity and leaves the service running, while button1 also stops
     * the timer and the service; all paths end with refresh_dsp, which the throttle may skip.
     */
    public void OnClick2(View v) 
    {
    	switch (v.getId()) {
    	
          case R.id.ubt3:
        	  Cst.detailedOutput = !Cst.detailedOutput;      
              break;
    	
    	  case R.id.button2:
        	  finish();      
              break;    	  
    	
          case R.id.button1:
    			start_stop_timer(true, 1); // Here stop/end handler = end scheduler for the delay
    			stopService(serviceIntent);  	  	        	  
 	         	finish();      
    		  break;
        }
    	refresh_dsp("", "");    	
    }	 
    
    
    void refresh_buttons()
    {  int my_color;    	
	   TextView ubt3;
			   
    	// The cast applies to last_vitesse before the multiply, so 10.7 m/s gives 10*4 = 40 red.
    	my_color = Color.rgb( (int)Cst.last_vitesse*4, 0, 0);
 	    String str =  Cst.fDbl(Cst.last_distance)+"Km "+
	  	  		Cst.last_name+" "+
	  	  		Cst.fDbl0(Cst.last_head)+"°\n"+
	  	  		"alti: "+ Cst.fDbl0(Cst.last_altitude)+"m\n"+		
	  	  		" speed: "+
	  	  		Cst.fDbl0(Cst.last_vitesse*3.6)+" Km/h\n"+
	  	  		"Track: "+  Cst.track+"°\n"+ Cst.nbSatellites_in_sight+" satellite(s)";
	  		  	  	  	  	  	  	
	  		ubt3 = (TextView) findViewById(R.id.ubt3); 	
	  		ubt3.setText(str); 
	  		ubt3.setBackgroundColor(my_color);
	  		    	
   	  		TextView button2 = (TextView) findViewById(R.id.button2);  
   	        // Inverse shade for button2: the same 10 m/s gives 255 - 40 = 215.
   	        my_color = Color.rgb( 255 - ((int)Cst.last_vitesse*4), 0, 0);
   	  		button2.setBackgroundColor(my_color);
    }         
    
}
