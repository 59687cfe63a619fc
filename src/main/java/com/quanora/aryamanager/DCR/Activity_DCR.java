/*
 * Shows a list of daily call report entries for a date picked from three dropdowns, either for
 * every staff member or, when opened with the byStaff extra, for one staff member. onCreate wires
 * the views and calls initializeDate. That method fills the year and month lists, preselects
 * today's date as returned by DateConverter.eng_to_nep, and then attaches the refresh and dropdown
 * listeners. A change of year or month rebuilds the day list through populateDays, and any
 * dropdown change or swipe refresh calls fetchDCRData or fetchDCRDataByStaff. Both fetches turn
 * the selected positions into a date string, request JSON with Volley, join each row with the
 * staff name and image from the local DatabaseClass, and refill the single list the RecyclerView
 * adapter reads.
 */
package com.quanora.aryamanager.DCR;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanora.aryamanager.Date.DateConverter;
import com.quanora.aryamanager.Date.DateInfoModelClass;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.DatabaseClass;
import com.quanora.aryamanager.helper.URLS;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_DCR extends AppCompatActivity {

    /**
     * Built once in onCreate over dcrStaffModelList; the fetches change that list in place and
     * then notify this adapter.
     */
    DCRStaffAdapter dcrStaffAdapter;
    /**
     * The same object is handed to dcrStaffAdapter, so it must be cleared and refilled rather than
     * replaced, or the adapter would keep showing the old list.
     */
    List<DCRStaffModel> dcrStaffModelList = new ArrayList<>();

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing lists for the three dropdowns. The code reads selections only as positions and takes
     * each value back from these lists by that index, so list order and spinner order must stay
     * the same.
     */
    List<DCRDateModel> dcrDateYearModelList = new ArrayList<>();
    List<DCRDateModel> dcrDateMonthModelList = new ArrayList<>();
    List<DCRDateModel> dcrDateDayModelList = new ArrayList<>();

    Spinner spinner_year;
    Spinner spinner_month;
    Spinner spinner_day;

    /**
     * Set from the launching intent. When true, the name strip is shown, the day list gets an
     * extra blank "all days" entry, and every fetch goes through fetchDCRDataByStaff with
     * staff_id.
     */
    boolean byStaff = false;
    String staff_name;
    /**
     * Only read when byStaff is true; without extras it keeps its default of 0.
     */
    int staff_id;
    
    /**
     * Local store queried once per response row for that staff member's full_name and image.
     */
    DatabaseClass database;
    ProgressBar progressBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcr);

        // Missing extras fall back to the all-staff mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            byStaff = bundle.getBoolean("byStaff");
            staff_id = bundle.getInt("staff_id");
            staff_name = bundle.getString("staff_name");
        }else {
            byStaff = false;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Daily Call Report");

        database = new DatabaseClass(this);
        progressBar = findViewById(R.id.progressBar);


        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recycler_dcr);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        //show name if from staff screen

        RelativeLayout relativeLayout_name = findViewById(R.id.relativeLayout_name);
        TextView tv_name = findViewById(R.id.tv_name);

        // The name strip is shown only in staff mode.
        if(byStaff == true){
            relativeLayout_name.setVisibility(View.VISIBLE);
            tv_name.setText(staff_name);

        }else{
            relativeLayout_name.setVisibility(View.GONE);
        }
        // Row views are cached and drawn into a drawing cache. Fixed size tells RecyclerView that
        // changes to the items do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        dcrStaffAdapter = new DCRStaffAdapter(dcrStaffModelList, this, byStaff);
        recyclerView.setAdapter(dcrStaffAdapter);

        spinner_year = findViewById(R.id.spinner_year);
        spinner_month = findViewById(R.id.spinner_month);
        spinner_day = findViewById(R.id.spinner_day);

        // Must run after the three spinners are found above, since it sets their adapters and
        // selections.
        initializeDate();

    }



    /**
     * Fills the year and month dropdowns, builds the days, selects today's converted date, and
     * only then sets up the refresh listener, the first fetch and the dropdown listeners. The
     * order matters: populateDays reads the year and month selections, so those lists and adapters
     * must exist before it is called.
     */
    public void initializeDate(){

        // Clearing first keeps the list from doubling if this method runs again.
        dcrDateYearModelList.clear();
        // Years are fixed strings from 2073 to 2098, with ids 1 to 26. Lookups below match on the
        // string value, not the id.
        dcrDateYearModelList.add(new DCRDateModel(1,"2073"));
        dcrDateYearModelList.add(new DCRDateModel(2,"2074"));
        dcrDateYearModelList.add(new DCRDateModel(3,"2075"));
        dcrDateYearModelList.add(new DCRDateModel(4,"2076"));
        dcrDateYearModelList.add(new DCRDateModel(5,"2077"));
        dcrDateYearModelList.add(new DCRDateModel(6,"2078"));
        dcrDateYearModelList.add(new DCRDateModel(7,"2079"));
        dcrDateYearModelList.add(new DCRDateModel(8,"2080"));
        dcrDateYearModelList.add(new DCRDateModel(9,"2081"));
        dcrDateYearModelList.add(new DCRDateModel(10,"2082"));
        dcrDateYearModelList.add(new DCRDateModel(11,"2083"));
        dcrDateYearModelList.add(new DCRDateModel(12,"2084"));
        dcrDateYearModelList.add(new DCRDateModel(13,"2085"));
        dcrDateYearModelList.add(new DCRDateModel(14,"2086"));
        dcrDateYearModelList.add(new DCRDateModel(15,"2087"));
        dcrDateYearModelList.add(new DCRDateModel(16,"2088"));
        dcrDateYearModelList.add(new DCRDateModel(17,"2089"));
        dcrDateYearModelList.add(new DCRDateModel(18,"2090"));
        dcrDateYearModelList.add(new DCRDateModel(19,"2091"));
        dcrDateYearModelList.add(new DCRDateModel(20,"2092"));
        dcrDateYearModelList.add(new DCRDateModel(21,"2093"));
        dcrDateYearModelList.add(new DCRDateModel(22,"2094"));
        dcrDateYearModelList.add(new DCRDateModel(23,"2095"));
        dcrDateYearModelList.add(new DCRDateModel(24,"2096"));
        dcrDateYearModelList.add(new DCRDateModel(25,"2097"));
        dcrDateYearModelList.add(new DCRDateModel(26,"2098"));

        SpinnerDateYear_Adapter customAdapter_year=new SpinnerDateYear_Adapter(this, dcrDateYearModelList);
        spinner_year.setAdapter(customAdapter_year);

        dcrDateMonthModelList.clear();
        // Month ids 1 to 12 are what the date string and DateConverter use; the names are only
        // displayed.
        dcrDateMonthModelList.add(new DCRDateModel(1,"Baishak"));
        dcrDateMonthModelList.add(new DCRDateModel(2,"Jestha"));
        dcrDateMonthModelList.add(new DCRDateModel(3,"Ashar"));
        dcrDateMonthModelList.add(new DCRDateModel(4,"Shrawan"));
        dcrDateMonthModelList.add(new DCRDateModel(5,"Bhadra"));
        dcrDateMonthModelList.add(new DCRDateModel(6,"Ashoj"));
        dcrDateMonthModelList.add(new DCRDateModel(7,"Kartik"));
        dcrDateMonthModelList.add(new DCRDateModel(8,"Mangsir"));
        dcrDateMonthModelList.add(new DCRDateModel(9,"Poush"));
        dcrDateMonthModelList.add(new DCRDateModel(10,"Magh"));
        dcrDateMonthModelList.add(new DCRDateModel(11,"Falgun"));
        dcrDateMonthModelList.add(new DCRDateModel(12,"Chaitra"));

        SpinnerDateMonth_Adapter customAdapter_month=new SpinnerDateMonth_Adapter(this, dcrDateMonthModelList);
        spinner_month.setAdapter(customAdapter_month);

        // The first pass builds days for the default selection, which is position 0 of each list
        // ("2073" and month id 1). This gives the day spinner an adapter before today's date is
        // looked up.
        populateDays();


        //set today date in date dropdown


        Calendar c = Calendar.getInstance();
        //you get current date time here
        int yearFromSys = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to pass 1 to 12 to the converter.
        int monthFromSys = c.get(Calendar.MONTH)+1;
        int dayFromSys = c.get(Calendar.DAY_OF_MONTH);

        Log.d("yearss",yearFromSys + " " +monthFromSys + " "+ dayFromSys);


        DateConverter dateConverter = new DateConverter();

        // Today's date is converted once, and its year, month and day are matched against the
        // dropdown lists below.
        DateInfoModelClass dateInfoModelClass = dateConverter.eng_to_nep(yearFromSys, monthFromSys, dayFromSys);


        // If the converted year is not among the listed years, no selection is made and the year
        // dropdown stays on its first entry.
        for(int i=0; i<dcrDateYearModelList.size(); i++){
            Log.d("sass",String.valueOf(dateInfoModelClass.getYear()));
            if(String.valueOf(dateInfoModelClass.getYear()).trim().equals(dcrDateYearModelList.get(i).getValue())){

                spinner_year.setSelection(i);
                break;
            }
        }


        for(int i=0; i<dcrDateMonthModelList.size(); i++){
            Log.d("sass",String.valueOf(dateInfoModelClass.getMonth()));
            // Months match on id, so getMonth() has to return a value from 1 to 12 for a month to
            // be selected.
            if(dateInfoModelClass.getMonth()==dcrDateMonthModelList.get(i).getId()){
                spinner_month.setSelection(i);
                break;
            }
        }

        // The day list is rebuilt for the year and month just chosen, so it holds today's day.
        populateDays();
        // Day values are plain numbers without padding, so day 7 matches "7". In staff mode the
        // blank entry at index 0 shifts day 7 to index 7.
        for(int i=0; i<dcrDateDayModelList.size(); i++){

            if(String.valueOf(dateInfoModelClass.getDay()).equals(dcrDateDayModelList.get(i).getValue())){
                Log.d("sass",String.valueOf(dateInfoModelClass.getDay()));
                spinner_day.setSelection(i);
                break;
            }
        }

        // A swipe refresh repeats the fetch for the current selection, in whichever mode the
        // screen is in.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(byStaff == true){
                    fetchDCRDataByStaff();
                }else{
                    fetchDCRData();
                }

            }
        });

        // Posted to the view's queue, so the first fetch runs after onCreate has returned and the
        // views are in place.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(byStaff == true){
                    fetchDCRDataByStaff();
                }else{
                    fetchDCRData();
                }

            }
        });

        // Each dropdown listener is attached through post, so it is set only after initializeDate
        // has made its own selections.
        spinner_year.post(new Runnable() {
            @Override
            public void run() {
                spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The day list is rebuilt before fetching, so its entries match the length
                        // of the newly chosen year and month before the date string is built.
                        populateDays();
                        if(byStaff == true){
                            fetchDCRDataByStaff();
                        }else{
                            fetchDCRData();
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        spinner_month.post(new Runnable() {
            @Override
            public void run() {
                spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        populateDays();
                        if(byStaff == true){
                            fetchDCRDataByStaff();
                        }else{
                            fetchDCRData();
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        // The day listener only fetches; no list depends on which day is chosen, so nothing is
        // rebuilt.
        spinner_day.post(new Runnable() {
            @Override
            public void run() {
                spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if(byStaff == true){
                            fetchDCRDataByStaff();
                        }else{
                            fetchDCRData();
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

    }



    /**
     * Rebuilds the day list for the selected year and month and tries to keep the day selected
     * before. It reads the year and month by spinner position and asks DateConverter.getNoOfDays
     * for the month length. It then prepends the blank all-days entry in staff mode, installs a
     * new adapter, and reselects the previous value.
     */
    public void populateDays(){

        String previousDay;
        // On the first call the list is empty and spinner_day has no adapter yet, so "1" is used
        // as the day to restore.
        if(dcrDateDayModelList.size()==0){
            previousDay = "1";
        }else{
            // Read before the clear below, since the selected position refers to the list as it is
            // now.
            previousDay = dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue();
        }
        dcrDateDayModelList.clear();

        String year = dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue();

        int month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();

        DateConverter dateConverter = new DateConverter();

        // Only the last two digits are passed on: "2078" becomes "78" and then 78, so getNoOfDays
        // receives 78 and the month id.
        String yy = year.substring(2, year.length());
        int y = Integer.parseInt(yy);

        int days = dateConverter.getNoOfDays(y, month);
        System.out.println(days);
        
        // In staff mode index 0 holds an empty value, which the fetch methods turn into a
        // month-only date string.
        if(byStaff == true){
            //empty entry stands for all days of the month
            dcrDateDayModelList.add(new DCRDateModel(1,""));

        }
        for(int i=1;i<=days;i++) {
            String day = String.valueOf(i);
            // Every day entry has id 1; days are identified by their string value only.
            dcrDateDayModelList.add(new DCRDateModel(1,day));
        }



        // Each rebuild sets a new adapter over the same list object. Setting it moves the spinner
        // back to its first entry until the loop below reselects.
        SpinnerDateDay_Adapter customAdapter_day=new SpinnerDateDay_Adapter(this, dcrDateDayModelList);
        spinner_day.setAdapter(customAdapter_day);



        // If the previous day does not exist in the new month, no match is found and the spinner
        // stays on its first entry. For example, day 32 after switching to a 30-day month lands on
        // the blank entry in staff mode and on "1" otherwise.
        for(int i=0; i<dcrDateDayModelList.size(); i++){

            if(previousDay.equals(dcrDateDayModelList.get(i).getValue())){
                spinner_day.setSelection(i);
                break;
            }
        }

    }





    /**
     * Requests the report for all staff on the selected date and refills dcrStaffModelList. The
     * list stays hidden and the refresh indicator spins until one of the two Volley callbacks
     * runs.
     */
    public void fetchDCRData(){
        int yy = Integer.parseInt(dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue());

        int mm = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();

        String date;
        // The "00" pattern pads to two digits, so year 2078, month 4 and day 7 give "2078-04-07".
        DecimalFormat m = new DecimalFormat("00");


        //if all days option is selected
        int d;
        // An empty day value gives a month-only string such as "2078-04". That entry is added to
        // the day list only in staff mode.
        if(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue().equals("")){
            date = String.valueOf(yy)+"-"+m.format(mm);
        }else{

            d = Integer.parseInt(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue());
            date = String.valueOf(yy)+"-"+ m.format(mm)+"-"+m.format(d);
        }



        Toast.makeText(this,"Fetching DCR for "+date, Toast.LENGTH_SHORT).show();


        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        // URLS builds the request address from the context and the date string.
        String URL = new URLS().ACTIVITY_DCR_URL(this,date);
        Log.d("uuurrrls",URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The indicator stops and the list reappears for every HTTP response,
                        // including ones whose error field is not "false".
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.VISIBLE);
                        try {
                            String error = response.getString("error");

                            // Only the text "false" in error counts as success. Anything else
                            // leaves the current rows in place and shows a toast.
                            if(error.equals("false")){

                                // The list is cleared only after the error check, so a rejected
                                // response leaves the previous rows in it.
                                dcrStaffModelList.clear();
                                JSONArray jsonArray = response.getJSONArray("dcr");

                                // These locals, including staff_id, are scoped to this callback
                                // and are reassigned for each row.
                                int id, route_no, total_distance, staff_id, is_review;
                                String  designation, headquater, dcr_date, worked_with;
                                // Every field read here is required. A missing key makes getInt or
                                // getString throw JSONException, which ends the loop and goes to
                                // the catch below.
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject dcrObje = jsonArray.getJSONObject(i);
                                    id = dcrObje.getInt("id");
                                    staff_id = dcrObje.getInt("staff_id");
                                    designation = dcrObje.getString("designation");
                                    headquater = dcrObje.getString("headquater");
                                    dcr_date = dcrObje.getString("dcr_date");
                                    worked_with = dcrObje.getString("worked_with");
                                    route_no = dcrObje.getInt("route_no");
                                    total_distance = dcrObje.getInt("total_distance");
                                    is_review = dcrObje.getInt("is_review");


                                    //get full_name and image
                                    Cursor res_name_image = database.getAStaffsData(staff_id);
                                    String  staff_name, staff_image;
                                    // Rows whose staff_id has no match in the local database are
                                    // left out of the list.
                                    if(res_name_image.getCount()!=0){
                                        res_name_image.moveToFirst();
                                        staff_name = res_name_image.getString(res_name_image.getColumnIndex("full_name"));
                                        staff_image = res_name_image.getString(res_name_image.getColumnIndex("image"));

                                        DCRStaffModel dcrStaffModel = new DCRStaffModel(id,staff_id,route_no,total_distance, is_review,staff_name,staff_image,designation,headquater,dcr_date,worked_with);
                                        dcrStaffModelList.add(dcrStaffModel);
                                    }
                                    // The cursor is closed for each row, whether or not a match
                                    // was found.
                                    res_name_image.close();
                                }



                                // Once every row is parsed, the adapter is told to redraw the
                                // whole list.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        dcrStaffAdapter.notifyDataSetChanged();

                                    }
                                });

                            }else{
                                Toast.makeText(Activity_DCR.this, "Error fetching DCR.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If parsing fails part way, the rows added before the failing entry
                            // stay in the list and this redraw shows them.
                            dcrStaffAdapter.notifyDataSetChanged();
                            Toast.makeText(Activity_DCR.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the list is hidden, and its rows are left as they were.
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                String message = "Unknown Error.";
                // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
                // before NetworkError to be told apart; both lead to the same message.
                if (error instanceof TimeoutError) {
                    message = "Connection timed out.";
                }else if (error instanceof NoConnectionError) {
                    message = "No Internet Connection.";
                } else if (error instanceof AuthFailureError) {
                    message = "Wrong Email or Password.";
                } else if (error instanceof NetworkError) {
                    message = "No Internet Connection.";
                } else if (error instanceof ServerError) {
                    message = "Unable to connect to the Server.";
                } else if (error instanceof ParseError) {
                    message = "Unable to fetch data from the server.";
                }
                Toast.makeText(Activity_DCR.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // A 20-second timeout with zero retries makes each fetch a single attempt, so the backoff
        // multiplier has no effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,//at 20 secs timeout
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is added to the queue returned by AppRequestQueue for the application
        // context.
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Same flow as fetchDCRData, but scoped to the staff_id field received in the intent. Here the
     * day list includes the blank entry, so a month-only date string such as "2078-04" can be
     * sent.
     */
    public void fetchDCRDataByStaff(){

        int yy = Integer.parseInt(dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue());
        int mm = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();


        String date;
        DecimalFormat m = new DecimalFormat("00");

        int d;
        if(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue().equals("")){
            date = String.valueOf(yy)+"-"+m.format(mm);
        }else{
            d = Integer.parseInt(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue());
            date = String.valueOf(yy)+"-"+ m.format(mm)+"-"+m.format(d);
        }

        Toast.makeText(this,"Fetching DCR for "+date, Toast.LENGTH_SHORT).show();


        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setVisibility(View.GONE);
        // This staff_id is the field from the intent, because the local staff_id below is declared
        // only inside the response callback.
        String URL = new URLS().ACTIVITY_DCR_BY_STAFF_URL(this,date, staff_id);
        Log.d("uuurrrls",URL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.VISIBLE);
                        try {
                            String error = response.getString("error");

                            if(error.equals("false")){

                                dcrStaffModelList.clear();
                                JSONArray jsonArray = response.getJSONArray("dcr");

                                // The local staff_id shadows the field inside this callback, so
                                // the per-row ids never overwrite the id whose report is being
                                // requested.
                                int id, route_no, total_distance, staff_id, is_review;
                                String  designation, headquater, dcr_date, worked_with;
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject dcrObje = jsonArray.getJSONObject(i);
                                    id = dcrObje.getInt("id");
                                    staff_id = dcrObje.getInt("staff_id");
                                    designation = dcrObje.getString("designation");
                                    headquater = dcrObje.getString("headquater");
                                    dcr_date = dcrObje.getString("dcr_date");
                                    worked_with = dcrObje.getString("worked_with");
                                    route_no = dcrObje.getInt("route_no");
                                    total_distance = dcrObje.getInt("total_distance");
                                    is_review = dcrObje.getInt("is_review");


                                    //get full_name and image
                                    Cursor res_name_image = database.getAStaffsData(staff_id);
                                    String  staff_name, staff_image;
                                    // As in fetchDCRData, rows without a local staff record are
                                    // dropped.
                                    if(res_name_image.getCount()!=0){
                                        res_name_image.moveToFirst();
                                        staff_name = res_name_image.getString(res_name_image.getColumnIndex("full_name"));
                                        staff_image = res_name_image.getString(res_name_image.getColumnIndex("image"));

                                        DCRStaffModel dcrStaffModel = new DCRStaffModel(id,staff_id,route_no,total_distance, is_review,staff_name,staff_image,designation,headquater,dcr_date,worked_with);
                                        dcrStaffModelList.add(dcrStaffModel);
                                    }
                                    res_name_image.close();
                                }



                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        dcrStaffAdapter.notifyDataSetChanged();

                                    }
                                });

                            }else{
                                Toast.makeText(Activity_DCR.this, "Error fetching DCR.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dcrStaffAdapter.notifyDataSetChanged();
                            Toast.makeText(Activity_DCR.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                String message = "Unknown Error.";
                if (error instanceof TimeoutError) {
                    message = "Connection timed out.";
                }else if (error instanceof NoConnectionError) {
                    message = "No Internet Connection.";
                } else if (error instanceof AuthFailureError) {
                    message = "Wrong Email or Password.";
                } else if (error instanceof NetworkError) {
                    message = "No Internet Connection.";
                } else if (error instanceof ServerError) {
                    message = "Unable to connect to the Server.";
                } else if (error instanceof ParseError) {
                    message = "Unable to fetch data from the server.";
                }
                Toast.makeText(Activity_DCR.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,//at 20 secs timeout
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);


    }




    /**
     * Feeds a list of date entries to a Spinner, one row per entry showing its value. getItem
     * returns null and getItemId returns 0, so callers take values from the backing list by
     * selected position.
     */
    public class SpinnerDateYear_Adapter extends BaseAdapter {

        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateYear_Adapter(Context applicationContext, List<DCRDateModel> dateModels) {
            this.context = applicationContext;
            this.dcrDateModelList = dateModels;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and a new row is inflated on every call.
            convertView = inflter.inflate(R.layout.spinner_row_date, null);
            TextView names = (TextView) convertView.findViewById(R.id.tv_row_spinner);
            names.setText(dcrDateModelList.get(position).getValue());

            return convertView;
        }
    }



    /**
     * Same behaviour as the year adapter, used for the month names.
     */
    public class SpinnerDateMonth_Adapter extends BaseAdapter {

        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateMonth_Adapter(Context applicationContext, List<DCRDateModel> dateModels) {
            this.context = applicationContext;
            this.dcrDateModelList = dateModels;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = inflter.inflate(R.layout.spinner_row_date, null);
            TextView names = (TextView) convertView.findViewById(R.id.tv_row_spinner);
            names.setText(dcrDateModelList.get(position).getValue());

            return convertView;
        }
    }


    /**
     * Same row layout and behaviour again, used for the day values, including the blank entry in
     * staff mode.
     */
    public class SpinnerDateDay_Adapter extends BaseAdapter {

        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateDay_Adapter(Context applicationContext, List<DCRDateModel> dateModels) {
            this.context = applicationContext;
            this.dcrDateModelList = dateModels;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = inflter.inflate(R.layout.spinner_row_date, null);
            TextView names = (TextView) convertView.findViewById(R.id.tv_row_spinner);
            names.setText(dcrDateModelList.get(position).getValue());

            return convertView;
        }
    }
    /**
     * The action bar's up arrow acts like the back button. The call still falls through to the
     * superclass for every item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes straight on to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
