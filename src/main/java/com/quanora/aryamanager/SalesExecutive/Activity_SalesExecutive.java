package com.quanora.aryamanager.SalesExecutive;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.DCR.Activity_DCR;
import com.quanora.aryamanager.Expense.Activity_Expense;
import com.quanora.aryamanager.Location.LocationStaffModel;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.TP.Activity_TP;
import com.quanora.aryamanager.helper.DatabaseClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sales executives the dashboard stored in the local staffs table. Tapping one offers
 * that member's Daily Call Report, Expense Statement or Tour Programme, opened in by-staff mode.
 * The list is read once; the dashboard keeps the table current.
 */
public class Activity_SalesExecutive extends AppCompatActivity {

    /** The reports offered for a member, in the order of REPORT_SCREENS. */
    private static final String[] REPORT_NAMES = {"Daily Call Report", "Expense Statement", "Tour Programme"};
    private static final Class<?>[] REPORT_SCREENS = {Activity_DCR.class, Activity_Expense.class, Activity_TP.class};

    RecyclerView recyclerView;
    List<LocationStaffModel> staffList = new ArrayList<>();
    SalesExecutiveAdapter salesExecutiveAdapter;
    DatabaseClass database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_executive);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Sales Executives");

        database = new DatabaseClass(Activity_SalesExecutive.this);

        recyclerView = findViewById(R.id.recycler_staff);
        recyclerView.setLayoutManager(new LinearLayoutManager(Activity_SalesExecutive.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);

        salesExecutiveAdapter = new SalesExecutiveAdapter(staffList, Activity_SalesExecutive.this);
        recyclerView.setAdapter(salesExecutiveAdapter);

        loadStaff();
    }

    /** Reads every row of the staffs table into the list; the model's date is not used here. */
    public void loadStaff() {
        staffList.clear();
        Cursor cursor = database.getAllStaffsData();
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(DatabaseClass.KEY_ID));
                String fullName = cursor.getString(cursor.getColumnIndex(DatabaseClass.KEY_FULLNAME));
                String image = cursor.getString(cursor.getColumnIndex(DatabaseClass.KEY_IMAGE));
                String designation = cursor.getString(cursor.getColumnIndex(DatabaseClass.KEY_DESIGNATION));
                String headquarter = cursor.getString(cursor.getColumnIndex(DatabaseClass.KEY_HEADQUARTER));
                staffList.add(new LocationStaffModel(id, fullName, image, designation, headquarter, ""));
            }
        } finally {
            cursor.close();
        }
        salesExecutiveAdapter.notifyDataSetChanged();
    }

    /** Asks which report of this member to open and opens it for that member. */
    public void showReports(final LocationStaffModel staff) {
        new AlertDialog.Builder(Activity_SalesExecutive.this)
                .setTitle(staff.getFullname())
                .setItems(REPORT_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The receivers read these with getBoolean, getInt and getString.
                        Intent intent = new Intent(Activity_SalesExecutive.this, REPORT_SCREENS[which]);
                        intent.putExtra("byStaff", true);
                        intent.putExtra("staff_id", staff.getStaff_id());
                        intent.putExtra("staff_name", staff.getFullname());
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
