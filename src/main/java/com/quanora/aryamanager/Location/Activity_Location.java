/*
 * Shows where staff were on a chosen Nepali calendar date, picked with three spinners for year,
 * month and day. onCreate finds the views and binds the RecyclerView adapter, then initializeDate
 * fills the year and month lists, builds the day list through populateDays, preselects today's
 * date converted from the Gregorian calendar, and attaches the spinner and refresh listeners.
 * fetchLocationData turns the spinner positions back into a zero-padded year-month-day string,
 * sends a GET request for it, and on success matches each returned staff_id against the local
 * staff table before refilling the list the adapter shows. The three spinner lists are shared
 * state: each spinner's selected position indexes straight into its list, so a list and its
 * spinner's adapter have to stay in step.
 */
package com.quanora.aryamanager.Location;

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

public class Activity_Location extends AppCompatActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    Spinner spinner_year, spinner_month, spinner_day;
    RecyclerView recyclerView;
    List<LocationStaffModel> locationStaffModelList = new ArrayList<>();
    LocationStaffAdapter locationStaffAdapter;

    DatabaseClass database;

    /**
     * Backing lists for the three spinners. populateDays and fetchLocationData use each spinner's
     * selected position directly as an index into the matching list.
     */
    List<DCRDateModel> dcrDateYearModelList = new ArrayList<>();
    List<DCRDateModel> dcrDateMonthModelList = new ArrayList<>();
    List<DCRDateModel> dcrDateDayModelList = new ArrayList<>();

    /**
     * Spinner adapter that shows each DCRDateModel's value text. The month and day adapters below
     * have the same body. getItem and getItemId return placeholders, so callers read the selected
     * entry by position from the outer lists, never through the adapter.
     */
    public class SpinnerDateYear_Adapter extends BaseAdapter {
        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateYear_Adapter(Context context, List<DCRDateModel> dcrDateModelList) {
            this.context = context;
            this.dcrDateModelList = dcrDateModelList;
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. BaseAdapter's
            // default getDropDownView also calls getView, so the closed spinner and its open
            // dropdown use the same row layout.
            convertView = inflter.inflate(R.layout.spinner_row_date, null);
            TextView names = (TextView) convertView.findViewById(R.id.tv_row_spinner);
            names.setText(dcrDateModelList.get(position).getValue());
            return convertView;
        }
    }

    /**
     * Same behaviour as SpinnerDateYear_Adapter, bound to the month list, whose values are month
     * names.
     */
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateMonth_Adapter(Context context, List<DCRDateModel> dcrDateModelList) {
            this.context = context;
            this.dcrDateModelList = dcrDateModelList;
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflter.inflate(R.layout.spinner_row_date, null);
            TextView names = (TextView) convertView.findViewById(R.id.tv_row_spinner);
            names.setText(dcrDateModelList.get(position).getValue());
            return convertView;
        }
    }

    /**
     * Same behaviour again, bound to the day list that populateDays builds, whose values are day
     * numbers from "1" upward.
     */
    public class SpinnerDateDay_Adapter extends BaseAdapter {
        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateDay_Adapter(Context context, List<DCRDateModel> dcrDateModelList) {
            this.context = context;
            this.dcrDateModelList = dcrDateModelList;
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflter.inflate(R.layout.spinner_row_date, null);
            TextView names = (TextView) convertView.findViewById(R.id.tv_row_spinner);
            names.setText(dcrDateModelList.get(position).getValue());
            return convertView;
        }
    }

    /**
     * Must run after onCreate has looked up the spinners and the swipe layout, because it sets
     * adapters and listeners on them. The order matters. The year and month adapters come first so
     * populateDays can read their positions. Today's date is selected next. The listeners are
     * attached last.
     */
    public void initializeDate() {
        dcrDateYearModelList.clear();
        // The ids run from 1 to 26 in list order. fetchLocationData reads the year from the value
        // text, not from the id.
        DCRDateModel dcrDateModel_2073 = new DCRDateModel(1, "2073");
        dcrDateYearModelList.add(dcrDateModel_2073);
        DCRDateModel dcrDateModel_2074 = new DCRDateModel(2, "2074");
        dcrDateYearModelList.add(dcrDateModel_2074);
        DCRDateModel dcrDateModel_2075 = new DCRDateModel(3, "2075");
        dcrDateYearModelList.add(dcrDateModel_2075);
        DCRDateModel dcrDateModel_2076 = new DCRDateModel(4, "2076");
        dcrDateYearModelList.add(dcrDateModel_2076);
        DCRDateModel dcrDateModel_2077 = new DCRDateModel(5, "2077");
        dcrDateYearModelList.add(dcrDateModel_2077);
        DCRDateModel dcrDateModel_2078 = new DCRDateModel(6, "2078");
        dcrDateYearModelList.add(dcrDateModel_2078);
        DCRDateModel dcrDateModel_2079 = new DCRDateModel(7, "2079");
        dcrDateYearModelList.add(dcrDateModel_2079);
        DCRDateModel dcrDateModel_2080 = new DCRDateModel(8, "2080");
        dcrDateYearModelList.add(dcrDateModel_2080);
        DCRDateModel dcrDateModel_2081 = new DCRDateModel(9, "2081");
        dcrDateYearModelList.add(dcrDateModel_2081);
        DCRDateModel dcrDateModel_2082 = new DCRDateModel(10, "2082");
        dcrDateYearModelList.add(dcrDateModel_2082);
        DCRDateModel dcrDateModel_2083 = new DCRDateModel(11, "2083");
        dcrDateYearModelList.add(dcrDateModel_2083);
        DCRDateModel dcrDateModel_2084 = new DCRDateModel(12, "2084");
        dcrDateYearModelList.add(dcrDateModel_2084);
        DCRDateModel dcrDateModel_2085 = new DCRDateModel(13, "2085");
        dcrDateYearModelList.add(dcrDateModel_2085);
        DCRDateModel dcrDateModel_2086 = new DCRDateModel(14, "2086");
        dcrDateYearModelList.add(dcrDateModel_2086);
        DCRDateModel dcrDateModel_2087 = new DCRDateModel(15, "2087");
        dcrDateYearModelList.add(dcrDateModel_2087);
        DCRDateModel dcrDateModel_2088 = new DCRDateModel(16, "2088");
        dcrDateYearModelList.add(dcrDateModel_2088);
        DCRDateModel dcrDateModel_2089 = new DCRDateModel(17, "2089");
        dcrDateYearModelList.add(dcrDateModel_2089);
        DCRDateModel dcrDateModel_2090 = new DCRDateModel(18, "2090");
        dcrDateYearModelList.add(dcrDateModel_2090);
        DCRDateModel dcrDateModel_2091 = new DCRDateModel(19, "2091");
        dcrDateYearModelList.add(dcrDateModel_2091);
        DCRDateModel dcrDateModel_2092 = new DCRDateModel(20, "2092");
        dcrDateYearModelList.add(dcrDateModel_2092);
        DCRDateModel dcrDateModel_2093 = new DCRDateModel(21, "2093");
        dcrDateYearModelList.add(dcrDateModel_2093);
        DCRDateModel dcrDateModel_2094 = new DCRDateModel(22, "2094");
        dcrDateYearModelList.add(dcrDateModel_2094);
        DCRDateModel dcrDateModel_2095 = new DCRDateModel(23, "2095");
        dcrDateYearModelList.add(dcrDateModel_2095);
        DCRDateModel dcrDateModel_2096 = new DCRDateModel(24, "2096");
        dcrDateYearModelList.add(dcrDateModel_2096);
        DCRDateModel dcrDateModel_2097 = new DCRDateModel(25, "2097");
        dcrDateYearModelList.add(dcrDateModel_2097);
        DCRDateModel dcrDateModel_2098 = new DCRDateModel(26, "2098");
        dcrDateYearModelList.add(dcrDateModel_2098);

        SpinnerDateYear_Adapter dataAdapter = new SpinnerDateYear_Adapter(this, dcrDateYearModelList);
        spinner_year.setAdapter(dataAdapter);

        // Month ids 1 to 12 are the month numbers. populateDays passes the id to getNoOfDays,
        // fetchLocationData formats it into the date, and the loop below matches it against the
        // converted month.
        dcrDateMonthModelList.clear();
        DCRDateModel dcrDateModel_baishakh = new DCRDateModel(1, "Baishak");
        dcrDateMonthModelList.add(dcrDateModel_baishakh);
        DCRDateModel dcrDateModel_jestha = new DCRDateModel(2, "Jestha");
        dcrDateMonthModelList.add(dcrDateModel_jestha);
        DCRDateModel dcrDateModel_Ashar = new DCRDateModel(3, "Ashar");
        dcrDateMonthModelList.add(dcrDateModel_Ashar);
        DCRDateModel dcrDateModel_shrawan = new DCRDateModel(4, "Shrawan");
        dcrDateMonthModelList.add(dcrDateModel_shrawan);
        DCRDateModel dcrDateModel_Bhadra = new DCRDateModel(5, "Bhadra");
        dcrDateMonthModelList.add(dcrDateModel_Bhadra);
        DCRDateModel dcrDateModel_ashoj = new DCRDateModel(6, "Ashoj");
        dcrDateMonthModelList.add(dcrDateModel_ashoj);
        DCRDateModel dcrDateModel_kartik = new DCRDateModel(7, "Kartik");
        dcrDateMonthModelList.add(dcrDateModel_kartik);
        DCRDateModel dcrDateModel_mangsir = new DCRDateModel(8, "Mangsir");
        dcrDateMonthModelList.add(dcrDateModel_mangsir);
        DCRDateModel dcrDateModel_poush = new DCRDateModel(9, "Poush");
        dcrDateMonthModelList.add(dcrDateModel_poush);
        DCRDateModel dcrDateModel_magh = new DCRDateModel(10, "Magh");
        dcrDateMonthModelList.add(dcrDateModel_magh);
        DCRDateModel dcrDateModel_falgun = new DCRDateModel(11, "Falgun");
        dcrDateMonthModelList.add(dcrDateModel_falgun);
        DCRDateModel dcrDateModel_chaitra = new DCRDateModel(12, "Chaitra");
        dcrDateMonthModelList.add(dcrDateModel_chaitra);

        SpinnerDateMonth_Adapter month_adapter = new SpinnerDateMonth_Adapter(this, dcrDateMonthModelList);
        spinner_month.setAdapter(month_adapter);

        // First build of the day list. It is still empty, so populateDays falls back to
        // remembering day "1", and it reads year and month from the spinners' current positions.
        populateDays();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added. For example, a Calendar month of 0
        // becomes 1 before eng_to_nep.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.d("yearss", year + " " + month + " " + day);

        DateConverter dateConverter = new DateConverter();
        // Converts today's Gregorian date into the Nepali year, month and day that are used to
        // preselect the three spinners.
        DateInfoModelClass dateInfoModelClass = dateConverter.eng_to_nep(year, month, day);

        for (int i = 0; i < dcrDateYearModelList.size(); i++) {
            Log.d("sass", String.valueOf(dateInfoModelClass.getYear()));
            // The year is matched by its text. A converted year outside "2073" to "2098" finds no
            // entry, and the year spinner keeps its current position.
            if (String.valueOf(dateInfoModelClass.getYear()).trim().equals(dcrDateYearModelList.get(i).getValue())) {
                // Clears any listener before the programmatic selection. The listeners that load
                // data are attached only later, in the posted runnables below.
                spinner_year.setOnItemSelectedListener(null);
                spinner_year.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < dcrDateMonthModelList.size(); i++) {
            Log.d("sass", String.valueOf(dateInfoModelClass.getMonth()));
            // The month is matched by id against the converted month number. For example, a
            // converted month 5 selects "Bhadra" at index 4.
            if (dateInfoModelClass.getMonth() == dcrDateMonthModelList.get(i).getId()) {
                spinner_month.setOnItemSelectedListener(null);
                spinner_month.setSelection(i);
                break;
            }
        }

        // The day list is rebuilt for the year and month just chosen, so it holds today's day.
        populateDays();
        for (int i = 0; i < dcrDateDayModelList.size(); i++) {
            // The day is compared as text. For example, a converted day 9 becomes "9" and selects
            // the entry at index 8.
            if (String.valueOf(dateInfoModelClass.getDay()).equals(dcrDateDayModelList.get(i).getValue())) {
                Log.d("sass", String.valueOf(dateInfoModelClass.getDay()));
                spinner_day.setOnItemSelectedListener(null);
                spinner_day.setSelection(i);
                break;
            }
        }

        // Pull-to-refresh reloads the data for whatever date the three spinners currently show.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchLocationData();
            }
        });

        // Posted, so the first load for today's preselected date runs after the current setup work
        // has finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                fetchLocationData();
            }
        });

        // The listener is attached inside a posted runnable, so it is set only after the
        // setSelection calls above. A year change rebuilds the day list before fetching, because
        // the number of days depends on both year and month.
        spinner_year.post(new Runnable() {
            @Override
            public void run() {

                spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        populateDays();
                        fetchLocationData();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        });


        spinner_month.post(new Runnable() {
            @Override
            public void run() {
                // Same as the year listener. A new month can have a different number of days, so
                // populateDays runs before the fetch.
                spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        populateDays();
                        fetchLocationData();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        });

        spinner_day.post(new Runnable() {
            @Override
            public void run() {
                // A day change leaves the year and month unchanged, so only a fetch is needed and
                // the day list is not rebuilt.
                spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        fetchLocationData();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        });

    }

    /**
     * Rebuilds the day list for the selected year and month and gives spinner_day a new adapter.
     * It remembers the day text chosen before the rebuild and reselects it if the new month still
     * has that day. It relies on the year and month spinners already having adapters.
     */
    public void populateDays() {
        String selectedDay;
        if (dcrDateDayModelList.size() != 0) {
            // On later calls the current day text is saved before the list is cleared below. On
            // the first call the list is empty, so "1" is used instead.
            selectedDay = dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue();
        } else {
            selectedDay = "1";
        }
        dcrDateDayModelList.clear();
        String yearString = dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue();
        int month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
        // Only the part after the first two characters goes to getNoOfDays. For example, "2081"
        // becomes "81" and then 81. fetchLocationData parses the full four-digit text instead.
        int year = Integer.parseInt(yearString.substring(2, yearString.length()));
        DateConverter dateConverter = new DateConverter();
        int noOfDays = dateConverter.getNoOfDays(year, month);

        System.out.println(noOfDays);
        for (int i = 0; i < noOfDays; i++) {
            // Every day entry gets id 1, so day entries are told apart only by their value text.
            // For example, a month of 30 days yields "1" to "30".
            DCRDateModel dcrDateModel = new DCRDateModel(1, String.valueOf(i + 1));
            dcrDateDayModelList.add(dcrDateModel);
        }

        // Each call creates a fresh adapter over the same list instance that was just refilled.
        SpinnerDateDay_Adapter day_adapter = new SpinnerDateDay_Adapter(this, dcrDateDayModelList);
        spinner_day.setAdapter(day_adapter);

        // keep the previously chosen day selected if the new month still has it
        for (int i = 0; i < dcrDateDayModelList.size(); i++) {
            // For example, a remembered day "31" finds no match in a 30-day month, so the spinner
            // keeps the selection that the new adapter gives it.
            if (selectedDay.equals(dcrDateDayModelList.get(i).getValue())) {
                spinner_day.setSelection(i);
                break;
            }
        }
    }


    /**
     * The views must be found before initializeDate runs, because it reads and sets the spinners
     * and the swipe layout. The database helper is created first because the response handler in
     * fetchLocationData looks up staff in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        database = new DatabaseClass(this);

        // Shows the up arrow. A tap on it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Location");

        progressBar = findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_location);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter keeps this list instance. fetchLocationData clears and refills it in place,
        // then notifies the adapter.
        locationStaffAdapter = new LocationStaffAdapter(locationStaffModelList, this);
        recyclerView.setAdapter(locationStaffAdapter);

        spinner_year = findViewById(R.id.spinner_year);
        spinner_month = findViewById(R.id.spinner_month);
        spinner_day = findViewById(R.id.spinner_day);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        initializeDate();

    }


    /**
     * Builds the date from the three spinner positions, shows a loading state and queues one GET
     * request. The response listener replaces the list contents. Each call adds a new request to
     * the queue, and earlier ones are not cancelled here.
     */
    public void fetchLocationData() {
        int year, month, day;
        // The year is parsed from its full text, the month is the list id, and the day is parsed
        // from its text.
        year = Integer.parseInt(dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue());
        month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
        day = Integer.parseInt(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue());

        // "00" pads to at least two digits. For example, year 2081, month 5 and day 9 give
        // "2081-05-09", which is sent in the URL and stored on every row built from the reply.
        DecimalFormat formatter = new DecimalFormat("00");
        final String nepaliDate = year + "-" + formatter.format(month) + "-" + formatter.format(day);
        Toast.makeText(this, "Fetching Location for " + nepaliDate, Toast.LENGTH_SHORT).show();

        // The refresh indicator is turned on and the list hidden until a reply or an error
        // arrives. Both listeners turn the indicator off again.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setVisibility(View.GONE);
        // URLS builds the request address from this context and the formatted date.
        String url = new URLS().ACTIVITY_LOCATION_URL(this, nepaliDate);
        Log.d("uuurrrls", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Refreshing stops and the list is shown again on any successful HTTP reply, even
                // when the body then reports an error.
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    // The "error" value is read as a string, and only the exact text "false"
                    // counts as success. A missing key throws JSONException, which lands in the
                    // catch below.
                    String error = response.getString("error");
                    if (error.equals("false")) {
                        // Cleared only on success, so when the error flag is set the rows from the
                        // previous fetch stay on screen.
                        locationStaffModelList.clear();
                        JSONArray jsonArray = response.getJSONArray("location");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int id = jsonObject.getInt("staff_id");
                            // Each staff_id is looked up in the local database, and ids with no
                            // local row are skipped. The list can therefore be shorter than the
                            // server's array.
                            Cursor cursor = database.getAStaffsData(id);
                            if (cursor.getCount() != 0) {
                                cursor.moveToFirst();
                                // Name, image, designation and headquarter come from the local
                                // staff row, not from the server reply. The server supplies only
                                // the id.
                                String full_name = cursor.getString(cursor.getColumnIndex("full_name"));
                                String image = cursor.getString(cursor.getColumnIndex("image"));
                                String designation = cursor.getString(cursor.getColumnIndex("designation"));
                                String headquarter = cursor.getString(cursor.getColumnIndex("headquarter"));
                                LocationStaffModel locationStaffModel = new LocationStaffModel(id, full_name, image, designation, headquarter, nepaliDate);
                                locationStaffModelList.add(locationStaffModel);
                            }
                            // Closed on every iteration, whether or not the cursor held a row.
                            cursor.close();
                        }
                        // Notifies once, after the whole array is processed, so the adapter sees
                        // the refilled list in one change.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                locationStaffAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // Reached when the error flag is anything other than "false". The list
                        // keeps its previous rows.
                        Toast.makeText(Activity_Location.this, "Error fetching Expense.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If parsing fails after the clear, the rows added before the failing entry
                    // remain, and this notify shows them.
                    locationStaffAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_Location.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                // Unlike the success path, the list stays hidden after a network or HTTP error.
                recyclerView.setVisibility(View.GONE);
                String message = "Unknown Error.";
                // The checks are separate ifs, so the last one that matches sets the message. In
                // Volley, NoConnectionError is a subclass of NetworkError, and both map to "No
                // Internet Connection."
                if (error instanceof TimeoutError) {
                    message = "Connection timed out.";
                }
                if (error instanceof NoConnectionError) {
                    message = "No Internet Connection.";
                }
                if (error instanceof AuthFailureError) {
                    message = "Wrong Email or Password.";
                }
                if (error instanceof NetworkError) {
                    message = "No Internet Connection.";
                }
                if (error instanceof ServerError) {
                    message = "Unable to connect to the Server.";
                }
                if (error instanceof ParseError) {
                    message = "Unable to fetch data from the server.";
                }
                Toast.makeText(Activity_Location.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // A 20000 ms timeout with 0 retries means a slow server produces a single TimeoutError
        // after about 20 seconds instead of a repeated request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is obtained with the application context rather than the activity.
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is handled as a back press. super still runs
        // afterwards, and it handles every other item.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only delegates to the default back handling and adds no behaviour of its own.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
