/*
 * Checks screens, adapters and local storage that need no test server: the class does not extend
 * ServerTest and only borrows its static row and text helpers. Activities are built with
 * Robolectric's setup(), which runs them through create, start and resume before any view is read.
 * The database tests run the tour handler's version 1 to 2 upgrade on an in-memory database built
 * by hand, and the staff test follows the insert-then-update path from the dashboard. The
 * connectivity test changes the shadow ConnectivityManager and checks that a new ConnectionManager
 * reads the change.
 */
package com.quanora.aryamanager;

import static com.quanora.aryamanager.ServerTest.row;
import static com.quanora.aryamanager.ServerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.DCR.DCRAdapter;
import com.quanora.aryamanager.DCR.DCRModel;
import com.quanora.aryamanager.Orderpad.OPAdapter;
import com.quanora.aryamanager.Orderpad.OPModel;
import com.quanora.aryamanager.activity.ExpenseDetail;
import com.quanora.aryamanager.activity.NewsActivity;
import com.quanora.aryamanager.activity.TourDetail;
import com.quanora.aryamanager.database.DatabaseHandler;
import com.quanora.aryamanager.helper.ConnectionManager;
import com.quanora.aryamanager.helper.DatabaseClass;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sample screens and adapters, the old tour database, the connection check and the staff table. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    /**
     * The Robolectric application that DatabaseHandler, ConnectionManager and DatabaseClass are
     * built on in the tests below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** TourDetail's rows come through adapters.TestAdapter. */
    @Test
    public void sampleScreensOpen() {
        RecyclerView tour = Robolectric.buildActivity(TourDetail.class).setup().get().findViewById(R.id.recycler_view_tour);
        // The adapter must report exactly four rows; the loop below reads each of them.
        assertEquals(4, tour.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            // row() measures and lays the list out at 1080 by 4000 pixels first, so a view holder
            // exists for position i.
            View row = row(tour, i);
            // Texts count from one while positions count from zero: position 0 shows "HELLO 1" and
            // "subtitle 1".
            assertEquals("HELLO " + (i + 1), text(row, R.id.text1));
            assertEquals("subtitle " + (i + 1), text(row, R.id.text3));
            // isShown() is true only if the view and every ancestor are visible and attached to a
            // window, so a hidden row container fails here as well.
            assertTrue(row.findViewById(R.id.text1).isShown() && row.findViewById(R.id.text3).isShown());
        }
        // Only checks that the layout inflated during setup holds a tv_total view.
        assertNotNull(Robolectric.buildActivity(ExpenseDetail.class).setup().get().findViewById(R.id.tv_total));
        // Fails if the activity finished itself while being created.
        assertFalse(Robolectric.buildActivity(NewsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void dcrAndOpAdaptersShowModelTexts() {
        // The activity only provides a themed host context; its content is replaced on the lines
        // below.
        Activity host = Robolectric.buildActivity(ExpenseDetail.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        // Without a layout manager the RecyclerView lays out no children, and row() would find no
        // view holder.
        list.setLayoutManager(new LinearLayoutManager(host));
        // Attaching the list to the activity's window lets isShown() return true for its rows.
        host.setContentView(list);
        // The model's first constructor argument is expected in text1 and its second in text2.
        list.setAdapter(new DCRAdapter(Arrays.asList(new DCRModel("DCR 2083-09-03", "Lakeside, Pokhara")), host));
        View dcr = row(list, 0);
        assertEquals("DCR 2083-09-03", text(dcr, R.id.text1));
        assertEquals("Lakeside, Pokhara", text(dcr, R.id.text2));
        assertTrue(dcr.findViewById(R.id.text1).isShown() && dcr.findViewById(R.id.text2).isShown());
        // Reuses the same list with a two-item adapter and reads position 1, so binding beyond the
        // first row is checked too.
        list.setAdapter(new OPAdapter(Arrays.asList(new OPModel("Fewa Pharmacy", "Traffic Chowk"), new OPModel("Koshi Drug House", "Biratnagar")), host));
        View op = row(list, 1);
        assertEquals("Koshi Drug House", text(op, R.id.text1));
        assertEquals("Biratnagar", text(op, R.id.text2));
        assertTrue(op.findViewById(R.id.text1).isShown() && op.findViewById(R.id.text2).isShown());
    }

    @Test
    public void tourDatabaseCreatedAndUpgraded() {
        DatabaseHandler handler = DatabaseHandler.getInstance(context);
        // Opening the writable database creates the file and its tables if they do not exist yet.
        SQLiteDatabase created = handler.getWritableDatabase();
        assertEquals("kantivetdb", new File(created.getPath()).getName());
        // Counts sqlite_master entries of type table named tour1; exactly one must exist.
        assertEquals(1, DatabaseUtils.queryNumEntries(created, "sqlite_master", "type='table' AND name='tour1'"));

        // create(null) gives a fresh in-memory database, separate from the handler's file, so the
        // upgrade runs on a version-1 schema built here.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        // Column tail that closes each CREATE TABLE statement below, so the two tables differ only
        // in their id column and the customer's type column.
        String common = "business_expected TEXT,address TEXT,contact TEXT,dob TEXT,spouse TEXT,anniversary TEXT,wife_birthday TEXT,details TEXT,route_no TEXT,user_id TEXT)";
        old.execSQL("CREATE TABLE mcr_customer(mcr_customer_id INTEGER PRIMARY KEY,name TEXT,type TEXT," + common);
        old.execSQL("CREATE TABLE mcr_consumer(mcr_consumer_id INTEGER PRIMARY KEY,name TEXT," + common);
        old.execSQL("CREATE TABLE location(id INTEGER PRIMARY KEY,latitude TEXT)");
        // Only name, type, route_no and user_id are filled; the other columns stay null.
        old.execSQL("INSERT INTO mcr_customer(mcr_customer_id,name,type,route_no,user_id) VALUES (1,'Dr. Sharma','Vet','3','11'),(2,'Dr. Rai','Vet','4','11')");
        old.execSQL("INSERT INTO mcr_consumer(mcr_consumer_id,name,route_no,user_id) VALUES (5,'Fewa Farm','3','11')");
        // Calling onUpgrade directly with versions 1 and 2 runs only the upgrade steps against the
        // hand-built tables.
        handler.onUpgrade(old, 1, 2);

        // Selecting year fails unless the upgrade added that column; ordering by the id fixes
        // which row comes first.
        Cursor c = old.rawQuery("SELECT name, route_no, year FROM mcr_customer ORDER BY mcr_customer_id", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // Each value is joined with '|' so one assert checks the kept name and route_no together
        // with the year "2073" that the upgrade gives existing rows.
        assertEquals("Dr. Sharma|3|2073", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        c.moveToNext();
        assertEquals("Dr. Rai|4|2073", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        c = old.rawQuery("SELECT name, year FROM mcr_consumer", null);
        c.moveToFirst();
        assertEquals("Fewa Farm|2073", c.getString(0) + "|" + c.getString(1));
        // The consumer table must still hold one row after the upgrade, not zero and not a copy.
        assertEquals(1, c.getCount());
        // Neither a table named location nor one named TempOldTable may remain after the upgrade.
        assertEquals(0, DatabaseUtils.queryNumEntries(old, "sqlite_master", "name IN ('location','TempOldTable')"));
    }

    @Test
    public void connectionManagerReportsActiveNetwork() {
        // Robolectric's shadow connectivity manager reports an active, connected network by
        // default.
        assertTrue(new ConnectionManager(context).isNetworkConnected());
        // With no active network info at all, the check must answer false rather than throw.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new ConnectionManager is built so the result reflects the changed shadow state.
        assertFalse(new ConnectionManager(context).isNetworkConnected());
    }

    /** The dashboard stores each staff member by insert, and by update when insert finds the id taken. */
    @Test
    public void staffAlreadyHeldIsUpdatedNotInserted() {
        DatabaseClass db = new DatabaseClass(context);
        // Insert reports true for a staff id not yet stored.
        assertTrue(db.insertStaffsData(11, "Ram Thapa", "ram", "980", "", "MR", "MR", "Pokhara"));
        // A second insert with the same id 11 reports false, which is the dashboard's cue to
        // update instead.
        assertFalse(db.insertStaffsData(11, "Ram Bahadur Thapa", "ram", "981", "", "SMR", "SMR", "Kathmandu"));
        db.updateStaffsData(11, "Ram Bahadur Thapa", "ram", "981", "", "SMR", "SMR", "Kathmandu");
        Cursor c = db.getAStaffsData(11);
        c.moveToFirst();
        // Columns are looked up by name; a missing column would give index -1 and make getString
        // fail.
        assertEquals("Ram Bahadur Thapa", c.getString(c.getColumnIndex("full_name")));
        assertEquals("Kathmandu", c.getString(c.getColumnIndex("headquarter")));
        // Exactly one stored row shows that the refused insert added nothing.
        assertEquals(1, db.getAllStaffsData().getCount());
    }
}
