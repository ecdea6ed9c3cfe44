/*
 * Carries the profile returned by a login check as plain fields with matching accessors.
 * LoginActivity treats an ID of 0 as a failed login and otherwise stores the object in
 * GlobalVariables.
 */
package com.WeldeRel;

// User Details
public class LoginDetails {

    /**
     * Zero, the default on a fresh object, is the value LoginActivity reads as no user.
     */
    long ID;
    String FirstName;
    String LastName;
    String FullName;
    String Address;
    /**
     * Date of birth is kept as a String; no date parsing happens here.
     */
    String DateofBirth;
    String Telephone;
    String Mobile;
    String EmailId;
    /**
     * Defaults to false; LoginActivity accepts a login by checking only the ID, not this flag.
     */
    boolean ActiveUser;
    /**
     * Independent of GlobalVariables.getIsExhibitor; nothing here copies one into the other.
     */
    boolean IsExhibitor;

    public long getID() {
        return ID;
    }

    public void setID(long newValue) {
        ID = newValue;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String newValue) {
        FirstName = newValue;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String newValue) {
        LastName = newValue;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String newValue) {
        FullName = newValue;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String newValue) {
        Address = newValue;
    }

    public String getDateofBirth() {
        return DateofBirth;
    }

    public void setDateofBirth(String newValue) {
        DateofBirth = newValue;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String newValue) {
        Telephone = newValue;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String newValue) {
        Mobile = newValue;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String newValue) {
        EmailId = newValue;
    }

    public boolean getActiveUser() {
        return ActiveUser;
    }

    public void setActiveUser(boolean newValue) {
        ActiveUser = newValue;
    }

    public boolean getIsExhibitor() {
        return IsExhibitor;
    }

    public void setIsExhibitor(boolean newValue) {
        IsExhibitor = newValue;
    }
}
