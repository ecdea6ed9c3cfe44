package com.WeldeRel;

/**
 * Holder for one statistics row. The statistics screen reads only Name, which it splits on "##"
 * into a label and a count.
 */
public class StatisticsDetails {
	int StatisticsDetails_ID;
	String Name;
	int Count;

	// Get the Tracking Statistics ID
	public int getStatisticsDetails_ID() {
		return StatisticsDetails_ID;
	}

	// Set the Tracking Statistics ID
	public void setStatisticsDetails_ID(int newValue) {
		StatisticsDetails_ID = newValue;
	}

	// Get the Tracking Statistics Name
	public String getName() {
		return Name;
	}

	// Set the Tracking Statistics Name
	public void setName(String newValue) {
		Name = newValue;
	}

	// Get the Tracking Statistics Count
	public int getCount() {
		return Count;
	}

	// Set the Tracking Statistics Count
	public void setCount(int newValue) {
		Count = newValue;
	}
}
