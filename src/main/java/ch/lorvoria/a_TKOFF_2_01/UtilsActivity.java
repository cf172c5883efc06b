/*
 * Log viewer tab: reads up to three log files from Cst.monFolder, joins the chosen ones into one
 * text field and can send that text by email. Check boxes log1 to log3 pick the files, and
 * onCreate ticks all three and loads them. Every click re-reads the chosen files, after sending
 * the mail when the email button was pressed.
 */
package ch.lorvoria.a_TKOFF_2_01;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

public class UtilsActivity extends Activity
{
	int i=0;
	EditText text;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utils_layout);                
    	text = (EditText)findViewById(R.id.txV1);
    	((CheckBox)findViewById(R.id.log1)).setChecked(true);
    	((CheckBox)findViewById(R.id.log2)).setChecked(true);
    	((CheckBox)findViewById(R.id.log3)).setChecked(true);
    	read_data( true, true, true);
    }
    
    @Override
    protected void onResume()
    {
      super.onResume();
    } 
          
    /**
     * Order is fixed: take-off/landing file, summary file, then the main file; the first two are
     * each followed by a separator line.
     */
    public void read_data(Boolean l, Boolean l2, Boolean l3)
    {	
    	String ss ="";
    	
      	if (l==true)
          	ss += Cst.File_Read(Cst.monFolder, Cst.a_TKOFF_File_tkof_land)+"\n----------\n";
      	if (l2==true)
          	ss += Cst.File_Read(Cst.monFolder, Cst.a_TKOFF_File_summary)+"\n----------\n"; 
      	if (l3==true)          	
          	ss += Cst.File_Read(Cst.monFolder, Cst.a_TKOFF_File);		
		text.setText(ss+"____E_O_F_____\n");		
		// The text is never empty because the end marker is always appended, so index 1 exists;
		// the cursor lands near the top.
		text.setSelection(1);
    }
    
    public void clic(View v) 
	{		
		String ss ="";
		boolean l = ( (CheckBox)findViewById(R.id.log1)).isChecked();
		boolean l2 = ( (CheckBox)findViewById(R.id.log2)).isChecked();
		boolean l3 = ( (CheckBox)findViewById(R.id.log3)).isChecked();		
		
        switch (v.getId()) 
        {
          case R.id.btEmail: 

        	  // The mail body is the text in the field, including any edits by the user, not a
        	  // fresh file read.
        	  ss = text.getText().toString();
        		send_mail(Cst.destinataire, "TakeOFF and Landings report summary",	ss);        																					
            break;      
        }
        // Runs on every click, refreshing the text with the current box states.
        read_data(l,l2,l3);
	}  
    
	/**
	 * Builds an ACTION_SEND intent with one recipient, a subject and a body; the message/rfc822
	 * type and createChooser let the user pick an email app.
	 */
	void send_mail(String to, String subject, String message){
		
		Intent email = new Intent(Intent.ACTION_SEND);
		
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{ to} );
		
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		
		email.putExtra(Intent.EXTRA_TEXT, message);
		
		// MIME type describing the contents
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, "Choose an Email client :"));
	}
    	
	
}
