package com.WeldeRel;

/**
 * Holder for an event's last synchronisation time. SynchronizeActivity fills in the event id and
 * the timestamp.
 */
public class Synchronize {

	int ID;
	int eventID;
	String LastModified;

	// Get the ID
	public int getID() {
		return ID;
	}

	// Set the ID
	public void setID(int newValue) {
		ID = newValue;
	}

	// Get the Event ID
	public int getEventID() {
		return eventID;
	}

	// Set the Event ID
	public void setEventID(int newValue) {
		eventID = newValue;
	}

	// Get the Last Modified Date
	public String getLastModifiedDate() {
		return LastModified;
	}

	// Set the Last Modified Date
	public void setLastModifiedDate(String newValue) {
		LastModified = newValue;
	}

}
