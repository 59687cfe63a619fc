/*
 * Creates and upgrades a local SQLite database through SQLiteOpenHelper, with every table and
 * column name held as a string constant. On first creation onCreate builds only the tour table,
 * via createTour. onUpgrade rebuilds the two MCR tables by renaming, recreating, copying and
 * dropping them, then removes the location table. Callers share one handler from getInstance, and
 * the framework decides between onCreate and onUpgrade when the database is first opened.
 */
package com.quanora.aryamanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteOpenHelper opens DATABASE_NAME lazily on the first getReadableDatabase or
 * getWritableDatabase call. It then compares the stored schema version with DATABASE_VERSION to
 * run onCreate for a new file or onUpgrade for an older one.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "kantivetdb";

    // Table names
    private static final String TABLE_TOUR = "tour1";
    private static final String TABLE_LOCATION = "location";
    private static final String TABLE_EXPENSES = "expenses";
    private static final String TABLE_EXPENSESTATEMENT = "expenseStatement";
    private static final String TABLE_NOTICE = "notice";
    private static final String TABLE_MCR = "mcr";
    /**
     * This value must equal the literal table name in onUpgrade's CREATE and INSERT statements,
     * because the rename there uses this constant while the rebuild spells the name out.
     */
    private static final String TABLE_MCR_CUSTOMER = "mcr_customer";
    /**
     * As with the customer table, the rename in onUpgrade uses this constant but the recreate and
     * copy use the literal mcr_consumer, so the two must stay equal.
     */
    private static final String TABLE_MCR_CONSUMER = "mcr_consumer";
    private static final String TABLE_DCR = "dailyCallReport";
    private static final String TABLE_DCR_CUSTOMER = "dcrCustomer";
    private static final String TABLE_DCR_CONSUMER = "dcrConsumer";
    private static final String TABLE_DCR_STOCKIST = "dcrStockist";


    //Comon Column names
    private static final String KEY_ID = "id";
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    /**
     * Part of the tour table's unique constraint, so a year and month pair may repeat across
     * different users but not within one user.
     */
    private static final String USER_ID = "user_id";
    private static final String STATUS = "status";
    private static final String KEY_SEEN = "seen";


    // tour table column names

    private static final String KEY_TITLE = "title";



    //Tour programme table
    private static final String TABLE_TOUR_PROGRAMME = "tourProgramme";
    private static final String KEY_ID_TP = "id";
    private static final String KEY_TITLE_TP = "title";
    private static final String KEY_DAY_TP = "day";
    private static final String KEY_MONTH_TP = "month";
    private static final String KEY_YEAR_TP = "year";

    //Location table
    private static final String KEY_LATITUDE_LOCATION = "latitude";
    private static final String KEY_LONGITUDE_LOCATION = "longitude";
    private static final String KEY_SOURCE_LOCATION = "source";
    private static final String KEY_ADDRESS_LOCATION = "address";
    private static final String KEY_TIMESTAMP_LOCATION = "timestamp";
    private static final String KEY_DATE_LOCATION = "date";

    //expenses table columnes
    private static final String KEY_TITLE_EXPENSE = "title";
    private static final String KEY_MONTH_EXPENSE = "month";
    private static final String KEY_YEAR_EXPENSE = "year";

    //expense statement table columnes
    private static final String KEY_EXPENSE_ID = "exp_id";
    private static final String KEY_TITLE_EXPENSESTATEMENT = "title";
    private static final String KEY_MONTH_EXPENSESTATEMENT = "month";
    private static final String KEY_YEAR_EXPENSESTATEMENT = "year";

    //expense columns
    private static final String KEY_ID_EXPENSESTATEMENT = "exp_id";
    /**
     * The key name says day but the column text is date, so SQL built from this key refers to a
     * column called date.
     */
    private static final String KEY_DAY_EXPENSE = "date";
    private static final String KEY_FARE_EXPENSE = "fare";
    private static final String KEY_ROUTE_NO_EXPENSE = "route_no";
    private static final String KEY_DISTANCE_TRAVEL_EXPENSE = "distance_travel";
    private static final String KEY_RATE_EXPENSE = "rate";
    private static final String KEY_HQ_ALLOWANCE_EXPENSE = "hq";
    private static final String KEY_EX_ALLOWANCE_EXPENSE = "ex";
    private static final String KEY_PHONE_EXPENSE = "phone";
    private static final String KEY_TRAVEL_MODE_EXPENSE = "travel_mode";
    private static final String KEY_BILL_EXPENSE = "bill";
    private static final String KEY_AREA_COVER_EXPENSE = "area_cover";
    private static final String KEY_OTHERS_EXPENSE = "others";
    private static final String KEY_TOTAL_EXPENSE = "total";

    //notice table columns
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TITLE_NOTICE = "title";
    private static final String KEY_DATE_TIME = "date_time";

    //MCR Table name/columns
    private static final String KEY_DATE_DCR = "date";
    private static final String KEY_MCR_ID = "mcr_id";
    private static final String KEY_MCR_DATE = "date";
    private static final String KEY_MCR_ROUTEMAP = "route_map";
    private static final String KEY_MCR_TOTAL_DISTANCE = "total_distance";
    private static final String KEY_MCR_AREACOVER = "area_cover";

    //MCR Table Customer Table Column
    private static final String KEY_MCRCUSTOMER_ID = "mcr_customer_id";

    private static final String KEY_CUSTOMER_NAME = "name";
    private static final String KEY_TYPE_MCR_CUSTOMER = "type";
    private static final String KEY_BUSINESS_EXPECTED_CUSTOMER = "business_expected";
    private static final String KEY_ADDRESS_CUSTOMER = "address";
    private static final String KEY_CONTACT_CUSTOMER = "contact";
    private static final String KEY_DOB_CUSTOMER = "dob";
    private static final String KEY_SPOUSE_CUSTOMER = "spouse";
    private static final String KEY_ANNIVERSARY_CUSTOMER = "anniversary";
    private static final String KEY_WIFRBIRTHDAY_CUSTOMER = "wife_birthday";
    private static final String KEY_DETAILS_CUSTOMER = "details";
    private static final String KEY_ROUTE_NO_CUSTOMER = "route_no";
    /**
     * Primary key column of mcr_consumer; it matches the literal used in onUpgrade's rebuild and
     * copy of that table.
     */
    private static final String KEY_MCRCONSUMER_ID = "mcr_consumer_id";


    //MCR Table Consumer Table Column
    private static final String KEY_CONSUMER_NAME = "name";
    private static final String KEY_BUSINESS_EXPECTED_CONSUMER = "business_expected";
    private static final String KEY_ADDRESS_CONSUMER = "address";
    private static final String KEY_CONTACT_CONSUMER = "contact";
    private static final String KEY_DOB_CONSUMER = "dob";
    private static final String KEY_SPOUSE_CONSUMER = "spouse";
    private static final String KEY_ANNIVERSARY_CONSUMER = "anniversary";
    private static final String KEY_WIFRBIRTHDAY_CONSUMER = "wife_birthday";
    private static final String KEY_DETAILS_CONSUMER = "details";
    private static final String KEY_ROUTE_NO_CONSUMER = "route_no";


    //DCR
    private static final String KEY_TOWNCOVERED_DCR = "town_covered";
    private static final String KEY_ROUTENO_DCR = "route_no";
    private static final String KEY_AREA_COVERED = "area_cover";
    private static final String KEY_BASE_STATION = "base_station";
    private static final String KEY_VET_COUNT_DCR = "vet_count";
    private static final String KEY_PFDF_COUNT_DCR = "pfdf_count";
    private static final String KEY_RETAILER_COUNT_DCR = "retailer_count";
    private static final String KEY_STOCKIST_COUNT_DCR = "stockist_count";
    private static final String KEY_WORKEDWITH_DCR = "worked_with";
    private static final String KEY_ROUTE_ID = "route_id";
    /**
     * Spelled routeId, unlike KEY_ROUTE_ID's route_id, so the two keys name distinct columns and
     * cannot be swapped.
     */
    private static final String KEY_ROUTE_ID_MCR = "routeId";


    //DCR Vet
    private static final String KEY_ID_DCR_CUSTOMER = "customer_id";
    private static final String KEY_NAME_DCR_CUSTOMER = "name";
    private static final String KEY_TYPE_DCR_CUSTOMER = "type";
    private static final String KEY_ADDRESS_DCR_CUSTOMER = "address";
    private static final String KEY_PRODUCTDETAILS_DCR_CUSTOMER = "products";
    private static final String KEY_REMARKS_DCR_CUSTOMER = "remarks";
    private static final String KEY_DATE_DCR_CUSTOMER = "date";
    private static final String KEY_CLASS_DCR_CUSTOMER = "class";

    //DCR Consumer
    private static final String KEY_ID_DCR_CONSUMER = "consumer_id";
    private static final String KEY_NAME_DCR_CONSUMER = "name";
    private static final String KEY_STOCKISTNAME_DCR_CONSUMER = "stockist";
    /**
     * SQLite matches column names case-insensitively, so POBvalue and pobvalue refer to the same
     * column.
     */
    private static final String KEY_POBVALUE_DCR_CONSUMER = "POBvalue";
    private static final String KEY_DATE_DCR_CONSUMER = "date";
    private static final String KEY_SAMPLES_DCR_CONSUMER = "samples";
    private static final String KEY_SAMPLEQTY_DCR_CONSUMER = "samplesQty";
    private static final String KEY_GIFTS_DCR_CONSUMER = "gifts";
    private static final String KEY_GIFTSQTY_DCR_CONSUMER = "giftsQty";

    //DCR Stockist
    private static final String KEY_ID_DCR_STOCKIST = "stockist_id";
    private static final String KEY_NAME_DCR_STOCKIST = "name";
    private static final String KEY_ORDERVALUE_DCR_STOCKIST = "orderValue";
    private static final String KEY_PAYMENT_DCR_STOCKIST = "payment";
    private static final String KEY_DATE_DCR_STOCKIST = "date";
    private static final String KEY_DISPATCHDATE_DCR = "dispatch_date";
    private static final String KEY_SAMPLES_DCR_STOCKIST = "samples";
    private static final String KEY_SAMPLEQTY_DCR_STOCKIST = "samplesQty";
    private static final String KEY_GIFTS_DCR_STOCKIST = "gifts";
    private static final String KEY_GIFTSQTY_DCR_STOCKIST = "giftsQty";

    //Order pad Table
    private static final String TABLE_ORDERPAD = "orderpad";
    private static final String KEY_ORDERPAD_DETAIL_ID = "id";
    private static final String KEY_ORDERPAD_ID = "order_id";
    private static final String KEY_ORDERPAD_PAN = "pan_no";
    private static final String KEY_ORDERPAD_BILLNO = "bill_no";
    private static final String KEY_ORDERPAD_CLIENT = "client_name";
    private static final String KEY_ORDERPAD_DATE = "date";
    private static final String KEY_ORDERPAD_TRANSPORTER = "transporter";
    private static final String KEY_ORDERPAD_CATEGORY = "category";
    private static final String KEY_ORDERPAD_ADDRESS = "address";
    private static final String KEY_ORDERPAD_REMARKS = "remarks";
    private static final String KEY_ORDERPAD_PAYMENT = "payment";

    //Orderpad Items Table
    private static final String TABLE_ORDER_ITEMS_LIST = "orderItemLists";
    private static final String KEY_ORDERPAD_ITEMS_ID = "id";
    private static final String KEY_ORDERPAD_ITEMS_NAME = "name";
    private static final String KEY_ORDERPAD_ITEMS_PACK = "pack";
    private static final String KEY_ORDERPAD_ITEMS_TYPE = "type";

    //Route List table
    private static final String TABLE_ROUTE_LIST = "routeList";
    private static final String KEY_ID_ROUTELIST = "id";
    private static final String KEY_ROUTENO_ROUTELIST = "routeNo";
    private static final String KEY_AREACOVERED_ROUTELIST = "areaCovered";
    private static final String KEY_TOTALDISTANCE_ROUTELIST = "totalDistance";
    private static final String KEY_YEAR_ROUTELIST = "year";

    //Order pad Detail Table
    private static final String TABLE_ORDERPAD_DETAIL = "orderpadDetail";
    private static final String KEY_ORDERPAD_DETAIL_BILLNO = "bill_no";
    private static final String KEY_ORDERPAD_DETAIL_DATE = "date";
    private static final String KEY_ORDERPAD_DETAIL_ITEMNAME = "item_name";
    private static final String KEY_ORDERPAD_DETAIL_ITEMQTY = "item_qty";

    /**
     * Stays null until the first getInstance call, then holds the one shared handler for the life
     * of the process.
     */
    private static DatabaseHandler mInstance = null;


    /**
     * Returns the same handler on every call after the first. It is built on
     * ctx.getApplicationContext() so the static field keeps the application context rather than
     * the caller's activity or service. ctx is only dereferenced on the first call, because later
     * calls return before touching it.
     */
    public static DatabaseHandler getInstance(Context ctx) {

        if (mInstance == null) {
            mInstance = new DatabaseHandler(ctx.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Public, so code can also make separate handlers outside getInstance. The null cursor factory
     * makes queries use SQLite's default cursors.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // A fresh install gets only tour1 from this call, so code that reads any other table named
        // above needs that table to exist already.
        createTour(db);

    }

    // Upgrading database: rebuilds the MCR tables with a year column and drops the location table
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      Log.d("DATABASE UPDATED", "DONE");
        // Rename, create, copy, drop: the old rows survive under TempOldTable while the new schema
        // takes the original name.
        db.execSQL("ALTER TABLE " + TABLE_MCR_CUSTOMER + " RENAME TO TempOldTable");
        // The literal mcr_customer must equal TABLE_MCR_CUSTOMER, since the rename above freed
        // exactly that name.
        db.execSQL("CREATE TABLE mcr_customer(mcr_customer_id INTEGER PRIMARY KEY,name TEXT,type TEXT,business_expected TEXT,address TEXT,contact TEXT,dob TEXT,spouse TEXT,anniversary TEXT," +
                "wife_birthday TEXT,details TEXT,route_no TEXT,year TEXT DEFAULT '2073',user_id TEXT)");
        // year is left out of both column lists, so every copied row takes the column default. Any
        // listed column missing from the old table makes execSQL throw, and because
        // SQLiteOpenHelper runs onUpgrade inside a transaction, the earlier rename rolls back too.
        db.execSQL("INSERT INTO mcr_customer (mcr_customer_id,name,type,business_expected,address,contact,dob,spouse,anniversary,wife_birthday,details,route_no,user_id) SELECT " +
                "mcr_customer_id,name,type,business_expected,address,contact,dob,spouse,anniversary,wife_birthday,details,route_no,user_id FROM TempOldTable");
        // The temporary name must be freed here because the consumer rebuild below reuses
        // TempOldTable; putting this drop later would make that rename fail.
        db.execSQL("DROP TABLE TempOldTable");
        db.execSQL("ALTER TABLE " + TABLE_MCR_CONSUMER + " RENAME TO TempOldTable");
        // Same layout as the new customer table minus the type column, with year again given a
        // default so the copy below can omit it.
        db.execSQL("CREATE TABLE mcr_consumer(mcr_consumer_id INTEGER PRIMARY KEY,name TEXT,business_expected TEXT,address TEXT,contact TEXT,dob TEXT,spouse TEXT,anniversary TEXT," +
                "wife_birthday TEXT,details TEXT,route_no TEXT,year TEXT DEFAULT '2073',user_id TEXT)");
        // mcr_consumer_id is copied explicitly, so existing row ids keep their values in the
        // rebuilt table.
        db.execSQL("INSERT INTO mcr_consumer (mcr_consumer_id,name,business_expected,address,contact,dob,spouse,anniversary,wife_birthday,details,route_no,user_id) SELECT " +
                "mcr_consumer_id,name,business_expected,address,contact,dob,spouse,anniversary,wife_birthday,details,route_no,user_id FROM TempOldTable");
        db.execSQL("DROP TABLE TempOldTable");
        // IF EXISTS keeps the upgrade from failing when location was never created; its rows are
        // discarded, not copied.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATION);

    }
    /**
     * Builds tour1 with an autoincrementing id and a named constraint UNIQUE_YEAR_MONTH over year,
     * month and user_id. For example, inserting title x, year a, month b, user u1 twice makes the
     * second insert fail on the constraint, unless the caller's insert uses a conflict policy,
     * while the same values with user u2 succeed. The CREATE has no IF NOT EXISTS, so calling this
     * on a database that already has tour1 throws.
     */
    public void createTour(SQLiteDatabase db) {
        // creating tour table
        String CREATE_TOUR_TABLE = "CREATE TABLE " + TABLE_TOUR +
                "(" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_TITLE + " TEXT," +
                KEY_YEAR + " TEXT," +
                KEY_MONTH + " TEXT," +
                USER_ID + " TEXT," +
                STATUS + " INTEGER," +
                "CONSTRAINT UNIQUE_YEAR_MONTH" + " UNIQUE" +
                "(" + KEY_YEAR + "," + KEY_MONTH + "," + USER_ID + ")" +
                ")";
        // A syntax or constraint error here surfaces as an SQLException that aborts onCreate,
        // leaving the database without a recorded version.
        db.execSQL(CREATE_TOUR_TABLE);

    }

}
