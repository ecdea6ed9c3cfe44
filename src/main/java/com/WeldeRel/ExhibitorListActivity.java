/*
 * Shows a searchable list of exhibitors for the current event, with favourite toggling and an
 * alphabet side bar for jumping through the list. onCreate starts a worker thread that reads
 * exhibitors from the database into ExhibitorList. A Handler then binds the list on the UI thread
 * and wires the click, context menu, swipe and search listeners. The adapter is built over
 * SearchList, so row positions from clicks, button tags and menus index SearchList. When the
 * window gains focus, createIndex groups ExhibitorList by first letter and setSourceForIndex draws
 * the letters. Touches and drags on the bar map a Y position to a list position through
 * displayListItem.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.TELMEREX.R;

import java.util.ArrayList;

public class ExhibitorListActivity extends Activity {
    EditText SearchText;
    /**
     * Length of the current search text, set by the text watcher just before SearchFilter reads
     * it.
     */
    int textlength=0;
    ListView lstView;
    /**
     * Full result of the last database read. init starts it empty, so onWindowFocusChanged skips
     * the side index until loading finishes.
     */
    ArrayList<Exhibitor> ExhibitorList;
    /**
     * Rows the adapter currently shows. With no filter it is the same list object as
     * ExhibitorList; otherwise it is a new filtered list holding the same Exhibitor objects.
     */
    ArrayList<Exhibitor> SearchList;
	DatabaseHandler db;
	DataSource objDataSource;
	ExhibitorAdapter objExhibitorAdapter;
	LinearLayout linLayoutExhibitors;
	LinearLayout mainlinLayout;
	ImageButton logo;
    ProgressDialog progress;
    LinearLayout sideIndex;
    private int sideIndexHeight;
    /**
     * Static, so the last touch position on the side bar is shared by every instance of this
     * activity; onScroll moves it by each drag step.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    /**
     * One Object[3] per letter run: the letter, the first list position and the last list
     * position, as built by createIndex.
     */
    private ArrayList<Object[]> indexList = null;
    private int indexListSize;
    /**
     * Fed by onTouchEvent for side bar drags, while mGestureDetector_List is fed by the list's
     * touch listener to catch swipes.
     */
    private GestureDetector mGestureDetector;
    private GestureDetector mGestureDetector_List;
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, otherwise the window throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.exhibitorlist);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		db = new DatabaseHandler(this);
		
		//Set Titlebar
		TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
		lblTitle.setText(GlobalVariables.getApplicationTitle());
		logo =(ImageButton)findViewById(R.id.logo);
		
		// Runs before loading starts, so the data source, the empty ExhibitorList and the gesture
		// detectors exist before the worker thread or any focus or touch callback uses them.
		this.init();
		
		//Show conference logo for non-exhibitor lists
		if( GlobalVariables.getIsExhibitor()!=true)
		{
			logo.setBackgroundResource(R.drawable.conf_logo);
		}
		// Returns at once; the list is filled later on the UI thread by handler.
		LoadExhibitor_Progress();
		
		SearchText = (EditText) findViewById(R.id.Search);
    }
    
    public void init()
    {
    	objDataSource = new DataSource();
    	ExhibitorList=new ArrayList<Exhibitor>();
    	linLayoutExhibitors = (LinearLayout)findViewById(R.id.linLayoutExhibitors);

	  //initialize GestureDetector for slide view.
        mGestureDetector = new GestureDetector(this, new SideIndexGestureListener());
        mGestureDetector_List=new GestureDetector(this, listOnGestureListener);
	}
    
    //load the Exhibitor List in list
    private void LoadExhibitorList()
    {
    	// Built over SearchList, which getExhibitorData points at the full list before this runs.
    	objExhibitorAdapter = new ExhibitorAdapter(getApplicationContext(),SearchList,this);
    	
    	lstView = (ListView)findViewById(R.id.drpEnterprise);  
		lstView.setTextFilterEnabled(true);
		
		//list on item click event handler
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView parent, View view, int position, long id){
                GlobalVariables.setExhibitor(SearchList.get(position));
                Intent intent=new Intent(ExhibitorListActivity.this, ExhibitorDetailActivity.class);
                startActivity(intent); 
           }
        }); 
    	
		//context menu register for list
        registerForContextMenu(lstView);
        // Returning false lets the ListView still handle the same touch for scrolling and clicks,
        // while the detector only watches it for swipes.
        lstView.setOnTouchListener(new View.OnTouchListener()
	    {                                                                             
	          public boolean onTouch(View v, MotionEvent event) 
	          {
	        	  mGestureDetector_List.onTouchEvent(event);
	        	  return false;
	          }
	    });
        
		lstView.setAdapter(objExhibitorAdapter);
		
        SearchText = (EditText) findViewById(R.id.Search);
	    // Every text change rebuilds the adapter through SearchFilter.
	    SearchText.addTextChangedListener(new TextWatcher() {
        		public void afterTextChanged(Editable s) { 
        		 }
	
        		public void beforeTextChanged(CharSequence s, int start,  int count, int after) {
				}
	
        		public void onTextChanged(CharSequence s, int start, int before,int count) {
        			// textlength must be set before SearchFilter runs, because SearchFilter reads
        			// it instead of the argument's length.
        			textlength = SearchText.getText().length();
        			SearchFilter(SearchText.getText().toString());
        		}
  	 });	 
	    
    }
    
    
    /**
     * Builds a new SearchList of exhibitors whose name contains the query, ignoring case, then
     * rebinds the list. Example: the query "ab" keeps "Cabin" and drops "Acme", and names shorter
     * than the query are skipped before the contains test. An empty query adds nothing in the
     * loop, jumps the list to the top and then restores SearchList to ExhibitorList itself.
     */
    public void SearchFilter(String textSearch)
    {
    	 SearchList =new ArrayList<Exhibitor>();
         for(final Exhibitor objExhibitor : ExhibitorList)
         {
            
             if(textlength <= objExhibitor.getExhibitorName().length())
              {
            	 if(textlength==0)
   		    	 {
            		 ListView lst = (ListView) findViewById(R.id.drpEnterprise);
   				    lst.setSelection(0);
   			    	 
   		    	 }
            	 else
            	 {
            		 if (objExhibitor.getExhibitorName().toUpperCase().contains(textSearch.toUpperCase()))
                     {
                     	SearchList.add(objExhibitor);
            
                     }
            	 }                      
              }
         }
         
         //hide Sideindex when search
         if(sideIndex!=null)
         {
        	 sideIndex.setVisibility(View.GONE);
         }
         if(textSearch.length()<=0)
         {
        	 SearchList=ExhibitorList;
        	 if(sideIndex!=null)
             {
            	 sideIndex.setVisibility(View.VISIBLE);
             }
         }
         
		 // A fresh adapter is set on each change rather than notifying the old one.
		 objExhibitorAdapter = new ExhibitorAdapter(getApplicationContext(),SearchList,this);
		 lstView.setAdapter(objExhibitorAdapter);
	}
    
    
    //Favourite /Add Favourite from Exhibitor List
    public void btnFavourite_Click(View v)
    {
    	// The button's tag must hold the row position as text, since parseInt throws on anything
    	// else.
    	Button btnFavourite = (Button)v;
    	
    	//get index of list Item
    	int ListIndex = Integer.parseInt(btnFavourite.getTag().toString());
    	
    	//get the exhibitor of particular row (the list shows SearchList)
    	Exhibitor objExhibitor = SearchList.get(ListIndex);
    		
    		//Check its already in Favourts or not
    		if(objExhibitor.getIsFavourite() != true)
    		{
    			// The favourite row is added only when the database flag update reports success. A
    			// false result leaves the favourites and the button unchanged.
    			boolean blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId(), true);
    			if(blnResult)
				{
					Favourite objFavourite = new Favourite();
					
					objFavourite.setID_Event(GlobalVariables.getID_Events());
					objFavourite.setID_Exhibitor(objExhibitor.getId());
					objFavourite.setExhibitorName(objExhibitor.getExhibitorName());
					
        			// Type "T" matches the type getExhibitorData requests for exhibitor lists; any
        			// other type is stored as not an exhibitor.
        			if(objExhibitor.getType().equals("T"))
        			{
        				objFavourite.setIsExhibitor(true);
        			}
        			else
        			{
        				objFavourite.setIsExhibitor(false);
        			}
					
					//add object to favourite
					db.addFavourite(objFavourite);
					setIsFavourite_Exhibitor(ListIndex, true);
					btnFavourite.setBackgroundResource(R.drawable.favourite_add);
				}
    		}
    		else
    		{
    			// Removal likewise runs only when the flag update succeeds.
    			boolean blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId(), false);
    			if(blnResult)
				{
    				db.deleteFavourite(objExhibitor.getEventID(), objExhibitor.getId());
    				//call this function to refresh its favourits status
    				setIsFavourite_Exhibitor(ListIndex, false);
    				btnFavourite.setBackgroundResource(R.drawable.favourites_option);
				}
    		}	
    	
    }
    
    
  //Create context menu for favourite and View Detail
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, v, menuInfo);
      menu.setHeaderTitle("Exhibitor Menu");
      // menuInfo is an AdapterContextMenuInfo because the menu was registered on the ListView in
      // LoadExhibitorList.
      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
      int position = info.position;
    	
      //get the exhibitor of particular row (the list shows SearchList)
      Exhibitor objExhibitor = SearchList.get(position);
      
      if(objExhibitor.getIsFavourite())
      {
    	  // Every item shares v.getId(), so onContextItemSelected tells the items apart by these
    	  // exact title strings. A title changed here must also be changed there.
    	  menu.add(Menu.NONE, v.getId(), Menu.NONE, "Remove Favourites");
      }
      else
      {
    	  menu.add(Menu.NONE, v.getId(), Menu.NONE, "Add Favourites");
      }
      menu.add(Menu.NONE, v.getId(), Menu.NONE, "View Details");
    }
    
   //onclick context menu item
    @Override
    public boolean onContextItemSelected(MenuItem item) {

      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      Exhibitor objExhibitor = SearchList.get(info.position);
	  // Stored before the branch so View Details opens ExhibitorDetailActivity on this row's
	  // exhibitor.
	  GlobalVariables.setExhibitor(objExhibitor);
		
	  //Add Favourites
	  if(item.getTitle()=="Add Favourites")
      { 
    		Button btnFavourite=(Button)findViewById(R.id.btnfav);
					
    		if(objExhibitor.getIsFavourite() != true)
    		{
    			boolean blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId(), true);
    			if(blnResult)
				{
					Favourite objFavourite = new Favourite();
					
					objFavourite.setID_Event(GlobalVariables.getID_Events());
					objFavourite.setID_Exhibitor(objExhibitor.getId());
					objFavourite.setExhibitorName(objExhibitor.getExhibitorName());
					
        			if(objExhibitor.getType().equals("T"))
        			{
        				objFavourite.setIsExhibitor(true);
        			}
        			else
        			{
        				objFavourite.setIsExhibitor(false);
        			}
					
					//add object to favourite
					db.addFavourite(objFavourite);
					objExhibitor.setIsFavourite(true);
					btnFavourite.setBackgroundResource(R.drawable.favourite_add);
					// Redraws the visible rows so they are rebound from the adapter with the
					// updated flag.
					lstView.invalidateViews();
				}
    		}
      }
      
    //--Remove Favourites--
      else if(item.getTitle()=="Remove Favourites")
	  {
    		Button btnFavourite=(Button)findViewById(R.id.btnfav);
    	
			boolean blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId(), false);
			if(blnResult)
			{
				db.deleteFavourite(objExhibitor.getEventID(), objExhibitor.getId());
				btnFavourite.setBackgroundResource(R.drawable.favourites_option);
				
				objExhibitor.setIsFavourite(false);
				lstView.invalidateViews();
			}
      }
      
      //--View Details--
      else if(item.getTitle()=="View Details")
      {
          Intent newWindow = new Intent(this, ExhibitorDetailActivity.class);
          
          startActivity(newWindow);
      }
      else
      {
    	  // Unknown titles return false so the framework can pass the selection on.
    	  return false;
      }
      
	  return true;
    }
    
    /**
     * Sets the flag on the shared Exhibitor object, so ExhibitorList sees the change too; the set
     * call puts the same object back at its position.
     */
    public void setIsFavourite_Exhibitor(int index,boolean bln)
    {
    	Exhibitor objExhibitor = SearchList.get(index);
    	objExhibitor.setIsFavourite(bln);
    	
    	SearchList.set(index, objExhibitor);
    }
 
	//--get all list from database and store it into arraylist--
    public boolean getExhibitorData()
    {
    	// Runs on the worker thread. It requests type "T" for exhibitor lists and "C" otherwise,
    	// filtered by the current event and the global search text. Any exception leaves result
    	// false, which makes LoadExhibitor_Progress dismiss the dialog without binding the list.
    	boolean result=false;
    	try
    	{
    		String Type = "C";
    		if(GlobalVariables.getIsExhibitor()==true)
    		{
    			Type = "T";
    		}
    		
    		// Reading all Exhibitor  
    		ExhibitorList=db.getAllExhibitors(GlobalVariables.getID_Events(),GlobalVariables.getSearch_Text(),Type);
    		
    		//SearchList
    		SearchList = ExhibitorList;
    		// Both list names now refer to the same unfiltered list object.
    		result=true;

    	}
    	catch(Exception ex)
    	{
    		
    	}
    	return result;
    }
    
  //show progress dialog while exhibitors are read from the database
    public void LoadExhibitor_Progress()
    {
        //Show progress dialog
        progress=ProgressDialog.show(this,"",getString(R.string.preLoad_Loading));
        // The database read runs off the UI thread. Only the success path posts to handler, which
        // binds the list on the thread that owns the views.
        new Thread()
        {
          public void run()
          {
            try
            {
            	
	           		  boolean result = getExhibitorData();
	           		  if(result==true)
	           		  {
	           			  // Message 1 selects the loading case in handler.
	           			  handler.sendEmptyMessage(1);
	           		  }
	           		  else
	           		  {              	   
	           			 progress.dismiss();
	           		  }
            	 
            
            }
            catch(Exception ex)
            {
            	progress.dismiss();
            }
          }
          
        }.start();
       
    }
    
    //handler which fills the list once the exhibitor data is loaded
    private Handler handler = new Handler()
    {
    	 // The Handler is created while the activity is constructed, so it is bound to that
    	 // thread's looper. handleMessage runs there, where LoadExhibitorList may touch views.
    	 public void handleMessage(Message msg)
    	 {
    		 super.handleMessage(msg);

    		 // Cases 1 and 2 both bind the list and close the dialog; other codes are ignored.
    		 switch (msg.what)
    		 {
    		 //case 1:Exhibitors
    		 case 1:    			
    			LoadExhibitorList();
    		 	progress.dismiss();
    		 	break;
    		 	
    		 //Case 2: Search
    		 case 2:
    			 LoadExhibitorList();
     		 	 progress.dismiss();
     		 	break;
    		 }
    	 }
    	};

    	//Call about.class
    	public void btnAbout_Click(View v)
    	{
    		// Stores "EX" as the footer link in GlobalVariables before AboutActivity starts.
    		GlobalVariables.setMenu_footerLink("EX");
    		Intent intent=new Intent(ExhibitorListActivity.this, AboutActivity.class);
    	    startActivity(intent);
    	}
    
    public void onBackPressed() {
        super.onBackPressed();

        // Back leads to MenuOptionsActivity, and this activity is finished so it does not stay on
        // the stack.
        Intent myIntent = new Intent(ExhibitorListActivity.this, MenuOptionsActivity.class);
        ExhibitorListActivity.this.startActivity(myIntent);
        ExhibitorListActivity.this.finish();
        
    }
    

	/*
	 * Drawable sizes and side index
	 */
	
	//to get drawable height
	public int getDrawableHeight(int drawableID)
	{
		// The cast requires a bitmap resource, so any other drawable type throws
		// ClassCastException. The result is the loaded bitmap's size in pixels.
		BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(drawableID);
		return bd.getBitmap().getHeight();
	}
	
	
	//to get drawable width
	public int getDrawableWidth(int drawableID)
	{
		// Same bitmap-only requirement as getDrawableHeight.
		BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(drawableID);
		return bd.getBitmap().getWidth();
		
	}
    
	/**
	 * TouchEvent for SideIndex
	 */
	 public boolean onTouchEvent(MotionEvent event) 
	    {
	    	// Touches that no view consumed arrive here; the detector turns drags into
	    	// SideIndexGestureListener.onScroll calls.
	    	return mGestureDetector.onTouchEvent(event);
	     
	    }
  
    /**
     * Create a list with strings which should go into the side index.
     * @param lstExhibitors Exhibitors whose names are indexed
     * @return A list which contains necessary information about the side index.
     * The strings are also in this list.
     */
    private ArrayList<Object[]> createIndex(final ArrayList<Exhibitor> lstExhibitors) 
    {
        // Builds one entry per run of equal first letters in list order, comparing each name only
        // with the previous one, so names out of order give separate entries for the same letter.
        // Each name must be non-empty, because charAt(0) is read. Example: "1st", "Zed" give
        // ["#",0,0] and ["Z",1,1].
        final ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
        Object[] tmpIndexItem ;
        int tmpPos = 0;
        // Starts empty so the first name always opens a new run; that opening entry is the one
        // removed at the end.
        String tmpLetter = "";
       
        
        for (int j = 0; j < lstExhibitors.size(); j++) 
        {
        	
        	String strItem = lstExhibitors.get(j).getExhibitorName();
            String currentLetter;
           
            //check first char of item is letter or not
            if (Character.isLetter(strItem.charAt(0)))  
            {
            	currentLetter = strItem.substring(0, 1);
            }
            else
            {
            	// Names starting with a digit or symbol are grouped under "#".
            	currentLetter="#";
            }
            
            currentLetter=currentLetter.toUpperCase();
            
            if (!currentLetter.equals(tmpLetter)) 
            {
            	//get previous items
                tmpIndexItem = new Object[3];
                tmpIndexItem[0] = tmpLetter;
                // tmpPos is one past the run's first position, so tmpPos - 1 is the first position
                // and j - 1 is the last position of the closing run.
                tmpIndexItem[1] = tmpPos - 1;
                tmpIndexItem[2] = j - 1;

                tmpLetter = currentLetter;
                tmpPos = j+1;
                tmpIndexList.add(tmpIndexItem);
            }
            else
            {
            	 // remove() compares arrays by identity, so this fresh array is never found and
            	 // nothing is removed, and tmpPos keeps the run's start. Example: A, A, B records
            	 // "A" with start 0 and end 1, and "B" with start 2 and end 2.
            	 tmpIndexItem = new Object[3];
                 tmpIndexItem[0] = tmpLetter;
                 tmpIndexItem[1] = tmpPos-1;
                 tmpIndexItem[2] = j-1;

                 tmpLetter = currentLetter;
                 tmpIndexList.remove(tmpIndexItem);
            	
            }
        }
        
      //add last items
        tmpIndexItem = new Object[3];
        tmpIndexItem[0] = tmpLetter;
        tmpIndexItem[1] = tmpPos-1;
        // The final run ends at the last position. For an empty list only the initial placeholder
        // is added and then removed, so the result is empty.
        tmpIndexItem[2] = lstExhibitors.size()-1;
        tmpIndexList.add(tmpIndexItem);
  
        //remove the first entry, which holds the initial empty letter
        if (tmpIndexList != null && tmpIndexList.size() > 0) 
        {
        	tmpIndexList.remove(0);
        }		
        return tmpIndexList;
    }
    
    
    /**
     * Fills the side index with necessary views and sets the onTouch actions
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged( hasFocus);
        // check if list items exist
        if (ExhibitorList != null && ExhibitorList.size() > 0) {

        	// Focus changes come after the window is shown, so setSourceForIndex reads a laid-out
        	// bar height, and the bar is rebuilt on every focus change. Until the worker thread
        	// fills ExhibitorList it is empty, and nothing is built.
        	setSourceForIndex();
        }
    }
    
    public void setSourceForIndex()
    {
    	 //sideindex liearlayout
        sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
        // Saved for displayListItem, which maps touch Y values against this height.
        sideIndexHeight = sideIndex.getHeight();

        // Cleared first because this runs on every focus change and would otherwise add the
        // letters again.
        sideIndex.removeAllViews();

        // create the index bar
        indexList = createIndex(ExhibitorList);
        indexListSize = indexList.size();
     
        // Allows about 12 px per letter, so a 300 px bar fits 25 letters.
        int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 12);
      
        int tmpIndexListSize = indexListSize;
        // Halves until the letters fit. Example: 60 entries on a 300 px bar give 30, then 15.
        while (tmpIndexListSize > indexMaxSize) 
        {
        	tmpIndexListSize = tmpIndexListSize / 2;
        }
        // The division is done on ints before widening: 60 / 15 gives a step of 4, so the loop
        // below shows entries 1, 5, 9 and so on up to 57.
        double delta = indexListSize / tmpIndexListSize;
		
        //dynamically set textview on linear layout side index with alphabets
        for (double i = 1; i <= indexListSize; i = i + delta) 
        {
        	// i counts from 1, so i - 1 is the entry index.
        	Object[] tmpIndexItem = indexList.get((int) i - 1);
        	String tmpLetter = tmpIndexItem[0].toString();

        	TextView tmpTV = new TextView(this);
        	tmpTV.setText(tmpLetter);
        	tmpTV.setGravity(Gravity.CENTER);
        	tmpTV.setTextSize(12);
        	tmpTV.setTextColor(Color.BLACK);
        	// Weight 1 spreads the letters evenly over the bar's height.
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        	tmpTV.setLayoutParams(params);
        	sideIndex.addView(tmpTV);
        }

        //on sideindex touch event
        sideIndex.setOnTouchListener(new View.OnTouchListener() 
        {
        	public boolean onTouch(View v, MotionEvent event) 
        	{
        		// Stored as the start point that onScroll moves during a drag; returning false
        		// leaves the event unconsumed.
        		sideIndexX = event.getX();
        		sideIndexY = event.getY();
        		displayListItem();
        		return false;
        	}
        });
    }
   
    /**
     * Show the selected item in the list which starts with the selected letter
     */
    public void displayListItem() 
    {
    	//computation to find selected letter in side index
    	double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
        // Divides the bar by every index entry, not only the letters drawn. Example: 300 px and 15
        // entries give 20 px each, and Y 130 picks entry 6, whose slot starts at 120. If that
        // entry spans positions 40 to 49, each position gets 20 / 9 px, so 10 px into the slot
        // gives 40 + 4 = 44, the row selected.
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
        int minPosition = (int) (itemPosition * pixelPerIndexItem);
        Object[] indexItem = indexList.get(itemPosition);
        int indexMin = Integer.parseInt(indexItem[1].toString());
        // At least 1, so a single-position run does not divide by zero.
        int indexDelta = Math.max(1, Integer.parseInt(indexItem[2].toString()) - indexMin);
        double pixelPerSubitem = pixelPerIndexItem / (double) indexDelta;
        int subitemPosition = (int) (indexMin + (sideIndexY - minPosition) / pixelPerSubitem);
        ListView lst = (ListView) findViewById(R.id.drpEnterprise);
        lst.setSelection(subitemPosition);
    }  

    /**
     * Listens to user vertical touches on the index.
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
        {
        	try
        	{
        		// distanceX and distanceY are the previous point minus the current one, so
        		// subtracting them keeps the stored point under the finger.
        		sideIndexX = sideIndexX - distanceX;
	            sideIndexY = sideIndexY - distanceY;
	
	            // Only points at or past the bar's top-left edge are looked up; an entry index
	            // past the list end throws and is swallowed by the catch.
	            if (sideIndexX >= 0 && sideIndexY >= 0) 
		        {
		        	displayListItem();
		        }
            
        	}
        	catch (Exception e)
            {
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        } 
   }

    //gesture listener for List item
    GestureDetector.SimpleOnGestureListener listOnGestureListener = new GestureDetector.SimpleOnGestureListener()
    {
    	
    	@Override
    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
    	{
    		try {
    			int pos;
    			// Flings that travel more than 250 px vertically are treated as scrolls and
    			// ignored.
    			if(Math.abs(e1.getY() - e2.getY()) > 250)
    	        return false;               
    	    // right to left swipe: no action
    	    if(e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200)
    	    {
    	    }  
    	    // left to right swipe opens the exhibitor details
    	    else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) 
    	    {
    	    	// Finds the row under the fling's start point, which indexes SearchList. A start
    	    	// point off any row gives -1, whose lookup throws into the empty catch.
    	    	pos=lstView.pointToPosition((int)e1.getX(),(int)e1.getY());
	   	    	Exhibitor objExhibitor =SearchList.get(pos);
	   	    	GlobalVariables.setExhibitor(objExhibitor);
	   	    	 Intent intent=new Intent(ExhibitorListActivity.this, ExhibitorDetailActivity.class);
	   	    	 startActivity(intent); 
    	    }
    	    }
    	    catch (Exception e) {
    	    }
    	   // Always false, so the fling is never reported as consumed.
    	   return false;              
    	}            
    };
}
