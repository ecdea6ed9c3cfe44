/*
 * Plain data holder for one visitor tracking record: seven fields with matching getters and
 * setters and no validation, so each value is stored and returned exactly as passed.
 */
package com.WeldeRel;

public class VisitorTrackingDetails 
{
	long ID;	
	
	String DeviceNumber;
	
	long ID_Halls;
	
	long ID_TradeFair;
	
	/**
	 * The creation time is kept as a String, so no date parsing or formatting happens here.
	 */
	String CreateDateTime;

	long ID_Visitor;
	
	boolean SyncStatus;
	 
	/**
	 * Fields keep Java defaults until set: the IDs are 0, the strings are null and SyncStatus is
	 * false.
	 */
	public VisitorTrackingDetails()
	{
		
	}
	
	
	
	public long getID()
	    {
	    	return ID;
	    }

	    public void setID(long newValue)
	    {
	    	ID = newValue;
	    }
	   
	    public String getDeviceNumber()
	    {
	    	return DeviceNumber;
	    }

	    public void setDeviceNumber(String newValue)
	    {
	    	DeviceNumber = newValue;
	    }
	    
	    public long getID_Halls()
	    {
	    	return ID_Halls;
	    }

	    public void setID_Halls(long newValue)
	    {
	    	ID_Halls = newValue;
	    }

	    public long getID_TradeFair()
	    {
	    	return ID_TradeFair;
	    }

	    public void setID_TradeFair(long newValue)
	    {
	    	ID_TradeFair = newValue;
	    }

	    public String getCreateDateTime()
	    {
	    	return CreateDateTime;
	    }

	    public void setCreateDateTime(String newValue)
	    {
	    	CreateDateTime = newValue;
	    }

	    public long getID_Visitor()
	    {
	    	return ID_Visitor;
	    }

	    public void setID_Visitor(long newValue)
	    {
	    	ID_Visitor = newValue;
	    }

	    public boolean getSyncStatus()
		{
			return SyncStatus;		
		}
	    
		public void setSyncStatus(boolean newValue)
		{
			SyncStatus = newValue;
		}
		
}
