/*
 * Holds one event's data as plain fields with getters and setters, with no checks. The dates are
 * kept as strings and never parsed here. The fields are package-private, so code in this package
 * can skip the accessors.
 */
package com.WeldeRel;

public class Events {

	/**
	 * Before a setter runs, ID reads as 0 and each boolean flag reads as false.
	 */
	int ID;
	String description;
	String startDate;
	String endDate;
	String summary;
	String venue;
	String about;
	boolean active;
	String eventLogo;
	boolean visible;
	String eventIcon;
	boolean currentevent;

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Both dates are returned exactly as they were stored. Nothing here checks their format or
	 * that the start date comes before the end date.
	 */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	/**
	 * The boolean getters use a get prefix rather than is.
	 */
	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getEventLogo() {
		return eventLogo;
	}

	public void setEventLogo(String eventLogo) {
		this.eventLogo = eventLogo;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getEventIcon() {
		return eventIcon;
	}

	public void setEventIcon(String eventIcon) {
		this.eventIcon = eventIcon;
	}

	/**
	 * The accessors are named CurrentEvent while the field is currentevent.
	 */
	public boolean getCurrentEvent() {
		return currentevent;
	}

	public void setCurrentEvent(boolean currentevent) {
		this.currentevent = currentevent;
	}

}
