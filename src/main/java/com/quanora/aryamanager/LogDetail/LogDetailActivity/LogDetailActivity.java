/*
 * Shows an activity log for one date picked with year, month and day spinners, fetching the
 * entries from a server with Volley and listing them in a RecyclerView. onCreate reads the byStaff
 * extras, builds the views and calls initializeDate. initializeDate fills the spinners, preselects
 * today's date as converted by DateConverter.eng_to_nep, starts the first fetch and then attaches
 * the change listeners. populateDays rebuilds the day list whenever the year or month changes.
 * fetchlogData turns the three selections into a date filter, requests the log and refills
 * logDetailModelList, the list the adapter shows. Every call to fetchlogData sits behind a
 * !byStaff check, so in staff mode the shown code never requests data.
 */
package com.quanora.aryamanager.LogDetail.LogDetailActivity;

import android.content.Context;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanora.aryamanager.Date.DateConverter;
import com.quanora.aryamanager.Date.DateInfoModelClass;
import com.quanora.aryamanager.Orderpad.OPDateModel;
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

/**
 * Screen holding the three date spinners and the log list; all of its state lives in the fields
 * below and on the main thread.
 */
public class LogDetailActivity extends AppCompatActivity {
    /**
     * This same list instance is handed to LogDetailAdapter. fetchlogData clears and refills it in
     * place and then notifies the adapter, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<LogDetailModel> logDetailModelList = new ArrayList<>();
    RecyclerView recyclerView;
    LogDetailAdapter logDetailAdapter;
    Spinner spinner_year, spinner_month, spinner_day;
    /**
     * Backing lists for the three spinners. Their indexes match spinner positions, which is how
     * populateDays and fetchlogData map a selection back to a year value, month id or day string.
     */
    List<OPDateModel> dcrDateYearModelList = new ArrayList<>();
    List<OPDateModel> dcrDateMonthModelList = new ArrayList<>();
    List<OPDateModel> dcrDateDayModelList = new ArrayList<>();
    DatabaseClass database;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    /**
     * Set from the extra of the same name. When true, the staff name row is shown, an empty
     * whole-month entry heads the day list, and no fetch is started.
     */
    boolean byStaff = false;
    int staff_id;
    String staff_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_op);
        // Extras are null when the activity is started without any; byStaff is then false, and
        // staff_id and staff_name keep their defaults of 0 and null.
        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            byStaff = extras.getBoolean("byStaff");
            staff_id = extras.getInt("staff_id");
            staff_name = extras.getString("staff_name");
        }
        else{
            byStaff = false;
        }

        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Activity Log");

        database = new DatabaseClass(this);
        progressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_dcr);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout_name);
        TextView tv_name = findViewById(R.id.tv_name);
        if(byStaff){
            relativeLayout.setVisibility(View.VISIBLE);
            tv_name.setText(staff_name);
        }
        else{
            relativeLayout.setVisibility(View.GONE);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter starts on the empty list and shows entries only after the first successful
        // fetch fills it.
        logDetailAdapter = new LogDetailAdapter(logDetailModelList, this);
        recyclerView.setAdapter(logDetailAdapter);

        spinner_year = (Spinner) findViewById(R.id.spinner_year);
        spinner_month = (Spinner) findViewById(R.id.spinner_month);
        spinner_day = (Spinner) findViewById(R.id.spinner_day);
        // Must run after the three spinners are found, because it sets their adapters and
        // selections.
        initializeDate();
    }

    /**
     * Fills the year and month spinners with fixed entries, builds the day list, selects today's
     * converted date, then wires the refresh and selection callbacks. The order matters:
     * populateDays reads the year and month spinners, so their adapters must be set first. The
     * selection listeners are attached in posted runnables, after the setSelection calls made
     * here.
     */
    public void initializeDate() {
        // Clearing first keeps a second call from duplicating entries.
        dcrDateYearModelList.clear();
        // Years are four-digit strings with ids 1 to 26 in order. The value, not the id, is what
        // is matched against the converted year and parsed in fetchlogData.
        OPDateModel opDateModel = new OPDateModel(1, "2073");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(2, "2074");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(3, "2075");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(4, "2076");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(5, "2077");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(6, "2078");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(7, "2079");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(8, "2080");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(9, "2081");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(10, "2082");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(11, "2083");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(12, "2084");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(13, "2085");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(14, "2086");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(15, "2087");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(16, "2088");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(17, "2089");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(18, "2090");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(19, "2091");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(20, "2092");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(21, "2093");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(22, "2094");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(23, "2095");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(24, "2096");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(25, "2097");
        dcrDateYearModelList.add(opDateModel);
        opDateModel = new OPDateModel(26, "2098");
        dcrDateYearModelList.add(opDateModel);

        SpinnerDateYear_Adapter spinnerDateYear_adapter = new SpinnerDateYear_Adapter(this, dcrDateYearModelList);
        spinner_year.setAdapter(spinnerDateYear_adapter);


        // Month ids run 1 to 12 in list order, so position i holds id i + 1. The id is matched
        // against the converted month and sent in the date filter.
        dcrDateMonthModelList.clear();
        opDateModel = new OPDateModel(1, "Baishak");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(2, "Jestha");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(3, "Ashar");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(4, "Shrawan");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(5, "Bhadra");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(6, "Ashoj");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(7, "Kartik");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(8, "Mangsir");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(9, "Poush");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(10, "Magh");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(11, "Falgun");
        dcrDateMonthModelList.add(opDateModel);
        opDateModel = new OPDateModel(12, "Chaitra");
        dcrDateMonthModelList.add(opDateModel);

        SpinnerDateMonth_Adapter spinnerDateMonth_adapter = new SpinnerDateMonth_Adapter(this, dcrDateMonthModelList);
        spinner_month.setAdapter(spinnerDateMonth_adapter);

        // First build of the day list, made before any date is selected. The list is still empty,
        // so populateDays restores day 1, and it uses whatever year and month positions the
        // spinners report right after setAdapter.
        populateDays();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added: March gives 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        Log.d("yearss", year + " " + month + " " + day);

        DateConverter dateConverter = new DateConverter();
        // Today's date is converted once, and its year, month and day drive the three
        // preselections below.
        DateInfoModelClass dateInfoModelClass = dateConverter.eng_to_nep(year, month, day);

        // The year is matched by comparing the converted year's string with each entry's value. A
        // year outside 2073 to 2098 matches nothing, so no selection is made.
        for (int i = 0; i < dcrDateYearModelList.size(); i++) {
            Log.d("sass", String.valueOf(dateInfoModelClass.getYear()));
            if (String.valueOf(dateInfoModelClass.getYear()).trim().equals(dcrDateYearModelList.get(i).getValue())) {
                spinner_year.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < dcrDateMonthModelList.size(); i++) {
            Log.d("sass", String.valueOf(dateInfoModelClass.getMonth()));
            // The month is matched by id against the converted month number, so a converted month
            // 4 selects position 3.
            if (dateInfoModelClass.getMonth() == (dcrDateMonthModelList.get(i).getId())) {
                spinner_month.setSelection(i);
                break;
            }
        }

        // The day list is rebuilt for the year and month just chosen, so it holds today's day. The
        // day is matched by string value. With byStaff, position 0 is the empty entry, so day N
        // sits at position N rather than N - 1.
        populateDays();
        for (int i = 0; i < dcrDateDayModelList.size(); i++) {
            if (String.valueOf(dateInfoModelClass.getDay()).equals(dcrDateDayModelList.get(i).getValue())) {
                Log.d("sass", String.valueOf(dateInfoModelClass.getDay()));
                spinner_day.setSelection(i);
                break;
            }
        }


        // A swipe refetches for the current selections, but only outside staff mode.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (!byStaff) {
                            fetchlogData();
                        }
                    }
                }
        );

        // Posted to the view's queue, so the first fetch runs after onCreate returns rather than
        // inside it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                if (!byStaff) {
                    fetchlogData();
                }
            }
        });

        // The year and month listeners both rebuild the day list before fetching, because the
        // number of days depends on both. The rebuilt list keeps the chosen day when it still
        // exists.
        spinner_year.post(new Runnable() {
            public void run() {
                spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        populateDays();
                        if (!byStaff) {
                            fetchlogData();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        spinner_month.post(new Runnable() {
            public void run() {
                spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        populateDays();
                        if (!byStaff) {
                            fetchlogData();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        // Changing the day leaves the day list unchanged, so this listener only fetches.
        spinner_day.post(new Runnable() {
            public void run() {
                spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (!byStaff) {
                            fetchlogData();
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
     * Rebuilds the day spinner for the selected year and month, then restores the previous day by
     * its string value. Example: with day 15 chosen, it is reselected at position 14, or at 15
     * when the empty entry leads. With day 31 chosen and a 30-day month, no entry matches, so no
     * setSelection call is made.
     */
    public void populateDays() {
        String daySelectedItem;
        // Before the first build the list is empty, so day 1 is the day to restore.
        if (dcrDateDayModelList.size() != 0) {
            daySelectedItem = dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue();
        } else {
            daySelectedItem = "1";
        }
        dcrDateDayModelList.clear();
        // Both lookups index the backing lists by spinner position, so the year and month adapters
        // must already be set.
        String year = dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue();
        int month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();

        // Only the last two digits are kept: "2081" becomes "81", so getNoOfDays receives 81, not
        // 2081. Every year entry has four digits, so the substring always has two characters.
        year = year.substring(2, year.length());
        int yearInt = Integer.parseInt(year);
        DateConverter dateConverter = new DateConverter();
        int daysInMonth = dateConverter.getNoOfDays(yearInt, month);
        System.out.println(daysInMonth);

        OPDateModel opDateModel;

        // An empty day entry selects the whole month
        if (byStaff) {
            opDateModel = new OPDateModel(1, "");
            dcrDateDayModelList.add(opDateModel);
        }

        // Day values run from "1" to the month's length. All ids are 1, so only the value
        // identifies a day.
        for (int i = 0; i < daysInMonth; i++) {
            int day = i + 1;
            String dayString = String.valueOf(day);
            opDateModel = new OPDateModel(1, dayString);
            dcrDateDayModelList.add(opDateModel);
        }

        // A new adapter is set after each rebuild. The selection listener belongs to the spinner,
        // not the adapter, so it stays attached.
        SpinnerDateDay_Adapter spinnerDateDay_adapter = new SpinnerDateDay_Adapter(this, dcrDateDayModelList);
        spinner_day.setAdapter(spinnerDateDay_adapter);

        for (int i=0; i<dcrDateDayModelList.size(); i++){
            if(daySelectedItem.equals(dcrDateDayModelList.get(i).getValue())) {
                spinner_day.setSelection(i);
                break;
            }
        }
    }

    /**
     * Builds the date filter from the three spinners and requests the log for that day or month.
     * Example: year "2081", month id 4 and day "7" give "2081-04-07", while the empty day entry
     * gives "2081-04". The list is hidden and the refresh indicator shown until a response
     * arrives.
     */
    public void fetchlogData(){
        // The year string is parsed whole here, unlike the two-digit form used in populateDays.
        int year = Integer.parseInt(dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue());
        int month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
        int day;

        String dateFilter;
        // The "00" pattern pads to two digits: 4 becomes "04", and 12 stays "12".
        DecimalFormat formatter = new DecimalFormat("00");

        // The empty value exists only when populateDays added the staff-mode entry at position 0.
        if (dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue().equals("")) {
            dateFilter = String.valueOf(year) + "-" + formatter.format(month);
        } else {
            day = Integer.parseInt(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue());
            dateFilter = String.valueOf(year) + "-" + formatter.format(month) + "-" + formatter.format(day);
        }

        Toast.makeText(this, "Fetching LOG for " + dateFilter, Toast.LENGTH_SHORT).show();

        // The success listener shows the list again; the error listener keeps it hidden.
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        URLS urls = new URLS();
        // The request URL is built by URLS from this date filter.
        String url = urls.ACTIVITY_LOGDetail_URL(this, dateFilter);
        Log.d("uuurrrls", url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any parsed response stops the indicator and shows the list, even one
                        // whose error flag is set.
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.VISIBLE);
                        JSONArray jsonArray;
                        try {
                            // The flag is read with getString and compared with the text "false".
                            // Any other value shows the error toast and leaves the previous
                            // entries in the list.
                            if(response.getString("error").equals("false")){
                                // Clearing only after the flag passes keeps the old entries on an
                                // error reply. If parsing throws midway, the entries parsed before
                                // the failure stay, and the catch block notifies the adapter so
                                // they are shown.
                                logDetailModelList.clear();
                                jsonArray = response.getJSONArray("log");
                                for(int i=0; i<jsonArray.length(); i++){
                                    JSONObject jObj = jsonArray.getJSONObject(i);
                                    // Every entry must carry all five keys; a missing one throws
                                    // JSONException and ends the loop at that entry.
                                    String created_datetime = jObj.getString("is_dcr_created_datetime");
                                    String staff_name = jObj.getString("staff_name");
                                    Integer is_tp = jObj.getInt("is_tp");
                                    Integer is_dcr_created = jObj.getInt("is_dcr_created");
                                    Integer is_es = jObj.getInt("is_es");
                                    LogDetailModel logDetailModel = new LogDetailModel(created_datetime, staff_name, is_tp, is_dcr_created, is_es);
                                    logDetailModelList.add(logDetailModel);
                                }

                                // The adapter is notified once, after the whole list is built.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logDetailAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            else{
                                Toast.makeText(LogDetailActivity.this, "Error fetching LOG.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            logDetailAdapter.notifyDataSetChanged();
                            Toast.makeText(LogDetailActivity.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The list stays hidden after a failed request, so stale entries from an
                        // earlier date are not shown.
                        recyclerView.setVisibility(View.GONE);
                        String message = "Unknown Error.";

                        // In Volley, NoConnectionError extends NetworkError, so such errors take
                        // the NetworkError branch. Both branches give the same text, so the
                        // message does not change.
                        if (error instanceof ParseError) {
                            message = "Unable to fetch data from the server.";
                        } else if (error instanceof ServerError) {
                            message = "Unable to connect to the Server.";
                        } else if (error instanceof NetworkError) {
                            message = "No Internet Connection.";
                        } else if (error instanceof AuthFailureError) {
                            message = "Wrong Email or Password.";
                        } else if (error instanceof NoConnectionError) {
                            message = "No Internet Connection.";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection timed out.";
                        }

                        Toast.makeText(LogDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

        // A 20000 ms timeout with 0 retries means a timed-out request is reported once through the
        // error listener and not resent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request goes on the queue that AppRequestQueue returns for the application context.
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Each of the three spinner adapters inflates a fresh row for every position, ignoring the
     * passed view, and shows only the entry's value. getItem and getItemId return placeholders, so
     * selections are read by position from the backing lists instead. BaseAdapter's drop-down view
     * falls back to getView, so the open list uses the same row.
     */
    public class SpinnerDateYear_Adapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        List<OPDateModel> OPDateModelList;

        public SpinnerDateYear_Adapter(Context context, List<OPDateModel> OPDateModelList) {
            this.context = context;
            this.OPDateModelList = OPDateModelList;
            this.inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return OPDateModelList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_row_spinner = (TextView) view.findViewById(R.id.tv_row_spinner);
            tv_row_spinner.setText(OPDateModelList.get(i).getValue());
            return view;
        }
    }

    /**
     * Same row handling as the year adapter, applied to the month names.
     */
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        List<OPDateModel> OPDateModelList;

        public SpinnerDateMonth_Adapter(Context context, List<OPDateModel> OPDateModelList) {
            this.context = context;
            this.OPDateModelList = OPDateModelList;
            this.inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return OPDateModelList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_row_spinner = (TextView) view.findViewById(R.id.tv_row_spinner);
            tv_row_spinner.setText(OPDateModelList.get(i).getValue());
            return view;
        }
    }

    /**
     * Same row handling for day strings. The list it holds is dcrDateDayModelList itself, which
     * populateDays clears and refills before setting a new adapter.
     */
    public class SpinnerDateDay_Adapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        List<OPDateModel> OPDateModelList;

        public SpinnerDateDay_Adapter(Context context, List<OPDateModel> OPDateModelList) {
            this.context = context;
            this.OPDateModelList = OPDateModelList;
            this.inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return OPDateModelList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_row_spinner = (TextView) view.findViewById(R.id.tv_row_spinner);
            tv_row_spinner.setText(OPDateModelList.get(i).getValue());
            return view;
        }
    }

    /**
     * The home arrow returns through onBackPressed, and the item is still passed to super, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls only the superclass, so back behaves as the default.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
