/*
 * Holds one meeting record as plain fields with accessors: event and exhibitor ids, a device
 * number, visitor name and contact details, a date and comment text, and three flags.
 */
package com.WeldeRel;

public class MeetingDetails {
    /**
     * This id is kept as a String, unlike the long ids of the other holders.
     */
    String ID;
    /**
     * Event and exhibitor ids are int here, while ListViewData and the hall holders use long ids.
     */
    int ID_EventMaster;
    /**
     * Separate from the device number in GlobalVariables; setting one does not update the other.
     */
    String DeviceNumber;
    int ID_ExhibitorMaster;
    String EmailID;
    String ContactNo;
    /**
     * The date is plain text, with no parsing or format check here.
     */
    String Date;
    String Comments;
    /**
     * The boolean fields start false on a new object until a setter runs.
     */
    boolean Status;
    String Visitor_Name;
    boolean IsNewMessage;
    boolean IsMeetingAccepted;

    public String getID() {
        return ID;
    }

    public void setID(String newValue) {
        ID = newValue;
    }

    public int getID_EventMaster() {
        return ID_EventMaster;
    }

    public void setID_EventMaster(int newValue) {
        ID_EventMaster = newValue;
    }

    public String getDeviceNumber() {
        return DeviceNumber;
    }

    public void setDeviceNumber(String newValue) {
        DeviceNumber = newValue;
    }

    public int getID_ExhibitorMaster() {
        return ID_ExhibitorMaster;
    }

    public void setID_ExhibitorMaster(int newValue) {
        ID_ExhibitorMaster = newValue;
    }

    public String getVisitor_Name() {
        return Visitor_Name;
    }

    public void setVisitor_Name(String newValue) {
        Visitor_Name = newValue;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String newValue) {
        EmailID = newValue;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String newValue) {
        ContactNo = newValue;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String newValue) {
        Date = newValue;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String newValue) {
        Comments = newValue;
    }

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean newValue) {
        Status = newValue;
    }

    public boolean getIsNewMessage() {
        return IsNewMessage;
    }

    public void setIsNewMessage(boolean newValue) {
        IsNewMessage = newValue;
    }

    public boolean getIsMeetingAccepted() {
        return IsMeetingAccepted;
    }

    public void setIsMeetingAccepted(boolean newValue) {
        IsMeetingAccepted = newValue;
    }
}
