/*
 * Holds one favourite entry that links an event ID to an exhibitor ID, with the exhibitor's name
 * and two flags. The exhibitor list fills it from the global event ID and the chosen exhibitor,
 * then saves it through db.addFavourite.
 */
package com.WeldeRel;

public class Favourite {
	int ID;
	int ID_Event;
	int ID_Exhibitor;
	String exhibitorName;
	int status;
	boolean isMeetingFixed;
	/**
	 * The exhibitor list sets this true when the exhibitor's type is "T".
	 */
	boolean isExhibitor;
	
	public int getID()
	{
		return ID;
	}
	public void setID(int newValue)
	{
		ID = newValue;	
	}
	
	public int getID_Event()
	{
		return ID_Event;
	}
	public void setID_Event(int newValue)
	{
		ID_Event=newValue;		
	}
	
	public int getID_Exhibitor()
	{
		return ID_Exhibitor;
	}
	public void setID_Exhibitor(int newValue)
	{
		ID_Exhibitor=newValue;	
	}
	
	public String getExhibitorName()
	{
		return exhibitorName;
	}
	public void setExhibitorName(String newValue)
	{
		exhibitorName = newValue;
	}
	
	public int getStatus()
	{
		return status;
	}
	public void setStatus(int newValue)
	{
		status = newValue;
	}
	
	public boolean getIsMeetingFixed()
	{
		return isMeetingFixed;
	}
	public void setIsMeetingFixed(boolean newValue)
	{
		isMeetingFixed = newValue;
	}

	public boolean getIsExhibitor()
	{
		return isExhibitor;
	}
	public void setIsExhibitor(boolean newValue)
	{
		isExhibitor = newValue;
	}
	
}
