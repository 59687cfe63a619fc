/*
 * Shows a list of tour programme entries for a year and month picked from two spinners, either for
 * every staff member or, when the launching intent sets "byStaff", for one staff member given by
 * id. Spinner changes, pull-to-refresh and one posted call at setup each run one of two fetch
 * methods. These build a date key, send a GET request through the shared Volley queue, and rebuild
 * tpStaffModelList from the JSON "tp" array. Each row is joined with the local staff table for
 * name and image. The list instance is shared with the RecyclerView adapter, so it is only cleared
 * and refilled in place, never replaced.
 */
package com.quanora.aryamanager.TP;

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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanora.aryamanager.DCR.DCRDateModel;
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

public class Activity_TP extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Same instance handed to TPStaffAdapter in onCreate; reassigning it would leave the adapter
     * showing the old list, which is why the fetch handlers clear() and add() instead.
     */
    List<TPStaffModel> tpStaffModelList = new ArrayList<>();
    TPStaffAdapter tpStaffAdapter;
    Spinner spinner_month, spinner_year;
    /**
     * Spinner positions index straight into these two lists; the fetch methods read values from
     * here because the spinner adapters' getItem returns null.
     */
    List<DCRDateModel> dcrDateYearModelList = new ArrayList<>();
    List<DCRDateModel> dcrDateMonthModelList = new ArrayList<>();
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only set from intent extras; when there are no extras it keeps the int default 0, which
     * fetchTPDataByStaff would still put into its URL.
     */
    int staff_id;
    String staff_name;
    DatabaseClass database;
    /**
     * Chooses the endpoint used by every fetch and, in initializeDate, whether the month list
     * starts with a blank "whole year" entry.
     */
    boolean byStaff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp);

        // With no extras, byStaff stays false and staff_id and staff_name stay at their defaults;
        // with extras but no "byStaff" key, getBoolean also yields false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            byStaff = extras.getBoolean("byStaff");
            staff_id = extras.getInt("staff_id");
            staff_name = extras.getString("staff_name");
        } else {
            byStaff = false;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tour Programme");


        database = new DatabaseClass(Activity_TP.this);
        progressBar = findViewById(R.id.progressBar);
        RelativeLayout relativeLayout_name = findViewById(R.id.relativeLayout_name);
        TextView tvName = findViewById(R.id.tv_name);

        // The name bar is shown only when listing one staff member's programmes, using the name
        // passed in the extras.
        if (byStaff) {
            relativeLayout_name.setVisibility(View.VISIBLE);
            tvName.setText(staff_name);
        } else {
            relativeLayout_name.setVisibility(View.GONE);
        }

        recyclerView = findViewById(R.id.recycler_tp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Activity_TP.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The adapter gets the shared list and the mode flag; it receives data only through
        // notifyDataSetChanged calls after the list is refilled.
        tpStaffAdapter = new TPStaffAdapter(tpStaffModelList, Activity_TP.this, byStaff);
        recyclerView.setAdapter(tpStaffAdapter);

        spinner_year = findViewById(R.id.spinner_year);
        spinner_month = findViewById(R.id.spinner_month);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // Must run after the spinners and swipeRefreshLayout are looked up, since it sets their
        // adapters and listeners.
        initializeDate();

    }

    /**
     * Fills both spinners, wires pull-to-refresh, queues the first fetch, preselects today's
     * converted year and month, then queues registration of the spinner listeners. Calling it
     * again clears and rebuilds both lists rather than appending.
     */
    public void initializeDate() {
        //Year Adapter
        dcrDateYearModelList.clear();
        // Fixed range of 26 year entries; the id is a 1-based position and the value string is
        // what gets parsed and sent, so a year outside this range can't be requested.
        dcrDateYearModelList.add(new DCRDateModel(1, "2073"));
        dcrDateYearModelList.add(new DCRDateModel(2, "2074"));
        dcrDateYearModelList.add(new DCRDateModel(3, "2075"));
        dcrDateYearModelList.add(new DCRDateModel(4, "2076"));
        dcrDateYearModelList.add(new DCRDateModel(5, "2077"));
        dcrDateYearModelList.add(new DCRDateModel(6, "2078"));
        dcrDateYearModelList.add(new DCRDateModel(7, "2079"));
        dcrDateYearModelList.add(new DCRDateModel(8, "2080"));
        dcrDateYearModelList.add(new DCRDateModel(9, "2081"));
        dcrDateYearModelList.add(new DCRDateModel(10, "2082"));
        dcrDateYearModelList.add(new DCRDateModel(11, "2083"));
        dcrDateYearModelList.add(new DCRDateModel(12, "2084"));
        dcrDateYearModelList.add(new DCRDateModel(13, "2085"));
        dcrDateYearModelList.add(new DCRDateModel(14, "2086"));
        dcrDateYearModelList.add(new DCRDateModel(15, "2087"));
        dcrDateYearModelList.add(new DCRDateModel(16, "2088"));
        dcrDateYearModelList.add(new DCRDateModel(17, "2089"));
        dcrDateYearModelList.add(new DCRDateModel(18, "2090"));
        dcrDateYearModelList.add(new DCRDateModel(19, "2091"));
        dcrDateYearModelList.add(new DCRDateModel(20, "2092"));
        dcrDateYearModelList.add(new DCRDateModel(21, "2093"));
        dcrDateYearModelList.add(new DCRDateModel(22, "2094"));
        dcrDateYearModelList.add(new DCRDateModel(23, "2095"));
        dcrDateYearModelList.add(new DCRDateModel(24, "2096"));
        dcrDateYearModelList.add(new DCRDateModel(25, "2097"));
        dcrDateYearModelList.add(new DCRDateModel(26, "2098"));

        // The adapter keeps a reference to this list, so later changes to it show up in the
        // spinner.
        SpinnerDateYear_Adapter yearSpinnerAdapter = new SpinnerDateYear_Adapter(Activity_TP.this, dcrDateYearModelList);
        spinner_year.setAdapter(yearSpinnerAdapter);


        //Month Adapter
        dcrDateMonthModelList.clear();
        // In staff mode a blank entry with id 0 sits at position 0, shifting every month down one
        // position; blank means "whole year" to fetchTPDataByStaff.
        if (byStaff) {
            dcrDateMonthModelList.add(new DCRDateModel(0, ""));
        }
        dcrDateMonthModelList.add(new DCRDateModel(1, "Baishak"));
        dcrDateMonthModelList.add(new DCRDateModel(2, "Jestha"));
        dcrDateMonthModelList.add(new DCRDateModel(3, "Ashar"));
        dcrDateMonthModelList.add(new DCRDateModel(4, "Shrawan"));
        dcrDateMonthModelList.add(new DCRDateModel(5, "Bhadra"));
        dcrDateMonthModelList.add(new DCRDateModel(6, "Ashoj"));
        dcrDateMonthModelList.add(new DCRDateModel(7, "Kartik"));
        dcrDateMonthModelList.add(new DCRDateModel(8, "Mangsir"));
        dcrDateMonthModelList.add(new DCRDateModel(9, "Poush"));
        dcrDateMonthModelList.add(new DCRDateModel(10, "Magh"));
        dcrDateMonthModelList.add(new DCRDateModel(11, "Falgun"));
        dcrDateMonthModelList.add(new DCRDateModel(12, "Chaitra"));


        SpinnerDateMonth_Adapter monthSpinnerAdapter = new SpinnerDateMonth_Adapter(Activity_TP.this, dcrDateMonthModelList);
        spinner_month.setAdapter(monthSpinnerAdapter);


        // Pull-to-refresh re-fetches with whatever year and month are currently selected.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(byStaff) {
                    fetchTPDataByStaff();
                }else {
                    fetchTPData();
                }
            }
        });
        // Posted rather than called directly, so it runs after this method returns and reads the
        // spinner positions set by the selection loops below.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(byStaff) {
                    fetchTPDataByStaff();
                }else {
                    fetchTPData();
                }
            }
        });



        //automatically select current Year and Month
        //get today's date
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12; for example 15 March gives year,
        // 3, 15 before conversion.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        Log.d("yearss", year + " " + month + " " + day);

        DateConverter dateConverter = new DateConverter();
        // The converted year and month drive the preselection; the month is matched against the
        // ids 1–12 used in the month list.
        DateInfoModelClass dateInfoModelClass = dateConverter.eng_to_nep(year, month, day);
        // Compares the converted year as text with each entry's value; if none matches, the
        // spinner keeps its default position 0, the first year.
        for (int i = 0; i < dcrDateYearModelList.size(); i++) {
            Log.d("sass", String.valueOf(dateInfoModelClass.getYear()));
            if (String.valueOf(dateInfoModelClass.getYear()).trim().equals(dcrDateYearModelList.get(i).getValue())) {
                spinner_year.setSelection(i);
                break;
            }
        }

        // Matches by id, not position, so the blank entry's offset in staff mode doesn't matter:
        // converted month 1 selects position 1 there and position 0 otherwise. No match leaves
        // position 0, which in staff mode is the blank year-only entry.
        for (int i = 0; i < dcrDateMonthModelList.size(); i++) {
            Log.d("sass", String.valueOf(dateInfoModelClass.getMonth()));
            if (dateInfoModelClass.getMonth() == dcrDateMonthModelList.get(i).getId()) {
                spinner_month.setSelection(i);
                break;
            }
        }


        // The listener is attached from a posted runnable, after the selections above. Both
        // handlers ignore the reported position and re-read both spinners, so changing either one
        // refetches for the current year and month pair.
        spinner_year.post(new Runnable() {
            public void run() {
                spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if(byStaff) {
                            fetchTPDataByStaff();
                        }else {
                            fetchTPData();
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
                        if(byStaff) {
                            fetchTPDataByStaff();
                        }else {
                            fetchTPData();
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
     * Builds the date key from the two spinners, shows the loading state, and sends the request
     * for every staff member's tour programmes. The response listener refills the shared list in
     * place.
     */
    public void fetchTPData() {
        // Year values are all numeric strings from initializeDate, so parseInt can't fail on them.
        int selected_year = Integer.parseInt(dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue());
        String selected_date;

        DecimalFormat mFormat = new DecimalFormat("00");

        // A blank month gives just the year, for example "2080". Otherwise "00" pads the month id,
        // so id 9 gives "2080-09" and id 12 gives "2080-12".
        if (dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getValue().equals("")) {
            selected_date = String.valueOf(selected_year);
        } else {
            int selected_month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
            selected_date = String.valueOf(selected_year) + "-" + mFormat.format(selected_month);
        }

        Toast.makeText(Activity_TP.this, "Fetching DCR for " + selected_date, Toast.LENGTH_SHORT).show();
        // The list stays hidden from here until a response arrives; the success path shows it
        // again and the error path keeps it hidden.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setVisibility(View.GONE);

        String url = new URLS().ACTIVITY_TP_URL(Activity_TP.this, selected_date);
        Log.d("uuurrrls", url);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.VISIBLE);
                try {

                    // getString also turns a boolean false into "false", so either a string or a
                    // boolean "error" passes. If "error" or "tp" is missing, a JSONException is
                    // caught. The refresh indicator is then already stopped, and the list shows the
                    // rows it holds then, with a toast.
                    if (response.getString("error").equals("false")) {
                        // Clearing happens only on a success flag, so an "error" response leaves
                        // the previous rows and makes them visible again.
                        tpStaffModelList.clear();
                        JSONArray jsonArray = response.getJSONArray("tp");
                        // If a JSONException is thrown part way through, the list has already been
                        // cleared and holds only the rows added so far; the catch block then
                        // notifies the adapter so that partial list is shown.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);

                            int id = object.getInt("id");
                            // This local shadows the staff_id field; it is the row's own staff id
                            // and leaves the field untouched.
                            int staff_id = object.getInt("staff_id");
                            String designation = object.getString("designation");
                            String headquater = object.getString("headquater");
                            String tour_month = object.getString("tour_month");
                            int is_review = object.getInt("is_review");

                            // Each row costs one local database lookup. A row whose staff id has
                            // no local record is skipped, so the list can be shorter than the
                            // server's array.
                            Cursor cursor = database.getAStaffsData(staff_id);
                            if (cursor.getCount() != 0) {
                                cursor.moveToFirst();
                                String full_name = cursor.getString(cursor.getColumnIndex("full_name"));
                                String image = cursor.getString(cursor.getColumnIndex("image"));

                                TPStaffModel tpStaffModel = new TPStaffModel(id, staff_id, is_review, full_name, image, designation, headquater, tour_month);
                                tpStaffModelList.add(tpStaffModel);
                            }
                            // Closed whether or not a row was found, so each iteration releases
                            // its cursor.
                            cursor.close();
                        }

                        runOnUiThread(new Runnable() {
                            public void run() {
                                tpStaffAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        Toast.makeText(Activity_TP.this, "Error fetching TP.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Needed because the list may have been cleared or partly refilled before the
                    // exception.
                    tpStaffAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_TP.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                // Unlike the JSON failure path, a network or HTTP failure hides the list entirely.
                recyclerView.setVisibility(View.GONE);

                // Picks the first matching Volley error type. NoConnectionError is a subclass of
                // NetworkError, so it is tested first, though both give the same text. Any other
                // type falls through to "Unknown Error."
                String message =
                        error instanceof TimeoutError ? "Connection timed out." :
                                error instanceof NoConnectionError ? "No Internet Connection." :
                                        error instanceof AuthFailureError ? "Wrong Email or Password." :
                                                error instanceof NetworkError ? "No Internet Connection." :
                                                        error instanceof ServerError ? "Unable to connect to the Server." :
                                                                error instanceof ParseError ? "Unable to fetch data from the server." :
                                                                        "Unknown Error."
                        ;
                Toast.makeText(Activity_TP.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // 20-second timeout with zero retries, so a slow server goes straight to the error
        // listener with "Connection timed out."; the backoff multiplier has no effect without
        // retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppRequestQueue.get(getApplicationContext()).add(jsonObjectRequest);
    }

    /**
     * Same flow as fetchTPData, but the URL also carries the staff_id field from the extras. In
     * this mode the blank month entry exists, so a year-only key such as "2080" can be sent.
     */
    public void fetchTPDataByStaff() {
        int selected_year = Integer.parseInt(dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue());
        String selected_date;

        DecimalFormat mFormat = new DecimalFormat("00");

        if (dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getValue().equals("")) {
            selected_date = String.valueOf(selected_year);
        } else {
            int selected_month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
            selected_date = String.valueOf(selected_year) + "-" + mFormat.format(selected_month);
        }

        Toast.makeText(Activity_TP.this, "Fetching DCR for " + selected_date, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setVisibility(View.GONE);

        // Uses the field staff_id (0 if no extras were given), not any per-row value.
        String url = new URLS().ACTIVITY_TP_BY_STAFF_URL(Activity_TP.this, selected_date, staff_id);
        Log.d("uuurrrls", url);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.VISIBLE);
                try {

                    // Same rule as in fetchTPData: getString accepts a string or boolean "error",
                    // and a missing key lands in the catch block with the previous rows still
                    // listed.
                    if (response.getString("error").equals("false")) {
                        tpStaffModelList.clear();
                        JSONArray jsonArray = response.getJSONArray("tp");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);

                            int id = object.getInt("id");
                            // Shadows the field just as in fetchTPData; the field keeps the id
                            // used to build the URL.
                            int staff_id = object.getInt("staff_id");
                            String designation = object.getString("designation");
                            String headquater = object.getString("headquater");
                            String tour_month = object.getString("tour_month");
                            int is_review = object.getInt("is_review");

                            // Rows are still dropped when the staff id isn't in the local table,
                            // even though only one staff member was requested.
                            Cursor cursor = database.getAStaffsData(staff_id);
                            if (cursor.getCount() != 0) {
                                cursor.moveToFirst();
                                String full_name = cursor.getString(cursor.getColumnIndex("full_name"));
                                String image = cursor.getString(cursor.getColumnIndex("image"));

                                TPStaffModel tpStaffModel = new TPStaffModel(id, staff_id, is_review, full_name, image, designation, headquater, tour_month);
                                tpStaffModelList.add(tpStaffModel);
                            }
                            cursor.close();
                        }

                        runOnUiThread(new Runnable() {
                            public void run() {
                                tpStaffAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        Toast.makeText(Activity_TP.this, "Error fetching TP.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shows whatever the list holds after a parse failure part way through.
                    tpStaffAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_TP.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                // On request failure the list stays hidden until a later fetch succeeds.
                recyclerView.setVisibility(View.GONE);

                String message =
                        error instanceof TimeoutError ? "Connection timed out." :
                                error instanceof NoConnectionError ? "No Internet Connection." :
                                        error instanceof AuthFailureError ? "Wrong Email or Password." :
                                                error instanceof NetworkError ? "No Internet Connection." :
                                                        error instanceof ServerError ? "Unable to connect to the Server." :
                                                                error instanceof ParseError ? "Unable to fetch data from the server." :
                                                                        "Unknown Error."
                        ;
                Toast.makeText(Activity_TP.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Same single 20-second attempt as fetchTPData.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppRequestQueue.get(getApplicationContext()).add(jsonObjectRequest);
    }

    /**
     * Backs the year spinner straight from the shared year list. BaseAdapter's default drop-down
     * view delegates to getView, so the closed spinner and its drop-down use the same row layout.
     */
    public class SpinnerDateYear_Adapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        List<DCRDateModel> dcrDateModelList;

        public SpinnerDateYear_Adapter(Context applicationContext, List<DCRDateModel> dcrDateModelList) {
            this.context = applicationContext;
            this.dcrDateModelList = dcrDateModelList;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null, so the spinner's getSelectedItem is unusable; callers look up values
            // by position in the list instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so the id passed to onItemSelected carries no meaning here.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a new row on every call and ignores the recycled view passed in.
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView spinner_name = view.findViewById(R.id.tv_row_spinner);
            spinner_name.setText(dcrDateModelList.get(position).getValue());
            return view;
        }
    }

    /**
     * Same as the year adapter but bound to the month list; in staff mode the blank first entry
     * shows as an empty row.
     */
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        List<DCRDateModel> dcrDateModelList;

        public SpinnerDateMonth_Adapter(Context applicationContext, List<DCRDateModel> dcrDateModelList) {
            this.context = applicationContext;
            this.dcrDateModelList = dcrDateModelList;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int i) {
            // Null for the same reason as in the year adapter; the month id is read from
            // dcrDateMonthModelList by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView spinner_name = view.findViewById(R.id.tv_row_spinner);
            spinner_name.setText(dcrDateModelList.get(position).getValue());
            return view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no break or return, so after going back for the home item the call still
        // reaches super and its result is returned.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
