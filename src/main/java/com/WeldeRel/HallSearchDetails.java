/*
 * Holds one hall's numeric id and display name; HallSearchActivity uses the name as button text.
 */
package com.WeldeRel;

// ID, Name -> ListView(Hall)
public class HallSearchDetails {

    long ID;
    String Name;

    public long getID() {
        return ID;
    }

    public void setID(long newValue) {
        ID = newValue;
    }

    public String getName() {
        return Name;
    }

    public void setName(String newValue) {
        Name = newValue;
    }
}
