/*
 * Holds app-wide session state in static fields so activities can hand values to each other
 * without putting them in intents: one screen calls a setter before starting the next, and that
 * screen reads the value back. HallSearchActivity, for instance, reads the chosen event in its
 * init and stores the tapped hall here before opening the scanner. LoginActivity clears the
 * current user and later sets it. Fixed constants and a few derived strings sit alongside the
 * mutable state. Nothing is synchronized, and the fields are package-private, so code in the same
 * package can also bypass the accessors.
 */
package com.WeldeRel;

public class GlobalVariables {

    private final static int Version_Number = 1;

    private final static int ID_Enterprise = 1;

    /**
     * Boxed Integer so getApplicationType can test it for null; because it is a final non-null
     * constant, that test always finds a value.
     */
    private final static Integer ID_EventType = 37;

    private final static Integer DatabaseVersion = 8;

    /**
     * The mutable session fields start at Java defaults (null, 0 or false) until a setter runs, so
     * a reader that runs before its writer sees those defaults.
     */
    static String strVisitorName;

    static String badgeType;

    static int QRcodeID;

    static HallSearchDetails hallDetails;

    static String ApplicationTitle;

    static LoginDetails userDetails;

    static ListViewData EnterpriseData;

    static ListViewData EventData;

    static String Menu_footerLink;

    static String VersionNumber;

    static boolean blnExhibitorConference;

    static String DeviceNumber;

    static String ProfileExhibitorName;

    static int ProfileExhibitorID;

    static int VisitPlanExhibitorID;

    static Exhibitor exhibitor;

    static String VisitPlanExhibitorName;

    static String Search_Text;

    static int ID_Events;

    public static String getServicePath() {
        // When the JVM system property servicePath is set, it overrides the built-in service
        // address; otherwise the default string is returned unchanged.
        return System.getProperty("servicePath", "http://products.eventhost.example/EventManager/Hallsearch.svc");
    }

    public static String getVersionNumber() {
        return "1.0";
    }

    public static int getVersion_Number() {
        return Version_Number;
    }

    public static int getID_Enterprise() {
        return ID_Enterprise;
    }

    public static Integer getID_EventType() {
        return ID_EventType;
    }

    public static Integer getDatabaseVersion() {
        return DatabaseVersion;
    }

    public static String getApplicationType() {
        // Appends the event type id to the platform tag: with ID_EventType 37 the result is
        // ANDROID_37, and only a null id would give the bare ANDROID.
        return (GlobalVariables.getID_EventType() != null) ? String.format("ANDROID_%d", GlobalVariables.getID_EventType()) : "ANDROID";
    }

    public static boolean getIsVisitorsTracking() {
        return false;
    }

    public static String getGooglePlayLink(String PackageName) {
        // Inserts the package name as the id query value of the store details link; String.format
        // does no URL encoding, so the name must already be a plain package identifier.
        return String.format("https://play.google.com/store/apps/details?id=%s", PackageName);
    }

    public static int getID_Events() {
        return ID_Events;
    }

    public static void setID_Events(int newValue) {
        ID_Events = newValue;
    }

    public static String getSearch_Text() {
        return Search_Text;
    }

    public static void setSearch_Text(String newValue) {
        Search_Text = newValue;
    }

    public static String getVisitPlanExhibitorName() {
        return VisitPlanExhibitorName;
    }

    public static void setVisitPlanExhibitorName(String newValue) {
        VisitPlanExhibitorName = newValue;
    }

    public static Exhibitor getExhibitor() {
        return exhibitor;
    }

    public static void setExhibitor(Exhibitor newValue) {
        exhibitor = newValue;
    }

    public static int getVisitPlanExhibitorID() {
        return VisitPlanExhibitorID;
    }

    public static void setVisitPlanExhibitorID(int newValue) {
        VisitPlanExhibitorID = newValue;
    }

    public static int getProfileExhibitorID() {
        return ProfileExhibitorID;
    }

    public static void setProfileExhibitorID(int newValue) {
        ProfileExhibitorID = newValue;
    }

    public static String getProfileExhibitorName() {
        return ProfileExhibitorName;
    }

    public static void setProfileExhibitorName(String newValue) {
        ProfileExhibitorName = newValue;
    }

    public static String getDeviceNumber() {
        // Replaces a null device number with an empty string on read, so callers never receive
        // null; after setDeviceNumber(null) the next read returns an empty string again.
        if (DeviceNumber == null) DeviceNumber = "";
        return DeviceNumber;
    }

    public static void setDeviceNumber(String newValue) {
        DeviceNumber = newValue;
    }

    /**
     * Backed by blnExhibitorConference, which is separate from the IsExhibitor flag on
     * LoginDetails; setting one does not change the other.
     */
    public static boolean getIsExhibitor() {
        return blnExhibitorConference;
    }

    public static void setIsExhibitor(boolean newValue) {
        blnExhibitorConference = newValue;
    }

    public static void setVersionNumber(String newValue) {
        VersionNumber = newValue;
    }

    public static String getMenu_footerLink() {
        return Menu_footerLink;
    }

    public static void setMenu_footerLink(String newValue) {
        Menu_footerLink = newValue;
    }

    public static ListViewData getEnterpriseData() {
        return EnterpriseData;
    }

    public static void setEnterpriseData(ListViewData newData) {
        EnterpriseData = newData;
    }

    public static ListViewData getEventData() {
        return EventData;
    }

    public static void setEventData(ListViewData newData) {
        EventData = newData;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //   CurrentUser
    ///////////////////////////////////////////////////////////////////////////////////////
    public static LoginDetails getUserDetails() {
        // Null before login and after logout, because LoginActivity.init and the
        // HallSearchActivity logout menu both store null here.
        return userDetails;
    }

    public static void setUserDetails(LoginDetails objLoginDetails) {
        userDetails = objLoginDetails;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //   Hall
    ///////////////////////////////////////////////////////////////////////////////////////
    public static HallSearchDetails getHallDetails() {
        // Set by both the hall buttons and the entry-point buttons in HallSearchActivity, so it
        // holds whichever was tapped last.
        return hallDetails;
    }

    public static void setHallDetails(HallSearchDetails objHall) {
        hallDetails = objHall;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //   Application Title
    ///////////////////////////////////////////////////////////////////////////////////////
    public static String getApplicationTitle() {
        return ApplicationTitle;
    }

    public static void setApplicationTitle(String newvalue) {
        ApplicationTitle = newvalue;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //   Badge
    ///////////////////////////////////////////////////////////////////////////////////////
    public static int getQRcodeID() {
        return QRcodeID;
    }

    public static void setQRcodeID(int newValue) {
        QRcodeID = newValue;
    }

    public static String getbadgeType() {
        return badgeType;
    }

    public static void setbadgeType(String newValue) {
        badgeType = newValue;
    }

    public static String getVisitorName() {
        return strVisitorName;
    }

    public static void setVisitorName(String newValue) {
        strVisitorName = newValue;
    }
}
