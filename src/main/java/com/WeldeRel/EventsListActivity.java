/*
 * Shows the trade fair events stored in the local database and keeps that database filled from the
 * server. On first start, when no sync record is stored, a worker thread downloads enterprise
 * details and events. It then posts a numbered message to the handler, which rebuilds the screen
 * on the UI thread. Otherwise a background service is started and the stored events are drawn at
 * once. In the single-event layout the list is skipped and the first event's menu opens directly.
 * The fields lstEvents, isCurrentEvent, isSingleEvent and progress are shared by the worker
 * threads, the handler and the click listeners.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TELMEREX.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EventsListActivity extends Activity {

    /**
     * Item IDs for the options menu; onOptionsItemSelected switches on these same values, so they
     * must stay distinct.
     */
    private static final int MENU_LOGIN = 1;
	private static final int MENU_VISITORS = 2;
	private static final int MENU_SYNCHRONIZE = 3;
	private static final int MENU_LOGOUT = 4;
	private static final int MENU_REFRESH = 5;
	
    
    /**
     * Events last loaded: loadEvents fills it from the database and each event button indexes into
     * it by its tag, so it must keep the order in which the buttons were built. Synchronize also
     * overwrites it with the server list.
     */
    ArrayList<Events> lstEvents;
	/**
	 * Shown only in the all-events layout, which is why the sync path checks isSingleEvent before
	 * every dismiss; the visitor sync path always shows it.
	 */
	ProgressDialog progress;
	DatabaseHandler db;
	Synchronize synchronize;
	/**
	 * isCurrentEvent picks upcoming (true) or past (false) events in db.getAllEvents; init sets
	 * isSingleEvent from the event type.
	 */
	boolean isCurrentEvent,newVersion,isSingleEvent;
	String Version;
	LinearLayout linAllEvents,linSingleEvents;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.events);
	   	
        // init must come after setContentView, since it looks up views, and before the branch
        // below, which reads isSingleEvent.
        init();
        
	   	// Because the event ID is reset here, the service below is always started with an EVENTID
	   	// extra of 0.
	   	GlobalVariables.setID_Events(0);
	   	GlobalVariables.setMenu_footerLink("");
	   	
	   	// Reads the device's Android ID setting and stores it in GlobalVariables.
	   	String androidID = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
	   	
	   	
	   	GlobalVariables.setDeviceNumber(androidID);
	
	   	newVersion = false;
	   	isCurrentEvent = true;
	   	db = new DatabaseHandler(this);
	   	
	  	// getting last updated date from db
	   	synchronize = db.getSynchronize(-1);
	  	// A null record means no sync has been stored yet, so the full download runs before
	  	// anything is drawn; the list then appears through handler message 1 or 4.
	  	if (synchronize == null)
	   	{	    	
	   		SynchronizeToServer();
	   	}
	   	else
	   	{
	   		//starting Synchronize the additional information from server
	   		Intent i = new Intent(this, BackgroundService.class);
	   		// The service gets the event ID, the search text and an update type, and the stored
	   		// data is drawn straight away without waiting for the service.
	   		i.putExtra("EVENTID", GlobalVariables.getID_Events());
	   		i.putExtra("SEARCHTEXT", GlobalVariables.getSearch_Text());
	   		i.putExtra("INTENTTYPE", "NEW_UPDATES");
			startService(i);
			
			if(!isSingleEvent)
			{
		   		loadEvents();
		 		loadEnterpriseDetails();
			} 
			else
			// for single event
			{
				// Single-event mode reads the stored events without building buttons, and after a
				// 2000 ms delay opens the first one as the current event.
				lstEvents = db.getAllEvents(isCurrentEvent);
				if (lstEvents != null && lstEvents.size() > 0)
		   		{
					Handler handler = new Handler();
			   	    handler.postDelayed(new Runnable() {
			   	    public void run() {
			   	    	
			   		  	GlobalVariables.setID_Events(lstEvents.get(0).getID());
			   		  	GlobalVariables.setApplicationTitle(lstEvents.get(0).getDescription());
						     
						Intent intent = new Intent(EventsListActivity.this,MenuOptionsActivity.class);
						startActivity(intent);
			   	    }}, 2000);
					
		   		}
		   		else
		   		{	   				
		   			// With an empty list the user stays on this screen with only the toast.
		   			Toast.makeText(getApplicationContext(), "No Events Found",10).show();
		   		}
			}	   		
	   	}
    }

	public void init() 
	{
		linAllEvents = (LinearLayout)findViewById(R.id.linAllEvent);
		linSingleEvents = (LinearLayout)findViewById(R.id.linSingleEvent);
		
		// Exactly one of the two layouts is shown: a null event type gives the full list and any
		// other value gives the single-event layout.
		if(GlobalVariables.getID_EventType()==null)
		{
			linAllEvents.setVisibility(View.VISIBLE);
			linSingleEvents.setVisibility(View.GONE);
			isSingleEvent = false;
		}
		else
		{
			linAllEvents.setVisibility(View.GONE);
			linSingleEvents.setVisibility(View.VISIBLE);
			isSingleEvent = true;
		}
			
	}


	/**
	 * Runs the full download on a new thread and reports back through handler. On success it sends
	 * 1 or 4, and with no network it sends 2 or 5, choosing between each pair by isSingleEvent. A
	 * failed sync sends 6, which closes the progress dialog, says so and leaves the screen as it
	 * is.
	 */
	public void SynchronizeToServer() 
	{
		if(!isSingleEvent)
			progress = ProgressDialog.show(this, "", getString(R.string.msg_Refresh));
		
		new Thread() {
                    public void run() {
                        
                    	try {
                    		
                    		if (isNetworkAvailable())
                    		{
                    			boolean result = Synchronize();
	                    		 
	                    		if (result) {
	                    			if(!isSingleEvent)
	                    				handler.sendEmptyMessage(1);
	                    			else
	                    				handler.sendEmptyMessage(4);
	                    		} else {
	                    			handler.sendEmptyMessage(6);
	                    		}
                    		}
                    		else
                    		{
                    			if(!isSingleEvent)
                    				handler.sendEmptyMessage(2);
                    			else
                    			handler.sendEmptyMessage(5);
                    		}

                    	} catch (Exception e) {
                    		
                    		if(!isSingleEvent)
                                progress.dismiss();
                    	}
                    }
                }.start();
	}

	// Downloads enterprise details and events and stores them with the sync time
	public boolean Synchronize() 
	{
		// Any exception from the server or database leaves the result false. Because the steps run
		// in order, a failure after addEnterpriseDetails keeps those details stored but writes no
		// sync record.
		boolean isSynchronized = false;
		try {			
			
			DataSource objDataSource = new DataSource();		
			
			EnterpriseDetails objEnterprise = objDataSource.getEnterpriseDetails();
			db.addEnterpriseDetails(objEnterprise);			
			
			lstEvents = objDataSource.getEventList();			
			db.addEvents(lstEvents);							
			
			// Stamps the current local time as a four-digit year, month and day, then hours,
			// minutes and seconds on a 24-hour clock.
			Calendar c = Calendar.getInstance(); 
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String formattedDateTime = df.format(c.getTime());
			
			Synchronize objSynchronize = new Synchronize();
			// Event ID -1 marks the global record, the same key that onCreate reads with
			// getSynchronize(-1).
			objSynchronize.setEventID(-1);
			objSynchronize.setLastModifiedDate(formattedDateTime);
			
			// Insert or update is chosen from the record onCreate found, and the field then holds
			// the stored record, so a later refresh updates it.
			if(synchronize ==null)
				db.addSynchronize(objSynchronize);
			else
				db.UpdateSynchronize(objSynchronize);
			synchronize = objSynchronize;
	    	
			isSynchronized = true;
			
		} catch (Exception e) {			
			isSynchronized=false;
		}

		return isSynchronized;
	}
	
	public boolean SynchronizeVisitorTracking() 
	{	
		// Always returns true, so the visitor sync thread sends message 3 whenever the network is
		// up.
		return true;
	}

	/**
	 * Follows the same thread and message pattern as SynchronizeToServer, but always shows its
	 * dialog and reports through messages 3 and 2.
	 */
	public void SynchronizeVisitorTracking_Progress() 
	{
			progress = ProgressDialog.show(this, "", getString(R.string.msg_VisitorSync));
		
			
			new Thread() {			
                    public void run() {
                        
                    	try {
                    		
                    		if (isNetworkAvailable())
                    		{
                    			boolean result = SynchronizeVisitorTracking(); 
	                    		 
	                    		 if (result) {
	                    				handler.sendEmptyMessage(3);
	                    		} else {
	                    				progress.dismiss();
	                    		} 
                    		}
                    		else
                    		{
                    				// Besides dismissing the dialog and showing the no-network
                    				// toast, message 2 also reloads the event list.
                    				handler.sendEmptyMessage(2);
                    		}

                    	} catch (Exception e) {
                    		
                                progress.dismiss();
                    	}
                    }
                }.start();
	}

	public void btnAbout_Click(View view) 
	{
		// The footer link is set before AboutActivity opens; onCreate resets it.
		GlobalVariables.setMenu_footerLink("E");
		Intent intent = new Intent(EventsListActivity.this,AboutActivity.class);
		startActivity(intent);
	}

	public void btnPastevents_Click(View view) 
	{
		// Sets the filter before loadEvents reads it, and swaps the two button backgrounds so the
		// pressed image marks the active tab.
		isCurrentEvent = false;
		Button btnPast = (Button)findViewById(R.id.Pastevents);
	    btnPast.setBackgroundResource(R.drawable.pastevent_pressed);
	    Button btnUpcoming = (Button)findViewById(R.id.Upcomingevents);
		btnUpcoming.setBackgroundResource(R.drawable.upcomingevents);
	    loadEvents();
	}

	public void btnUpcomingevents_Click(View view) 
	{
		isCurrentEvent = true;
		Button btnUpcoming = (Button)findViewById(R.id.Upcomingevents);
		btnUpcoming.setBackgroundResource(R.drawable.upcomingevent_pressed);
		Button btnPast = (Button)findViewById(R.id.Pastevents);
		btnPast.setBackgroundResource(R.drawable.pastevents);
	    loadEvents();
	}

	public void btnRefresh_Click(View view)
	{
		SynchronizeToServer();
	}
	
	private void loadEvents() 
    {
    	RelativeLayout rl = (RelativeLayout)findViewById(R.id.relLayoutEvents);
    	// Each call adds a fresh set of views, so all earlier buttons and labels are removed
    	// first.
    	rl.removeAllViews();

    	// Y is the running top offset in pixels for the current row; i is the row's position in
    	// lstEvents.
    	int Y=0,i=0;
    	
    	lstEvents = db.getAllEvents(isCurrentEvent);
    	
    	
    	for (final Events objEvents : lstEvents) 
    	{
    		final int ItemId = i;
    		
    		String strDate;
    		
    		// Dates that are equal after trimming are shown once; otherwise the range is shown as
    		// start - end. The untrimmed start date is what gets displayed.
    		if (objEvents.getStartDate().trim().equals(objEvents.getEndDate().trim()))
    		{
    			strDate = objEvents.getStartDate(); 
    		}
    		else
    		{
    			strDate = objEvents.getStartDate()+" - "+objEvents.getEndDate(); 
    		}
    		
    		Button btn = new Button(this);
    		btn.setLines(3); 
    		btn.setTextSize(12);
    		btn.setTypeface(null, Typeface.BOLD);
    		btn.setId(ItemId);
    		btn.setText(objEvents.getDescription());
    		btn.setGravity(Gravity.TOP);
    		btn.setPadding(10, 1, 10, 0);
    		// The tag holds the row index; the click listener parses it back and reads lstEvents
    		// at that index.
    		btn.setTag(ItemId);
    		btn.setBackgroundResource(R.drawable.event_status_future);
    		
    		 TextView lblDetail = new TextView(this);
    		 lblDetail.setTextSize(10);
    		 // Date and summary are joined with an HTML line break and then parsed, so any HTML in
    		 // the summary is rendered too.
    		 lblDetail.setText(Html.fromHtml(strDate + "<br />" + objEvents.getSummary()));
    		 
    		 lblDetail.setTextColor(Color.BLACK);
    		
    		btn.setOnClickListener(new View.OnClickListener() 
    		{
			
	                public void onClick(View v) 
	                {
	                	Button button = (Button)v;
	                	
	                	int ID = Integer.parseInt(button.getTag().toString()); 
	                		                	
	                	Events event = lstEvents.get(ID);
					  	
	                	// Only an active event becomes the current event and opens
	                	// MenuOptionsActivity; an inactive one shows a non-cancelable alert whose
	                	// OK button just closes it.
	                	if (event.getActive())
	                	{
					  		GlobalVariables.setID_Events(event.getID());
					  		GlobalVariables.setApplicationTitle(event.getDescription());
						     
							Intent intent = new Intent(EventsListActivity.this,MenuOptionsActivity.class);
							startActivity(intent);
	                	}
	                	else
	                	{
	                		AlertDialog.Builder builder = new AlertDialog.Builder(EventsListActivity.this);
	            			builder.setTitle(R.string.lbl_events_title);
	            			builder.setMessage(EventsListActivity.this.getString(R.string.msg_InActive))
	            			.setCancelable(false)
	            			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            	           public void onClick(DialogInterface dialog, int id) 
	            	           {		            	        	   
	            	           }
	            			});
	            			AlertDialog alert = builder.create();
	            			alert.show();
	                	}
	                      
		        }
		    });
	    		
    		
    		RelativeLayout.LayoutParams paramsDate = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		paramsDate.leftMargin=10;
    		paramsDate.topMargin=Y+39;
    		
    		// The width of the cell_exhibitors bitmap sets the label offsets. For example, a width
    		// of 480 gives label top Y+30, left 30 and button top 8; a width of 320 gives Y+23, 28
    		// and 6; a width of 300 or less gives Y+20, 25 and 6.
    		int actualWidth = getDrawableWidth(R.drawable.cell_exhibitors);
    		
    		int top,left,btn_top;
    		
    		if (actualWidth > 400)
    		{
    			top = Y+30;
        		left = 30;
        		btn_top = 8;
    		}
    		else if (actualWidth > 300)
    		{
    			top = Y+23;
        		left = 28;
        		btn_top = 6;
    		}
    		else
    		{
	    		top = Y+20;
	    		left=25;
	    		btn_top = 6;
    		}
    		
    		RelativeLayout.LayoutParams paramsDescription = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		paramsDescription.leftMargin=left;
    		paramsDescription.topMargin=top;

    		RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		paramsBtn.leftMargin=10;
    		paramsBtn.rightMargin=7;
    		// The label's top offset is larger than the button's in every width case, so within
    		// each row the label starts below the button's top edge.
    		paramsBtn.topMargin=btn_top+Y;
    		
    		rl.addView(btn, paramsBtn);
    		rl.addView(lblDetail,paramsDescription); 
    		
    		// Each row moves down by the height of the event_status_future bitmap plus 3 pixels;
    		// with an 80-pixel bitmap, rows start at 0, 83 and 166.
    		Y=Y+getDrawableHeight(R.drawable.event_status_future)+3;
    		i++;
    	
    	}
    }
	
	private void loadEnterpriseDetails() 
    {
		// Runs first so the past-events button is hidden whenever the database holds no past
		// events.
		HidePastEvents();
    	    	
		EnterpriseDetails objEnterprise = db.getEnterpriseDetails();
    	
    	if (objEnterprise != null)
    	{
	    	TextView lblContent1 = (TextView)findViewById(R.id.lblContent1);
	    	// Each of the three content parts starts on a new line indented by ten spaces, and the
	    	// view is made scrollable for longer text.
	    	String ContentText = "\n" + getSpace(10) + objEnterprise.getContent1() + "\n" + getSpace(10) + objEnterprise.getContent2() + "\n" + getSpace(10) + objEnterprise.getContent3();
	    	lblContent1.setText(ContentText);
	    	lblContent1.setMovementMethod(ScrollingMovementMethod.getInstance());
    	}
    }
	
	public void HidePastEvents()
	{
		ArrayList<Events> lstTemp = db.getAllEvents(false);
		
		Button btnPast = (Button)findViewById(R.id.Pastevents);
		
		if (lstTemp != null && lstTemp.size() > 0)
			btnPast.setVisibility(View.VISIBLE);
		else
			btnPast.setVisibility(View.GONE);
	}
	
    /**
     * Builds a string of Count spaces by repeated appending; a count of zero or less appends none.
     */
    public String getSpace(int Count)
    {
    	String value = "";	
    	
    	for (int i = 0; i < Count; i++) 
    	{
    		value += " ";
		}
    	
    	return value;
    }    
    
    /**
     * The drawable must be a BitmapDrawable or the cast throws ClassCastException; the result is
     * the bitmap's height in pixels.
     */
    public int getDrawableHeight(int drawableID)
	{
		BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(drawableID);	   
	   	return bd.getBitmap().getHeight();
	}    
    
    /**
     * Same cast rule as getDrawableHeight; returns the bitmap's width in pixels.
     */
    public int getDrawableWidth(int drawableID)
	{
		BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(drawableID);	   
	   	return bd.getBitmap().getWidth();
	}
    
	/**
	 * getActiveNetworkInfo returns null when no network is active, so that case counts as offline.
	 */
	private boolean isNetworkAvailable() 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Runs on the UI thread so the worker threads can rebuild views through it. The codes are: 1
	 * sync done (list), 2 no network (list redrawn from stored events), 3 visitor sync done, 4
	 * sync done (single event), 5 no network (single event), 6 sync failed.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) 
        {
             super.handleMessage(msg);

             switch (msg.what) {
             case 1:
            		loadEvents(); // load Events List
            		loadEnterpriseDetails(); // load About EventList and its Details
                    progress.dismiss();
                    break;
            	case 2:
            		loadEvents(); // load Events List
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_NoNetwork),10).show();
                    break;
            	case 3:
            		//visitor tracking
            		progress.dismiss();
                    break;
	            case 4:
	            	
	            	// Uses lstEvents as Synchronize just set it from the server list, and opens
	            	// its first event.
	            	if ((lstEvents != null && lstEvents.size() > 0))
	            	{
	            	  	GlobalVariables.setID_Events(lstEvents.get(0).getID());
	            	  	GlobalVariables.setApplicationTitle(lstEvents.get(0).getDescription());
					     
						Intent intent = new Intent(EventsListActivity.this,MenuOptionsActivity.class);
						startActivity(intent);
	            	}
	            	else
	            	{
		    			Toast.makeText(getApplicationContext(), "No Events Found",10).show();
		    		}
	            	
	                break;
	            case 5:
	            	Toast.makeText(getApplicationContext(), getString(R.string.msg_NoNetwork),10).show();
	            	
	                break;
	            case 6:
	            	if(!isSingleEvent)
	            		progress.dismiss();
	            	Toast.makeText(getApplicationContext(), getString(R.string.msg_ServerError),10).show();
	                break;
             }
        }
   };
   
   @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    
		// Refresh is always offered. With visitor tracking on, a logged-out user also gets Login,
		// and a logged-in user gets Scanning and Logout.
		if (GlobalVariables.getIsVisitorsTracking())
		{
			if (GlobalVariables.getUserDetails() == null)
			{
				menu.add(Menu.NONE, MENU_LOGIN, Menu.NONE, getString(R.string.mnu_UserLogin)).setIcon(R.drawable.mnu_userlogin);
			}
			else
			{
				menu.add(Menu.NONE, MENU_VISITORS, Menu.NONE, getString(R.string.mnu_Scanning)).setIcon(R.drawable.mnu_scanning);
				menu.add(Menu.NONE, MENU_LOGOUT, Menu.NONE, getString(R.string.mnu_UserLogout)).setIcon(R.drawable.mnu_userlogout);
			}
			
			menu.add(Menu.NONE, MENU_REFRESH, Menu.NONE, getString(R.string.mnu_Refresh));
		}
		else
		{
			menu.add(Menu.NONE, MENU_REFRESH, Menu.NONE, getString(R.string.mnu_Refresh));
		}
		
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
		switch (item.getItemId()) 
		{
				case MENU_LOGIN:
					// Clears the stored user before the login screen opens.
					GlobalVariables.setUserDetails(null);
					
					Intent intent_login = new Intent(this, LoginActivity.class);
					startActivity(intent_login);
					
					break;
				
				case MENU_VISITORS:
					Intent intent = new Intent(this, EnterpriseActivity.class);
					startActivity(intent);
					
					break;
				
				case MENU_SYNCHRONIZE:
					SynchronizeVisitorTracking_Progress();
					break;
				
				case MENU_LOGOUT:
					// Logging out clears the user and starts this activity again, so the new
					// instance builds its menu without the logged-in items.
					GlobalVariables.setUserDetails(null);
					
					Intent intent_logout = new Intent(this, EventsListActivity.class);
					startActivity(intent_logout);
					
					break;
					
				case MENU_REFRESH:
					SynchronizeToServer();
					break;
		}
		
		return true;
	}
}
