/*
 * Pairs version text kept per instance with a date held in a static field, so every instance
 * shares one date.
 */
package com.WeldeRel;

public class LatestVersionDetails {
    static String Date;
    String Versioninfo;

    public static String getDate() {
        return Date;
    }

    public static void setDate(String newValue) {
        Date = newValue;
    }

    public String getVersioninfo() {
        return Versioninfo;
    }

    public void setVersioninfo(String newValue) {
        Versioninfo = newValue;
    }
}
