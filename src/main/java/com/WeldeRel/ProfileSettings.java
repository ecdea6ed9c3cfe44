/*
 * Plain data record for one profile; ProfileActivity fills it from the form or reads it back from
 * DatabaseHandler, and passes it to both DataSource and DatabaseHandler for saving.
 */
package com.WeldeRel;

public class ProfileSettings {
	
	public String Name;
	
	public String MobileNumber;
	
	public String EmailAddress;
	
	public String Description;
	
	public String ExhibitorName;
	
	/**
	 * 0 means no exhibitor is linked; loadExistSettings tests for that value before building the
	 * exhibitor list.
	 */
	public int ExhibitorID;
	
	/**
	 * ProfileActivity always saves 0 here.
	 */
	public int IsActivate;
	
	public int TradeFairID;
	
	public String UDDINumber;
	
	public void setName(String newValue) {
	    this.Name = newValue;
	}
	
	public String getName() {
	    return Name;
	}
	
	public void setMobileNumber(String newValue) {
	    this.MobileNumber = newValue;
	}
	
	public String getMobileNumber() {
	    return MobileNumber;
	}

	public void setEmailAddress(String newValue) {
	    this.EmailAddress = newValue;
	}
	
	public String getEmailAddress() {
	    return EmailAddress;
	}

	public void setDescription(String newValue) {
	    this.Description = newValue;
	}
	
	public String getDescription() {
	    return Description;
	}

	public void setExhibitorName(String newValue) {
	    this.ExhibitorName = newValue;
	}
	
	public String getExhibitorName() {
	    return ExhibitorName;
	}

	public void setExhibitorID(int newValue) {
	    this.ExhibitorID = newValue;
	}
	
	public int getExhibitorID() {
	    return ExhibitorID;
	}

	/**
	 * The event accessors read and write TradeFairID; there is no separate event field.
	 */
	public void setEventID(int newValue) {
	    this.TradeFairID = newValue;
	}
	
	public int getEventID() {
	    return TradeFairID;
	}

	public void setUDDINumber(String newValue) {
	    this.UDDINumber = newValue;
	}
	
	public String getUDDINumber() {
	    return UDDINumber;
	}
	
	public void setIsActivate(int newValue) {
	    this.IsActivate = newValue;
	}
	
	public int getIsActivate() {
	    return IsActivate;
	}

	public ProfileSettings() {
		
	}
}
