package com.WeldeRel;

/**
 * Result of a QR lookup: whether the visitor was already recorded, the session date, and a count.
 * isExistVisitor is a Boolean object, so it can hold null.
 */
public class ValidateRegistration {

	String SessionDate;
	Boolean isExistVisitor;
	int SessionCount;

	// Get the Session Date
	public String getSessionDate() {
		return SessionDate;
	}

	// Set the Session Date
	public void setSessionDate(String newValue) {
		SessionDate = newValue;
	}

	// Get the isExist Visitor value
	public Boolean getIsExistVisitor() {
		return isExistVisitor;
	}

	// Set the isExist Visitor value
	public void setIsExistVisitor(Boolean newValue) {
		isExistVisitor = newValue;
	}
	
	// Get the Session Count
	public int getSessionCount() {
		return SessionCount;
	}

	// Set the Session Count
	public void setSessionCount(int newValue) {
		SessionCount = newValue;
	}

}
