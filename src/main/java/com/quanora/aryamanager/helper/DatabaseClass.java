/*
 * Keeps a local SQLite database with two tables, an activity log and a staff list, through
 * SQLiteOpenHelper. The helper creates both tables on first open. On any version change it drops
 * and rebuilds them, so stored rows do not survive an upgrade. Each table gets insert, update,
 * single-row and full reads, and single-row and full deletes. Every call opens the database itself
 * through getWritableDatabase or getReadableDatabase, so callers need no setup order. Reads hand
 * back open Cursors that the caller owns and must close.
 */
package com.quanora.aryamanager.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseClass extends SQLiteOpenHelper {
    /**
     * DATABASE_NAME is public and non-final, and it is read only when the constructor runs, so
     * changing it affects only helpers built afterwards.
     */
    public static String DATABASE_NAME = "DATABASE.db";
    /**
     * Raising this number makes the next open call onUpgrade, which wipes both tables.
     */
    private static final int DATABASE_VERSION = 2;

    //activity log Table
    public static final String TABLE_ACTIVITY_LOG = "activity_log";
    /**
     * Both tables use this same column name for their key, so the "id = ?" clauses below work for
     * either table.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_STAFF_ID = "staff_id";
    public static final String KEY_FULLNAME = "full_name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_OPENURL = "openUrl";

    /**
     * Here id autoincrements, so log rows get their id from SQLite and insertActivityLogData never
     * sets it.
     */
    private static final String CREATE_TABLE_ACTIVITY_LOG = "CREATE TABLE " +
            TABLE_ACTIVITY_LOG + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            KEY_STAFF_ID + " INTEGER, " +
            KEY_FULLNAME + " TEXT, " +
            KEY_DESCRIPTION + " TEXT, " +
            KEY_TIMESTAMP + " TEXT, " +
            KEY_OPENURL + " TEXT" + ")";

    // staffs table
    public static final String TABLE_STAFFS = "staffs";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_DESIGNATION = "designation";
    public static final String KEY_DESIGNATION_SHORT = "designation_short_name";
    public static final String KEY_HEADQUARTER = "headquarter";

    /**
     * Here id is a plain INTEGER PRIMARY KEY with no autoincrement, and insertStaffsData writes
     * the caller's id into it.
     */
    private static final String CREATE_TABLE_STAFFS = "CREATE TABLE " +
            TABLE_STAFFS + "(" +
            KEY_ID + " INTEGER PRIMARY KEY, " +
            KEY_FULLNAME + " TEXT, " +
            KEY_USERNAME + " TEXT, " +
            KEY_CONTACT + " TEXT, " +
            KEY_IMAGE + " TEXT, " +
            KEY_DESIGNATION + " TEXT, " +
            KEY_DESIGNATION_SHORT + " TEXT, " +
            KEY_HEADQUARTER + " TEXT" + ")";

    public DatabaseClass(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs once, when the database file does not yet exist, and creates both tables together.
        db.execSQL(CREATE_TABLE_ACTIVITY_LOG);
        db.execSQL(CREATE_TABLE_STAFFS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drops from failing when a table is absent; onCreate then rebuilds
        // the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY_LOG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STAFFS);
        onCreate(db);
    }

    public boolean insertActivityLogData(int staff_id, String full_name, String description, String timestamp, String openUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_STAFF_ID, staff_id);
        contentValues.put(KEY_FULLNAME, full_name);
        contentValues.put(KEY_DESCRIPTION, description);
        contentValues.put(KEY_TIMESTAMP, timestamp);
        contentValues.put(KEY_OPENURL, openUrl);
        // insert returns the new row id, or -1 when the insert fails, which becomes false here.
        long result = db.insert(TABLE_ACTIVITY_LOG, null, contentValues);
        return result != -1;
    }

    public boolean updateActivityLogData(int id, int staff_id, String full_name, String description, String timestamp, String openUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_STAFF_ID, staff_id);
        contentValues.put(KEY_FULLNAME, full_name);
        contentValues.put(KEY_DESCRIPTION, description);
        contentValues.put(KEY_TIMESTAMP, timestamp);
        contentValues.put(KEY_OPENURL, openUrl);
        // The count of changed rows is discarded, so true comes back even when no row has this id.
        db.update(TABLE_ACTIVITY_LOG, contentValues, "id = ?", new String[]{String.valueOf(id)});
        return true;
    }


    public Cursor getAActivityLogData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as a parameter; an unknown id yields an empty Cursor rather than null.
        return db.rawQuery("select * from " + TABLE_ACTIVITY_LOG + " WHERE id =?", new String[]{String.valueOf(id)});
    }

    public Cursor getAllActivityLogData() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from " + TABLE_ACTIVITY_LOG, null);
    }

    public boolean deleteAActivityLogData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // True only when at least one row matched, so a second delete of id 5 returns false.
        return db.delete(TABLE_ACTIVITY_LOG, "id =?", new String[]{String.valueOf(id)}) > 0;
    }

    public int deleteAllActivityLogData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row in the table.
        return db.delete(TABLE_ACTIVITY_LOG, null, null);
    }

    public boolean insertStaffsData(int id, String fullname, String username, String contact, String image, String designation, String designationShortName, String headquarter) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The staff id comes from the caller, so inserting id 12 twice breaks the primary key on
        // the second call and returns false.
        contentValues.put(KEY_ID, id);
        contentValues.put(KEY_FULLNAME, fullname);
        contentValues.put(KEY_USERNAME, username);
        contentValues.put(KEY_CONTACT, contact);
        contentValues.put(KEY_IMAGE, image);
        contentValues.put(KEY_DESIGNATION, designation);
        contentValues.put(KEY_DESIGNATION_SHORT, designationShortName);
        contentValues.put(KEY_HEADQUARTER, headquarter);
        long result = db.insert(TABLE_STAFFS, null, contentValues);
        return result != -1;
    }

    public boolean updateStaffsData(int id, String fullname, String username, String contact, String image, String designation, String designationShortName, String headquarter) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_FULLNAME, fullname);
        contentValues.put(KEY_USERNAME, username);
        contentValues.put(KEY_CONTACT, contact);
        contentValues.put(KEY_IMAGE, image);
        contentValues.put(KEY_DESIGNATION, designation);
        contentValues.put(KEY_DESIGNATION_SHORT, designationShortName);
        contentValues.put(KEY_HEADQUARTER, headquarter);
        // The id is used only in the where clause and is not among the values, so a staff's id
        // never changes here; true is returned whether or not a row matched.
        db.update(TABLE_STAFFS, contentValues, "id = ?", new String[]{String.valueOf(id)});
        return true;
    }


    public Cursor getAStaffsData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from " + TABLE_STAFFS + " WHERE id =?", new String[]{String.valueOf(id)});
    }

    public Cursor getAllStaffsData() {
        SQLiteDatabase db = this.getReadableDatabase();
        // No ORDER BY is given, so rows come back in no declared order.
        return db.rawQuery("select * from " + TABLE_STAFFS, null);
    }

    public boolean deleteAStaffsData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_STAFFS, "id =?", new String[]{String.valueOf(id)}) > 0;
    }

    public int deleteAllStaffsData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Works like deleteAllActivityLogData, but on the staff table.
        return db.delete(TABLE_STAFFS, null, null);
    }


}
