/*
 * Keeps the app's local data in SQLite: events, exhibitors, favourites, meeting requests, a
 * profile, sync dates, hall visits, introductory content and a last-modified date, one table each.
 * onCreate builds every table with IF NOT EXISTS. onUpgrade adds or rebuilds columns for older
 * versions and then calls onCreate again, and dropTableColumns copies rows into a recreated table.
 * Readers map cursor columns by index, so each depends on the column order written in onCreate.
 * Some writes reach across tables: reloading exhibitors takes each favourite flag from FAVOURITE,
 * and meeting and profile writes look up an existing row to choose INSERT or UPDATE.
 */
package com.WeldeRel;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each public method gets the helper's database with getWritableDatabase and closes it before
 * returning, so the next call reopens it. A handle is shared only when one method calls another
 * mid-work, as addExhibitors does with CheckIsFavourite.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "TradeFair";

	public DatabaseHandler(Context context) {
		// The version comes from GlobalVariables. SQLiteOpenHelper calls onCreate for a new file
		// and onUpgrade on first open when this number is above the one stored in the file.
		super(context, DATABASE_NAME, null, GlobalVariables.getDatabaseVersion());
	}

	// Quoted SQL string literal; null becomes 'null'
	private static String sqlText(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because every table uses IF NOT EXISTS, onUpgrade and dropTableColumns can call this
		// again to create only the missing tables. A failing statement ends the block, leaving the
		// tables after it uncreated, and the error is only logged.
		try {
			// BOOLEAN columns default to the text 'FALSE', while the inserts store 1 or 0. The
			// readers therefore compare against 1, so a row that relies on the default reads as
			// false.
			String CREATE_EVENTS_TABLE = "CREATE TABLE IF NOT EXISTS EVENTS (ID INTEGER PRIMARY KEY, DESCRIPTION TEXT, STARTDATE TEXT,ENDDATE TEXT,SUMMARY TEXT,VENUE TEXT,ABOUT TEXT, ACTIVE BOOLEAN DEFAULT 'FALSE',EVENTLOGO TEXT,VISIBLE BOOLEAN DEFAULT 'FALSE',EVENTICON TEXT,CURRENTEVENT BOOLEAN DEFAULT 'FALSE')";
			db.execSQL(CREATE_EVENTS_TABLE);

			// The 27 columns run from ID at index 0 to COMPANYLOGO_LOCAL at 26. Positional inserts
			// in addExhibitors and index reads in getExhibitor rely on this order.
			String CREATE_EXHIBITORS_TABLE = "CREATE TABLE IF NOT EXISTS EXHIBITORS (ID INTEGER PRIMARY KEY,EVENTID INTEGER, EXHIBITORNAME TEXT,HALL TEXT,STALLNO TEXT,CONTACTPERSON TEXT,DESIGNATION TEXT, ADDRESS1 TEXT,ADDRESS2 TEXT,ADDRESS3 TEXT,CITY TEXT,PINCODE TEXT,STATE TEXT,COUNTRY TEXT,PHONENO TEXT,FAXNO TEXT,MOBILE TEXT,EMAILID TEXT,WEBSITE TEXT,EXHIBITORPROFILE TEXT,PRODUCTS TEXT,WEIGHTDETAILS TEXT,ISFAVOURITE BOOLEAN DEFAULT 'FALSE',CATEGORYID INTEGER,TYPE TEXT,COMPANYLOGO_SERVER TEXT,COMPANYLOGO_LOCAL TEXT DEFAULT '')";
			db.execSQL(CREATE_EXHIBITORS_TABLE);

			String CREATE_FAVOURITE_TABLE = "CREATE TABLE IF NOT EXISTS FAVOURITE (ID INTEGER PRIMARY KEY AUTOINCREMENT, EVENTID INTEGER, EXHIBITORID INTEGER,EXHIBITORNAME TEXT,STATUS TEXT,ISMEETINGFIXED BOOLEAN DEFAULT 'FALSE',ISEXHIBITOR BOOLEAN DEFAULT 'FALSE')";
			db.execSQL(CREATE_FAVOURITE_TABLE);

			String CREATE_PROFILESETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS PROFILESETTINGS (NAME TEXT,MOBILENUMBER TEXT, EMAILADDRESS TEXT,DESCRIPTION TEXT,EXHIBITORID INTEGER,EXHIBITORNAME TEXT,UDDINUMBER TEXT,ACTIVATED INTEGER,EVENTID INTEGER)";
			db.execSQL(CREATE_PROFILESETTINGS_TABLE);

			// MEETINGDETAILS has no primary key, and ID is text supplied by the caller.
			// addMeetingDetails finds rows by EVENTID and EXHIBITORID instead.
			String CREATE_MEETINGDETAILS_TABLE = "CREATE TABLE IF NOT EXISTS MEETINGDETAILS (ID TEXT,EVENTID INTEGER, DEVICENUMBER TEXT, EXHIBITORID INTEGER, VISITORNAME TEXT, EMAILID TEXT, CONTACTNO TEXT, DATE TEXT, COMMENTS TEXT, STATUS BOOLEAN DEFAULT 'FALSE', ISNEWMESSAGE BOOLEAN DEFAULT 'FALSE', ISMEETINGACCEPTED DEFAULT 'FALSE')";
			db.execSQL(CREATE_MEETINGDETAILS_TABLE);

			String CREATE_SYNCHRONIZE_TABLE = "CREATE TABLE IF NOT EXISTS SYNCHRONIZE (ID INTEGER PRIMARY KEY AUTOINCREMENT, EVENTID INTEGER, LASTMODIFIED TEXT)";
			db.execSQL(CREATE_SYNCHRONIZE_TABLE);

			String CREATE_VISITORTRACKING_TABLE = "CREATE TABLE IF NOT EXISTS VISITORTRACKING (ID INTEGER PRIMARY KEY AUTOINCREMENT, DEVICENUMBER TEXT, ID_HALLS INTEGER, ID_TRADEFAIR INTEGER, CREATEDATETIME TEXT, ID_VISITOR INTEGER, SYNCSTATUS BOOLEAN DEFAULT 'FALSE')";
			db.execSQL(CREATE_VISITORTRACKING_TABLE);

			String CREATE_ENTERPRISEDETAILS_TABLE = "CREATE TABLE IF NOT EXISTS ENTERPRISEDETAILS (ENTERPRISEDETAILS_ID INTEGER PRIMARY KEY, CONTENTTITLE TEXT, CONTENT1 TEXT,CONTENT2 TEXT,CONTENT3 TEXT,ADDRESS TEXT,IMAGEPATH TEXT)";
			db.execSQL(CREATE_ENTERPRISEDETAILS_TABLE);
			
			// This one text column is kept to a single row by addModifiedDate.
			String CREATE_MODIFIEDDATE_TABLE = "CREATE TABLE IF NOT EXISTS MODIFIEDDATE (MODIFIEDDATE TEXT)";
			db.execSQL(CREATE_MODIFIEDDATE_TABLE);

		} catch (Exception ex) {
			Log.i("DatabaseHandler : onCreate ", ex.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// A version 1 database gets the columns added since then. Each ALTER runs through
		// ExecuteQuery, so a column that already exists makes only that one statement fail.
		if (oldVersion == 1) {

			ExecuteQuery("ALTER TABLE EVENTS ADD COLUMN CURRENTEVENT BOOLEAN DEFAULT 'FALSE'", db);

			ExecuteQuery("ALTER TABLE EXHIBITORS ADD COLUMN CATEGORYID INTEGER DEFAULT '0'", db);

			ExecuteQuery("ALTER TABLE EXHIBITORS ADD COLUMN TYPE TEXT DEFAULT ''", db);

			ExecuteQuery("ALTER TABLE EXHIBITORS ADD COLUMN COMPANYLOGO_SERVER TEXT DEFAULT ''", db);

			ExecuteQuery("ALTER TABLE EXHIBITORS ADD COLUMN COMPANYLOGO_LOCAL TEXT DEFAULT ''", db);

			ExecuteQuery("ALTER TABLE FAVOURITE ADD COLUMN ISEXHIBITOR BOOLEAN DEFAULT 'FALSE'", db);

		}

		// Versions 2 through 7, and any below 1, rebuild EXHIBITORS without COMPANYLOGO. The
		// rebuild recreates the table through onCreate, which already has both logo columns, so
		// the two ALTERs after it fail quietly unless the rebuild did not happen.
		if (oldVersion != 1 && oldVersion <= 7) {

			String[] columnsToRemove = { "COMPANYLOGO" };

			dropTableColumns(db, "EXHIBITORS", columnsToRemove);

			ExecuteQuery("ALTER TABLE EXHIBITORS ADD COLUMN COMPANYLOGO_SERVER TEXT DEFAULT ''", db);

			ExecuteQuery("ALTER TABLE EXHIBITORS ADD COLUMN COMPANYLOGO_LOCAL TEXT DEFAULT ''", db);

		}

		// Runs after every upgrade, including versions above 7 that match neither branch, to
		// create any table the old file lacks.
		onCreate(db);
	}

	/**
	 * The column list is read before the rename, while tableName still names the live table, and
	 * onCreate then makes the new table with the current columns. Every step runs through
	 * ExecuteQuery, so a failing step is skipped quietly and the later steps still run.
	 */
	public void dropTableColumns(SQLiteDatabase db, String tableName, String[] colsToRemove) {

		List<String> updatedTableColumns = getTableColumns(tableName, db);

		// The backup name is always tableName plus _old, and the final DROP removes it once rows
		// are copied.
		String backupTableName = tableName + "_old";
		ExecuteQuery("ALTER TABLE " + tableName + " RENAME TO " + backupTableName + ";", db);
		onCreate(db);

		// Example: the old columns ID, EVENTID, ..., COMPANYLOGO minus COMPANYLOGO give
		// "ID,EVENTID,...", used on both sides of INSERT ... SELECT, so data moves by name. New
		// columns missing from the old table take their defaults, and a name in colsToRemove that
		// the table lacks changes nothing.
		updatedTableColumns.removeAll(Arrays.asList(colsToRemove));
		String columnsSeparated = TextUtils.join(",", updatedTableColumns);
		ExecuteQuery("INSERT INTO " + tableName + "(" + columnsSeparated + ") SELECT " + columnsSeparated + " FROM " + backupTableName + ";", db);
		ExecuteQuery("DROP TABLE " + backupTableName + ";", db);
	}

	/**
	 * Collects the column names from the cursor of a full-table query; the names are there even
	 * when the table has no rows. On any error, such as a missing table, it logs and returns what
	 * it collected so far, normally an empty list.
	 */
	public List<String> getTableColumns(String tableName, SQLiteDatabase db) {
		ArrayList<String> columns = new ArrayList<String>();
		try {

			Cursor c = db.query(tableName, null, null, null, null, null, null);
			if (c != null) {
				int num = c.getColumnCount();
				for (int i = 0; i < num; i++) {
					columns.add(c.getColumnName(i));
				}

			}
			c.close();
		} catch (Exception e) {
			Log.v(tableName, e.getMessage(), e);
			e.printStackTrace();
		}
		return columns;
	}

	/**
	 * Runs one statement and discards any exception, so the caller gets no sign of failure.
	 * onUpgrade and dropTableColumns rely on this to step past statements that do not apply.
	 */
	public void ExecuteQuery(String Query, SQLiteDatabase db) {
		try {

			db.execSQL(Query);

		} catch (Exception e) {

		}
	}

	// ///EVENTS///////////////

	// Adding all Events
	public void addEvents(ArrayList<Events> lstEvents) {
		try {
			// Replaces the whole EVENTS table: every row is deleted before the list is inserted,
			// so events missing from the list are gone afterwards.
			String delquery = "DELETE FROM EVENTS";
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(delquery);
			db.close();

			// Each insert reopens and closes the database. An exception, such as bindString
			// rejecting a null, ends the loop with earlier rows inserted, later ones missing and
			// only a log entry.
			for (Events event : lstEvents) {

				SQLiteDatabase db1 = this.getWritableDatabase();

				// The twelve positional values follow the EVENTS column order from onCreate.
				String query = "INSERT INTO EVENTS Values (?,?,?,?,?,?,?,?,?,?,?,?)";

				SQLiteStatement statement = db1.compileStatement(query);

				statement.bindLong(1, event.getID());
				statement.bindString(2, event.getDescription());
				statement.bindString(3, event.getStartDate());
				statement.bindString(4, event.getEndDate());
				statement.bindString(5, event.getSummary());
				statement.bindString(6, event.getVenue());
				statement.bindString(7, event.getAbout());
				// Booleans are stored as 1 or 0, which getAllEvents reads back by comparing the
				// text to 1.
				statement.bindLong(8, event.getActive() ? 1 : 0);
				statement.bindString(9, event.getEventLogo());
				statement.bindLong(10, event.getVisible() ? 1 : 0);
				statement.bindString(11, event.getEventIcon());
				statement.bindLong(12, event.getCurrentEvent() ? 1 : 0);
				statement.executeInsert();
				db1.close();
			}

		} catch (Exception ex) {
			Log.i("DatabaseHandler : addEvents ", ex.getMessage());
		}
	}

	// Getting All Events
	public ArrayList<Events> getAllEvents(boolean currentEvent) {
		ArrayList<Events> lstEvents = new ArrayList<Events>();
		try {
			// Example: currentEvent true formats to CURRENTEVENT = 1. Only rows whose VISIBLE is
			// stored as 1 come back.
			String selectQuery = "SELECT * FROM EVENTS WHERE VISIBLE = 1 AND CURRENTEVENT = %d";
			int intCurrentEvent = (currentEvent) ? 1 : 0;
			selectQuery = String.format(selectQuery, intCurrentEvent);
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					Events objEvent = new Events();
					// Columns are read by index in onCreate order, and the ID text is parsed to
					// int.
					objEvent.setID(Integer.parseInt(cursor.getString(0)));
					objEvent.setDescription(cursor.getString(1));
					objEvent.setStartDate(cursor.getString(2));
					objEvent.setEndDate(cursor.getString(3));
					objEvent.setSummary(cursor.getString(4));
					objEvent.setVenue(cursor.getString(5));
					objEvent.setAbout(cursor.getString(6));
					// trim().equals("1") makes a stored 1 true and any other text, including the
					// default 'FALSE', false.
					objEvent.setActive(cursor.getString(7).trim().equals("1"));
					objEvent.setEventLogo(cursor.getString(8));
					objEvent.setVisible(cursor.getString(9).trim().equals("1"));
					objEvent.setEventIcon(cursor.getString(10));
					objEvent.setCurrentEvent(cursor.getString(11).trim().equals("1"));

					lstEvents.add(objEvent);
				} while (cursor.moveToNext());
			}
			cursor.close();

			db.close(); // Closing database connection

		} catch (Exception ex) {
			// On failure the returned list holds the events built before the error.
			Log.i("DatabaseHandler : getAllEvents ", ex.getMessage());
		}
		return lstEvents;
	}

	// ///////EXHIBITORS////////////////////////

	// Adding all Exhibitors
	public boolean addExhibitors(ArrayList<Exhibitor> lstExhibitors, int eventID, Context context) {
		try {
			// Only this event's exhibitors are removed before the new list goes in; rows of other
			// events stay.
			String delquery = "DELETE FROM EXHIBITORS WHERE EVENTID=" + eventID;
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(delquery);
			db.close();
			String query;

			for (Exhibitor exhibitor : lstExhibitors) {
				SQLiteDatabase db1 = this.getWritableDatabase();

				// The 27 positional values match the EXHIBITORS columns from onCreate.
				query = "INSERT INTO EXHIBITORS Values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				SQLiteStatement statement = db1.compileStatement(query);

				// A failing row, such as one with a null string field or null type, closes the
				// database and is skipped. The loop moves on, and the method still returns true.
				try {

					statement.bindLong(1, exhibitor.getId());
					statement.bindLong(2, exhibitor.getEventID());
					statement.bindString(3, exhibitor.getExhibitorName());
					statement.bindString(4, exhibitor.getHall());
					statement.bindString(5, exhibitor.getStallNo());
					statement.bindString(6, exhibitor.getContactPerson());
					statement.bindString(7, exhibitor.getDesignation());
					statement.bindString(8, exhibitor.getAddress1());
					statement.bindString(9, exhibitor.getAddress2());
					statement.bindString(10, exhibitor.getAddress3());
					statement.bindString(11, exhibitor.getCity());
					statement.bindString(12, exhibitor.getPincode());
					statement.bindString(13, exhibitor.getState());
					statement.bindString(14, exhibitor.getCountry());
					statement.bindString(15, exhibitor.getPhoneNo());
					statement.bindString(16, exhibitor.getFaxNo());
					statement.bindString(17, exhibitor.getMobile());
					statement.bindString(18, exhibitor.getEmailId());
					statement.bindString(19, exhibitor.getWebSite());
					statement.bindString(20, exhibitor.getExhibitorProfile());
					statement.bindString(21, exhibitor.getProducts());
					statement.bindString(22, exhibitor.getWeightDetails());
					// ISFAVOURITE comes from the FAVOURITE table, not from the incoming object, so
					// favourites marked before a reload survive it.
					statement.bindLong(23, CheckIsFavourite(eventID, exhibitor.getId()) ? 1 : 0);
					statement.bindLong(24, exhibitor.getCategoryId());
					// The trimmed type has to match getAllExhibitors, which also trims its Type
					// argument before comparing.
					statement.bindString(25, exhibitor.getType().trim());
					statement.bindString(26, exhibitor.getCompanyLogo_Server().trim());
					// COMPANYLOGO_LOCAL is reset to empty on every reload. Each exhibitor with a
					// server logo then shows up again in getExhibitorByCompanyLogo.
					statement.bindString(27, "");
					statement.executeInsert();
					db1.close();
				} catch (Exception ex) {
					db1.close();
				}

			}

			return true;

		} catch (Exception ex) {
			Log.i("DatabaseHandler : addExhibitor ", ex.getMessage());

		}

		// Reached only when opening the database or the first delete throws.
		return false;

	}

	// Getting Exhibitor
	private ArrayList<Exhibitor> getExhibitor(String Query, String... args) {
		// Shared reader for the exhibitor queries: args fill the ? placeholders in Query, and rows
		// are mapped by column index, so Query must return all columns in table order, as SELECT *
		// does. It has no catch, so a parse failure such as a null CATEGORYID goes to the caller.
		ArrayList<Exhibitor> lstExhibitor = new ArrayList<Exhibitor>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, args);
		if (cursor.moveToFirst()) {
			do {
				Exhibitor objExhibitor = new Exhibitor();

				objExhibitor.setId(Integer.parseInt(cursor.getString(0)));
				objExhibitor.setEventID(Integer.parseInt(cursor.getString(1)));
				objExhibitor.setExhibitorName(cursor.getString(2));
				objExhibitor.setHall(cursor.getString(3));
				objExhibitor.setStallNo(cursor.getString(4));
				objExhibitor.setContactPerson(cursor.getString(5));
				objExhibitor.setDesignation(cursor.getString(6));
				objExhibitor.setAddress1(cursor.getString(7));
				objExhibitor.setAddress2(cursor.getString(8));
				objExhibitor.setAddress3(cursor.getString(9));
				objExhibitor.setCity(cursor.getString(10));
				objExhibitor.setPincode(cursor.getString(11));
				objExhibitor.setState(cursor.getString(12));
				objExhibitor.setCountry(cursor.getString(13));
				objExhibitor.setPhoneNo(cursor.getString(14));
				objExhibitor.setFaxNo(cursor.getString(15));
				objExhibitor.setMobile(cursor.getString(16));
				objExhibitor.setEmailId(cursor.getString(17));
				objExhibitor.setWebSite(cursor.getString(18));
				objExhibitor.setExhibitorProfile(cursor.getString(19));
				objExhibitor.setProducts(cursor.getString(20));
				objExhibitor.setWeightDetails(cursor.getString(21));
				// getInt returns 1 for a stored 1, which becomes true; text such as 'FALSE' reads
				// as 0 and so false.
				objExhibitor.setIsFavourite(cursor.getInt(22) == 1);
				objExhibitor.setCategoryId(Integer.parseInt(cursor.getString(23)));
				objExhibitor.setType(cursor.getString(24));
				objExhibitor.setCompanyLogo_Server(cursor.getString(25));
				objExhibitor.setCompanyLogo_Local(cursor.getString(26));

				lstExhibitor.add(objExhibitor);

			} while (cursor.moveToNext());
		}

		cursor.close();

		db.close(); // Closing database connection

		return lstExhibitor;
	}

	// Getting All Exhibitors
	public ArrayList<Exhibitor> getAllExhibitors(int eventID, String searchText, String Type) {
		ArrayList<Exhibitor> exhibitor = new ArrayList<Exhibitor>();
		try {
			String selectQuery = "";

			// A non-empty search ignores Type and returns unsorted matches from four columns. An
			// empty one lists the whole Type sorted by name, ignoring case. A null searchText
			// throws here, and the empty list is returned.
			if (searchText.equals("") == false) {
				// Example: searchText O'Brien becomes '%O''Brien%', one quoted literal reused in
				// all four LIKE clauses.
				String likeText = sqlText("%" + searchText + "%");
				selectQuery = "SELECT * FROM EXHIBITORS WHERE EVENTID=" + eventID + " and (EXHIBITORNAME like " + likeText + " or HALL like " + likeText + " or EXHIBITORPROFILE like " + likeText + " or PRODUCTS like " + likeText
						+ ")";
			} else {
				selectQuery = "SELECT * FROM EXHIBITORS WHERE EVENTID=" + eventID + " AND Type=" + sqlText(Type.trim()) + " ORDER BY EXHIBITORNAME COLLATE NOCASE";
			}
			exhibitor = getExhibitor(selectQuery);
		} catch (Exception ex) {
			Log.i("DatabaseHandler : getAllExhibitors ", ex.getMessage());

		}
		return exhibitor;
	}

	// Get Exhibitor by id
	public Exhibitor getExhibitorById(int exhibitorID, int eventID) {
		try {
			String selectQuery = "SELECT * FROM EXHIBITORS WHERE ID=" + exhibitorID + " AND EVENTID=" + eventID;
			ArrayList<Exhibitor> lstExhibitors = getExhibitor(selectQuery);
			// A miss or any failure gives a new empty Exhibitor, never null, so callers cannot
			// detect a missing row by checking for null.
			if (lstExhibitors.size() > 0) {
				return lstExhibitors.get(0);
			} else {
				return new Exhibitor();
			}
		} catch (Exception ex) {
			return new Exhibitor();
		}
	}

	// Get Exhibitors whose server logo is not yet stored locally
	public ArrayList<Exhibitor> getExhibitorByCompanyLogo(long EventID) {
		ArrayList<Exhibitor> exhibitor = new ArrayList<Exhibitor>();
		try {

			// An exhibitor qualifies when it has a server logo but no local one; once
			// UpdateExhibitorCompanyLogo_Local sets a local value, it drops out. EventID goes in
			// as a bound string argument, and any failure leaves the list empty.
			String selectQuery = "SELECT * FROM EXHIBITORS WHERE COMPANYLOGO_SERVER <> '' AND COMPANYLOGO_LOCAL = '' AND EVENTID = ?";
			exhibitor = getExhibitor(selectQuery, String.valueOf(EventID));

		} catch (Exception ex) {

		}
		return exhibitor;
	}

	// Add Favourite data
	public boolean addFavourite(Favourite favourite) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			// ID is left out so AUTOINCREMENT assigns it. STATUS is bound as a number although the
			// column is TEXT, and getAllFavourites parses it back with parseInt.
			String query = "INSERT INTO FAVOURITE (EVENTID, EXHIBITORID, EXHIBITORNAME,STATUS,ISMEETINGFIXED,ISEXHIBITOR) Values (?,?,?,?,?,?)";

			SQLiteStatement statement = db.compileStatement(query);

			statement.bindLong(1, favourite.getID_Event());
			statement.bindLong(2, favourite.getID_Exhibitor());
			statement.bindString(3, favourite.getExhibitorName());
			statement.bindLong(4, favourite.getStatus());
			// Stored as 1 or 0, as getAllFavourites needs, since it parses these columns as
			// integers.
			statement.bindLong(5, favourite.getIsMeetingFixed() ? 1 : 0);
			statement.bindLong(6, favourite.getIsExhibitor() ? 1 : 0);
			statement.executeInsert();

			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : addFavourite ", ex.getMessage());
			return false;
		}
		return true;
	}

	// Delete Favourite data
	public void deleteFavourite(int favouriteID) {
		// The database is opened outside the try, so an error while opening it reaches the caller;
		// only errors from the delete are logged.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			String deleteQuery = "DELETE FROM FAVOURITE WHERE ID=" + favouriteID;
			db.execSQL(deleteQuery);
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : deleteFavourite ", ex.getMessage());
		}
	}

	// Delete Favourite data
	public void deleteFavourite(int eventID, int exhibitorID) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// Removes every favourite row for this event and exhibitor. FAVOURITE has no unique
			// key, so any duplicates from repeated addFavourite calls go at once.
			String deleteQuery = "DELETE FROM FAVOURITE WHERE EVENTID=" + eventID + " AND EXHIBITORID=" + exhibitorID;
			db.execSQL(deleteQuery);
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : deleteFavourite ", ex.getMessage());
		}
	}

	// Get All FavouriteData

	public ArrayList<Favourite> getAllFavourites(int eventID) {
		ArrayList<Favourite> lstFavourites = new ArrayList<Favourite>();
		try {
			String selectQuery = "SELECT * FROM FAVOURITE WHERE EVENTID=" + eventID;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					Favourite objFavourite = new Favourite();

					// Indexes follow the FAVOURITE create order. A value parseInt cannot read ends
					// the loop, and the favourites built before it are returned.
					objFavourite.setID(Integer.parseInt(cursor.getString(0)));
					objFavourite.setID_Event(Integer.parseInt(cursor.getString(1)));
					objFavourite.setID_Exhibitor(Integer.parseInt(cursor.getString(2)));
					objFavourite.setExhibitorName(cursor.getString(3));
					objFavourite.setStatus(Integer.parseInt(cursor.getString(4)));
					objFavourite.setIsMeetingFixed(Integer.parseInt(cursor.getString(5)) == 1);
					objFavourite.setIsExhibitor(Integer.parseInt(cursor.getString(6)) == 1);

					lstFavourites.add(objFavourite);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close(); // Closing database connection

		} catch (Exception ex) {
			Log.i("DatabaseHandler : getAllFavourites ", ex.getMessage());
		}
		return lstFavourites;
	}

	// Update ISFAVOURITE in Exhibitors Table
	public boolean UpdateExhibitorIsFavourite(int exhibitorID, boolean status) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();

			// Matches by ID alone, across all events. The method returns false only if the
			// statement throws, not when no row matches.
			String updateQuery = "UPDATE EXHIBITORS SET ISFAVOURITE = " + ((status) ? 1 : 0) + " WHERE ID = " + exhibitorID;

			db.execSQL(updateQuery);
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : UpdateExhibitorIsFavourite", ex.getMessage());
			return false;
		}
		return true;
	}

	public boolean UpdateExhibitorCompanyLogo_Local(int exhibitorID, String CompanyLogo_Local) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();

			// Any value written here, including the quoted form of a null argument, is non-empty
			// and so takes the exhibitor out of getExhibitorByCompanyLogo's results.
			String updateQuery = "UPDATE EXHIBITORS SET COMPANYLOGO_LOCAL = " + sqlText(CompanyLogo_Local) + " WHERE ID = " + exhibitorID;

			db.execSQL(updateQuery);
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : UpdateExhibitorCompanyLogo_Local", ex.getMessage());
			return false;
		}
		return true;
	}

	// Check if favourites
	public boolean CheckIsFavourite(int eventID, int exhibitorID) {

		try {

			// Returns true as soon as one FAVOURITE row matches, and false on error. The database
			// is not closed here, so addExhibitors can go on using its compiled statement after
			// this call.
			String selectQuery = "SELECT * FROM FAVOURITE WHERE EVENTID=" + eventID + " AND EXHIBITORID=" + exhibitorID;
			Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				cursor.close();
				return true;
			}

			cursor.close();
			return false;
		} catch (Exception ex) {
			Log.i("DatabaseHandler : CheckIsFavourite", ex.getMessage());
			return false;
		}
	}

	// /////////////MeetingDetails//////////////////////////

	// Add MeetingDetails
	public boolean addMeetingDetails(MeetingDetails meetingDetails) {
		try {

			// The lookup closes the database itself, so a fresh handle is opened after it.
			MeetingDetails existMeetingDetail = getMeetingDetailsById(meetingDetails.getID_EventMaster(), meetingDetails.getID_ExhibitorMaster());
			SQLiteDatabase db = this.getWritableDatabase();

			String query = "";

			// Null means either no match or more than one, since getMeetingDetailsById accepts
			// exactly one row. In both cases a new row is inserted with all twelve values in
			// column order.
			if (existMeetingDetail == null) {

				query = "INSERT INTO MEETINGDETAILS Values (" + sqlText(meetingDetails.getID()) + "," + meetingDetails.getID_EventMaster() + "," + sqlText(meetingDetails.getDeviceNumber()) + "," + meetingDetails.getID_ExhibitorMaster() + ","
						+ sqlText(meetingDetails.getVisitor_Name()) + "," + sqlText(meetingDetails.getEmailID()) + "," + sqlText(meetingDetails.getContactNo()) + "," + sqlText(meetingDetails.getDate()) + "," + sqlText(meetingDetails.getComments()) + ","
						+ ((meetingDetails.getStatus()) ? 1 : 0) + "," + ((meetingDetails.getIsNewMessage()) ? 1 : 0) + "," + ((meetingDetails.getIsMeetingAccepted()) ? 1 : 0) + ")";

			} else {
				// An existing row keeps its other fields; only COMMENTS is replaced.
				query = "UPDATE MEETINGDETAILS SET COMMENTS = " + sqlText(meetingDetails.getComments()) + " WHERE EVENTID = " + existMeetingDetail.getID_EventMaster() + " AND EXHIBITORID = " + existMeetingDetail.getID_ExhibitorMaster();
			}

			db.execSQL(query);

			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : addMeetingDetails", ex.getMessage());
			return false;
		}
		return true;
	}

	// Addind ProfileSettings
	public boolean addProfileSettings(ProfileSettings profile) {
		try {

			// Insert or update keyed by UDDINUMBER and EVENTID, chosen the same way as in
			// addMeetingDetails.
			ProfileSettings existProfile = getProfileById(profile.getUDDINumber(), profile.getEventID());
			SQLiteDatabase db = this.getWritableDatabase();

			String query = "";

			if (existProfile == null) {

				query = "INSERT INTO PROFILESETTINGS Values (" + sqlText(profile.getName()) + ", " + sqlText(profile.getMobileNumber()) + " , " + sqlText(profile.getEmailAddress()) + "," + sqlText(profile.getDescription()) + ","
						+ profile.getExhibitorID() + "," + sqlText(profile.getExhibitorName()) + "," + sqlText(profile.getUDDINumber()) + "," + profile.getIsActivate() + "," + profile.getEventID() + ")";
			} else {
				query = "UPDATE PROFILESETTINGS SET NAME = " + sqlText(profile.getName()) + ", MOBILENUMBER =" + sqlText(profile.getMobileNumber()) + ",EMAILADDRESS =" + sqlText(profile.getEmailAddress()) + ",DESCRIPTION ="
						+ sqlText(profile.getDescription()) + ",EXHIBITORID =" + profile.getExhibitorID() + " , EXHIBITORNAME =" + sqlText(profile.getExhibitorName()) + ", ACTIVATED =" + profile.getIsActivate() + " WHERE EVENTID = "
						+ profile.getEventID() + " AND UDDINUMBER =" + sqlText(profile.getUDDINumber());
			}

			db.execSQL(query);

			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : addProfileSettings ", ex.getMessage());
		}
		// Returns true even when the write throws; the error shows only in the log.
		return true;
	}

	public ProfileSettings getProfileById(String UDDINumber, int eventID) {
		ProfileSettings profile = null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "SELECT * FROM PROFILESETTINGS WHERE UDDINUMBER=" + sqlText(UDDINumber) + " AND EVENTID=" + eventID;
			Cursor cursor = db.rawQuery(selectQuery, null);
			// A profile is built only when exactly one row matches. Zero rows, several rows or any
			// error give null.
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					profile = new ProfileSettings();
					profile.setName(cursor.getString(0));
					profile.setMobileNumber(cursor.getString(1));
					profile.setEmailAddress(cursor.getString(2));
					profile.setDescription(cursor.getString(3));
					profile.setExhibitorID(Integer.parseInt(cursor.getString(4)));
					profile.setExhibitorName(cursor.getString(5));
					profile.setUDDINumber(cursor.getString(6));
					profile.setIsActivate(Integer.parseInt(cursor.getString(7)));
					profile.setEventID(Integer.parseInt(cursor.getString(8)));
				}
			}
			cursor.close();
			db.close();
		} catch (Exception ex) {

		}
		return profile;
	}

	// Getting MeetingDetails by event and exhibitor
	public MeetingDetails getMeetingDetailsById(int eventID, int exhibitorID) {
		// Only the first nine columns are read; STATUS, ISNEWMESSAGE and ISMEETINGACCEPTED are
		// not. Null results when not exactly one row matches or on any error.
		MeetingDetails meetingDetails = null;
		this.getWritableDatabase();
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "SELECT * FROM MEETINGDETAILS WHERE EVENTID=" + eventID + " AND EXHIBITORID=" + exhibitorID;
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					meetingDetails = new MeetingDetails();

					meetingDetails.setID(cursor.getString(0));
					meetingDetails.setID_EventMaster(Integer.parseInt(cursor.getString(1)));
					meetingDetails.setDeviceNumber(cursor.getString(2));
					meetingDetails.setID_ExhibitorMaster(Integer.parseInt(cursor.getString(3)));
					meetingDetails.setVisitor_Name(cursor.getString(4));
					meetingDetails.setEmailID(cursor.getString(5));
					meetingDetails.setContactNo(cursor.getString(6));
					meetingDetails.setDate(cursor.getString(7));
					meetingDetails.setComments(cursor.getString(8));

				}
			}
			cursor.close();
			db.close();
		} catch (Exception ex) {
		}
		return meetingDetails;
	}

	// //////////////SYNCHRONIZE/////////////////////

	// Addind Synchronize
	public void addSynchronize(Synchronize objSynchronize) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();

			// Each call inserts a new row without checking for an existing one, and ID comes from
			// AUTOINCREMENT.
			String query = "INSERT INTO SYNCHRONIZE (EVENTID,LASTMODIFIED) VALUES (" + objSynchronize.getEventID() + "," + sqlText(objSynchronize.getLastModifiedDate()) + ")";

			db.execSQL(query);
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : addSynchronize ", ex.getMessage());
		}
	}

	// Get Synchronize
	public Synchronize getSynchronize(int eventID) {
		Synchronize objSynchronize = null;
		try {
			String selectQuery = "SELECT * FROM SYNCHRONIZE WHERE EVENTID=" + eventID;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// Only the first matching row is used. Null means no sync row exists for the event, or
			// the read failed.
			if (cursor.moveToFirst()) {
				objSynchronize = new Synchronize();
				objSynchronize.setID(Integer.parseInt(cursor.getString(0)));
				objSynchronize.setEventID(Integer.parseInt(cursor.getString(1)));
				objSynchronize.setLastModifiedDate(cursor.getString(2));
			}
			cursor.close();
			db.close(); // Closing database connection

		} catch (Exception ex) {
			Log.i("DatabaseHandler : getSynchronize ", ex.getMessage());
		}
		return objSynchronize;
	}

	// Update Synchronize
	public boolean UpdateSynchronize(Synchronize objSynchronize) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();

			// Changes every row of the event. With none, nothing changes but true is still
			// returned, so a row from addSynchronize must exist for the date to be kept.
			String updateQuery = "UPDATE SYNCHRONIZE SET LASTMODIFIED =" + sqlText(objSynchronize.getLastModifiedDate()) + " WHERE EVENTID=" + objSynchronize.getEventID();

			db.execSQL(updateQuery);
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : UpdateSynchronize", ex.getMessage());
			return false;
		}
		return true;
	}

	// /////////////////////VisitorTracking////////////////
	// Add VisitorTracking details
	public void addVisitorTracking(VisitorTrackingDetails pVisitorTrackingDetails) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// ID comes from AUTOINCREMENT, and SYNCSTATUS starts at 0. That keeps the row in
			// getVisitorTracking's results until UpdateVisitorTracking_Status sets it to 1 or
			// DeleteVisitorTrackingByID removes it.
			String query = "INSERT INTO VISITORTRACKING (DEVICENUMBER,ID_HALLS,ID_TRADEFAIR,CREATEDATETIME,ID_VISITOR,SYNCSTATUS)  Values (?,?,?,?,?,?)";
			SQLiteStatement statement = db.compileStatement(query);
			statement.bindString(1, pVisitorTrackingDetails.getDeviceNumber());
			statement.bindLong(2, pVisitorTrackingDetails.getID_Halls());
			statement.bindLong(3, pVisitorTrackingDetails.getID_TradeFair());
			statement.bindString(4, pVisitorTrackingDetails.getCreateDateTime());
			statement.bindLong(5, pVisitorTrackingDetails.getID_Visitor());
			statement.bindLong(6, 0);
			statement.executeInsert();
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : addVisitorTracking ", ex.getMessage());
		}

	}

	// Update SyncStatus in VisitorTracking Table
	public void UpdateVisitorTracking_Status(long VisitorTrackingID) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();

			String updateQuery = "UPDATE VISITORTRACKING SET SYNCSTATUS =1 WHERE ID=" + VisitorTrackingID;

			db.execSQL(updateQuery);
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : UpdateVisitorTracking ", ex.getMessage());
		}
	}

	// Delete VisitorTracking Table by ID
	public void DeleteVisitorTrackingByID(long VisitorTrackingID) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();

			String deleteQuery = "DELETE FROM VISITORTRACKING WHERE ID=" + VisitorTrackingID;
			db.execSQL(deleteQuery);
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : DeleteVisitorTrackingByID ", ex.getMessage());
		}
	}

	// Getting all unsynchronized VisitorTracking details
	public ArrayList<VisitorTrackingDetails> getVisitorTracking() {
		ArrayList<VisitorTrackingDetails> lstVisitorTracking = new ArrayList<VisitorTrackingDetails>();
		try {
			// Only unsent rows are read. The query already fixes SYNCSTATUS at 0, so it is not
			// read from the cursor and every object is marked false.
			String selectQuery = "SELECT * FROM VISITORTRACKING WHERE SYNCSTATUS = 0";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					VisitorTrackingDetails objVisitorTrackingDetails = new VisitorTrackingDetails();

					objVisitorTrackingDetails.setID(Integer.parseInt(cursor.getString(0)));
					objVisitorTrackingDetails.setDeviceNumber(cursor.getString(1));
					objVisitorTrackingDetails.setID_Halls(Integer.parseInt(cursor.getString(2)));
					objVisitorTrackingDetails.setID_TradeFair(Integer.parseInt(cursor.getString(3)));
					objVisitorTrackingDetails.setCreateDateTime(cursor.getString(4));
					// ID_VISITOR is parsed as long, while the other IDs are parsed as int.
					objVisitorTrackingDetails.setID_Visitor(Long.parseLong(cursor.getString(5)));
					objVisitorTrackingDetails.setSyncStatus(false);

					lstVisitorTracking.add(objVisitorTrackingDetails);

				} while (cursor.moveToNext());
			}
			cursor.close();

			db.close(); // Closing database connection

		} catch (Exception ex) {
			Log.i("DatabaseHandler : getVisitorTracking ", ex.getMessage());
		}
		return lstVisitorTracking;
	}

	// ///////////////////IntroductoryContent_ENTERPRISEDETAILS////////////////
	// Adding EnterpriseDetails Details
	public void addEnterpriseDetails(EnterpriseDetails objEnterprise) {
		try {

			// Clearing the table before the insert keeps ENTERPRISEDETAILS at one row, which
			// getEnterpriseDetails reads as its first row.
			String delquery = "DELETE FROM ENTERPRISEDETAILS";
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(delquery);
			db.close();

			SQLiteDatabase db1 = this.getWritableDatabase();
			String query = "INSERT INTO ENTERPRISEDETAILS Values (?,?,?,?,?,?,?)";
			SQLiteStatement statement = db1.compileStatement(query);
			statement.bindLong(1, objEnterprise.getEnterpriseDetails_ID());
			statement.bindString(2, objEnterprise.getContentTitle());
			statement.bindString(3, objEnterprise.getContent1());
			statement.bindString(4, objEnterprise.getContent2());
			statement.bindString(5, objEnterprise.getContent3());
			statement.bindString(6, objEnterprise.getAddress());
			statement.bindString(7, objEnterprise.getImagePath());
			statement.executeInsert();
			db1.close();

		} catch (Exception ex) {
			Log.i("DatabaseHandler : addEnterprisedetails ", ex.getMessage());
		}

	}

	// Get IntroductoryContent from DB
	public EnterpriseDetails getEnterpriseDetails() {
		EnterpriseDetails EnterpriseData = null;
		try {
			String selectQuery = "SELECT * FROM ENTERPRISEDETAILS";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// Null when the table is empty or the read fails.
			if (cursor.moveToFirst()) {
				EnterpriseData = new EnterpriseDetails();

				EnterpriseData.setEnterpriseDetails_ID(Integer.parseInt(cursor.getString(0)));
				EnterpriseData.setContentTitle(cursor.getString(1));
				EnterpriseData.setContent1(cursor.getString(2));
				EnterpriseData.setContent2(cursor.getString(3));
				EnterpriseData.setContent3(cursor.getString(4));
				EnterpriseData.setAddress(cursor.getString(5));
				EnterpriseData.setImagePath(cursor.getString(6));
			}
			cursor.close();

			db.close(); // Closing database connection

		} catch (Exception ex) {
			Log.i("DatabaseHandler : getEnterprisedetails ", ex.getMessage());
		}
		return EnterpriseData;
	}
	
	
	//=======================LatestVersionDetails=====================================//
	public void addModifiedDate(LatestVersionDetails objlatestversiondetails){
		try{
			// The same delete-then-insert pattern keeps MODIFIEDDATE at a single row.
			String delquery = "DELETE FROM MODIFIEDDATE";
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(delquery);
			db.close();

			SQLiteDatabase db1 = this.getWritableDatabase();
			String query = "INSERT INTO MODIFIEDDATE Values (?)";
			SQLiteStatement statement = db1.compileStatement(query);
			// The bound value comes from the static LatestVersionDetails.getDate(), not from the
			// objlatestversiondetails argument.
			statement.bindString(1, LatestVersionDetails.getDate());
			statement.executeInsert();
			db1.close();
			

		}catch(Exception ex){
			Log.i("DatabaseHandler : addModifiedDate ", ex.getMessage());
		}
	}
	
	public String getModifiedDate(){
		String modifieddate = null;
		try {
			String selectQuery = "SELECT * FROM MODIFIEDDATE";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				modifieddate = cursor.getString(0);
				// Besides returning the stored date, it copies it into LatestVersionDetails
				// through the static setter, the same value addModifiedDate reads when saving.
				// When the table is empty, null is returned and nothing is copied.
				LatestVersionDetails.setDate(modifieddate);
			}
			cursor.close();

			db.close(); // Closing database connection

		} catch (Exception ex) {
			Log.i("DatabaseHandler : getModifiedDate ", ex.getMessage());
		}
		return modifieddate;
		
	}
}
