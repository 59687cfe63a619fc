/*
 * Shows one staff member's tracked locations for a single day on a map, with year, month and day
 * spinners to choose that day. onCreate reads the staff id, the name and a hyphenated
 * year-month-day string from the launching intent. It fills the spinners, moves them to that date
 * and starts a fetch; onMapReady fetches again once the map exists. Each fetch reads the current
 * spinner positions, builds a zero-padded date, requests that day's points over Volley and, on
 * success, replaces locationModelList and drops one marker per point. A year or month change
 * rebuilds the day list before fetching, because the day count depends on both.
 */
package com.quanora.aryamanager.Location;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quanora.aryamanager.DCR.DCRDateModel;
import com.quanora.aryamanager.Date.DateConverter;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.DatabaseClass;
import com.quanora.aryamanager.helper.URLS;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_LocationView extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * The date must be year-month-day joined by hyphens, because initializeDate splits it into
     * three integers.
     */
    String name, date;
    Spinner spinner_month, spinner_day, spinner_year;
    TextView tv_name;
    private SupportMapFragment googleMapFrag;
    /**
     * Null until onMapReady runs, so fetchLocationDetailsdata and plotLocations both check it
     * before touching the map.
     */
    private GoogleMap googleMap;

    /**
     * Holds the points from the latest successful response, in the order the server sent them.
     * Each success clears and refills it.
     */
    List<LocationModel> locationModelList = new ArrayList<>();

    /**
     * Backing lists for the three spinners. Spinner positions index straight into them, so each
     * list must keep the order it was built in.
     */
    List<DCRDateModel> dcrDateYearModelList = new ArrayList<>();
    List<DCRDateModel> dcrDateMonthModelList = new ArrayList<>();
    List<DCRDateModel> dcrDateDayModelList = new ArrayList<>();

    /**
     * Only the marker added last stays referenced here.
     */
    Marker marker;

    DatabaseClass database;
    ProgressDialog progressDialog;

    /**
     * Sent with every fetch to choose whose locations the server returns.
     */
    int staff_id;

    /**
     * Order matters here. The spinners must be found before initializeDate, and progressDialog
     * must exist before it, because initializeDate selects the intent's date and ends by starting
     * the first fetch, which shows the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Location View");

        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            date = b.getString("date");
            staff_id = b.getInt("staff_id");
            name = b.getString("name");
        } else {
            finish();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        database = new DatabaseClass(Activity_LocationView.this);

        // One dialog serves every fetch. It is shown when a request starts and hidden in both the
        // success and error listeners, and tapping outside it does not close it.
        progressDialog = new ProgressDialog(Activity_LocationView.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        spinner_year = findViewById(R.id.spinner_year);
        spinner_month = findViewById(R.id.spinner_month);
        spinner_day = findViewById(R.id.spinner_day);

        initializeDate();

        // getMapAsync calls onMapReady later, which stores the map and fetches again. Points from
        // a fetch that finished before the map existed are therefore plotted on that second pass.
        if (googleMapFrag == null) {
            googleMapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
            googleMapFrag.getMapAsync(this);
            if (googleMapFrag == null) {
                Toast.makeText(this, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
            }
        }

        tv_name = findViewById(R.id.tv_name);
        // Shows the name followed by the raw intent date, e.g. the name then "(2077-05-12)".
        tv_name.setText(name + "(" + date + ")");
    }

    /**
     * Fills the year and month spinners with fixed lists and builds the days, then moves each
     * spinner to the intent's date. Listeners are attached only after that. The year list has 26
     * entries, ids 1 to 26 and values "2073" to "2098"; a year outside that range matches nothing
     * and leaves the first year selected.
     */
    public void initializeDate() {
        dcrDateYearModelList.clear();
        DCRDateModel yearModel = new DCRDateModel(1, "2073");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(2, "2074");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(3, "2075");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(4, "2076");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(5, "2077");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(6, "2078");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(7, "2079");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(8, "2080");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(9, "2081");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(10, "2082");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(11, "2083");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(12, "2084");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(13, "2085");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(14, "2086");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(15, "2087");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(16, "2088");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(17, "2089");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(18, "2090");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(19, "2091");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(20, "2092");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(21, "2093");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(22, "2094");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(23, "2095");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(24, "2096");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(25, "2097");
        dcrDateYearModelList.add(yearModel);
        yearModel = new DCRDateModel(26, "2098");
        dcrDateYearModelList.add(yearModel);

        SpinnerDateYear_Adapter yearAdapter = new SpinnerDateYear_Adapter(Activity_LocationView.this, dcrDateYearModelList);
        spinner_year.setAdapter(yearAdapter);


        // Month ids run 1 to 12 in list order, and the month spinner is matched on id. So month 5
        // lands on "Bhadra" at position 4.
        dcrDateMonthModelList.clear();
        DCRDateModel dcrDateModel = new DCRDateModel(1, "Baishak");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(2, "Jestha");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(3, "Ashar");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(4, "Shrawan");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(5, "Bhadra");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(6, "Ashoj");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(7, "Kartik");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(8, "Mangsir");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(9, "Poush");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(10, "Magh");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(11, "Falgun");
        dcrDateMonthModelList.add(dcrDateModel);
        dcrDateModel = new DCRDateModel(12, "Chaitra");
        dcrDateMonthModelList.add(dcrDateModel);


        SpinnerDateMonth_Adapter monthAdapter = new SpinnerDateMonth_Adapter(Activity_LocationView.this, dcrDateMonthModelList);
        spinner_month.setAdapter(monthAdapter);

        // This first build uses the spinners' starting positions, the first year and the first
        // month. Because the day list is still empty, "1" is kept as the day.
        populateDays();


        // For "2077-05-12" this gives year 2077, month 5 and day 12. A string without three
        // numeric hyphen-separated parts throws here.
        String[] dates = date.split("\\-");
        final int year = Integer.parseInt(dates[0]);
        final int month = Integer.parseInt(dates[1]);
        final int day = Integer.parseInt(dates[2]);

        Log.d("yearss", year + " " + month + " " + day);

        for (int i = 0; i < dcrDateYearModelList.size(); i++) {
            Log.d("sass", String.valueOf(year));
            // The year is compared as text with each value, so 2077 matches "2077" at position 4.
            if (String.valueOf(year).trim().equals(dcrDateYearModelList.get(i).getValue())) {
                // No listener is set while the intent's date is selected, so these selections
                // start no fetch; a single fetch runs after all three are placed.
                spinner_year.setOnItemSelectedListener(null);
                spinner_year.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < dcrDateMonthModelList.size(); i++) {
            Log.d("sass", String.valueOf(month));
            if (month == dcrDateMonthModelList.get(i).getId()) {
                spinner_month.setOnItemSelectedListener(null);
                spinner_month.setSelection(i);
                break;
            }
        }

        // Rebuilt for the year and month just chosen, so the day list has that month's days.
        populateDays();

        for (int i = 0; i < dcrDateDayModelList.size(); i++) {


            // Day values are unpadded numbers, so day 12 matches "12" at position 11. A day beyond
            // the month's count matches nothing, and the day kept by populateDays stays selected.
            if (String.valueOf(day).equals(dcrDateDayModelList.get(i).getValue())) {
                Log.d("sass", String.valueOf(day));
                spinner_day.setOnItemSelectedListener(null);
                spinner_day.setSelection(i);
                break;
            }
        }

        // Fetches for the intent's date. If onMapReady fetches too, the later request cancels this
        // one through the shared tag.
        fetchLocationDetailsdata();

        // Attaching the listener in a posted Runnable defers it until this onCreate work has run,
        // after the selections above were made with no listener set.
        spinner_year.post(new Runnable() {
            @Override
            public void run() {
                spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // A year change can alter the month's length, so the days are rebuilt
                        // before the fetch reads the day spinner.
                        populateDays();
                        fetchLocationDetailsdata();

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
                spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Same rebuild-then-fetch order as the year listener, since the month also
                        // decides the day count.
                        populateDays();
                        fetchLocationDetailsdata();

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
                spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // A day change leaves the year and month as they are, so only a fetch is
                        // needed.
                        fetchLocationDetailsdata();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });


    }

    /**
     * Rebuilds the day list for the selected year and month and keeps the chosen day number when
     * it still exists. It is called at start-up and whenever the year or month changes.
     */
    public void populateDays() {

        // Saves the current day's value before the list is cleared. On the first call the list is
        // empty, so "1" is used.
        String selectedDay = dcrDateDayModelList.size() != 0 ?
                dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue() : "1";

        dcrDateDayModelList.clear();
        String year = dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue();
        int month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
        // Only the last two digits go to DateConverter: "2077" becomes "77".
        year = year.substring(2, year.length());

        // The count returned for that two-digit year and month id sets how many days are added.
        // Every day gets id 1 and a value from "1" up to the count.
        int noofdays = new DateConverter().getNoOfDays(Integer.parseInt(year), month);
        System.out.println(noofdays);
        for (int j = 0; j < noofdays; j++) {
            DCRDateModel dcrDateModel = new DCRDateModel(1,
                    String.valueOf(j + 1));
            dcrDateDayModelList.add(dcrDateModel);
        }

        // A new adapter is set each time. This resets the day spinner's selection, and the loop
        // below then restores the saved day.
        SpinnerDateDay_Adapter dayAdapter = new SpinnerDateDay_Adapter(Activity_LocationView.this, dcrDateDayModelList);

        spinner_day.setAdapter(dayAdapter);

        // If the saved day is past the new count, e.g. day 32 when the count is 31, nothing
        // matches and the spinner stays where the new adapter put it.
        for (int i = 0; i < dcrDateDayModelList.size(); i++) {

            if (dcrDateDayModelList.get(i).getValue().equals(selectedDay)) {
                spinner_day.setSelection(i);
                break;
            }
        }
    }


    /**
     * Stores the map so fetches can clear it and plot on it, and sets its type, controls and
     * gestures. It then fetches for whatever date the spinners show now.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);

        fetchLocationDetailsdata();

    }

    /**
     * Builds the date from the three spinners, requests that day's locations and plots them on
     * success. An error reply, a parse failure or a network error each end in a toast.
     */
    public void fetchLocationDetailsdata() {


        // Old markers are removed before the request is sent, so a failed fetch leaves an empty
        // map rather than the previous day's points.
        if (googleMap != null)
            googleMap.clear();

        progressDialog.show();
        String year = dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue();
        int month = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
        // Day values are stored as text, so they are parsed back to an int for padding.
        int day = Integer.parseInt(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue());
        // The "00" pattern pads to two digits: year "2077", month 5 and day 3 give "2077-05-03".
        DecimalFormat formatter = new DecimalFormat("00");

        // This local date hides the field read from the intent; that field keeps its original
        // value.
        String date = year + "-" + formatter.format(month) + "-" + formatter.format(day);

        String url = new URLS().ACTIVITY_LOCATION_DETAILS_URL(this, date, staff_id);
        Log.d("uuurrrls", url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The dialog is hidden before parsing, so it closes whether the reply
                        // succeeds, reports an error or fails to parse.
                        progressDialog.hide();
                        try {
                            // This is true when the server's "error" field is the string "false".
                            boolean success = response.getString("error").equals("false");

                            if (success) {
                                // The list is cleared only on success, so an error reply keeps the
                                // old list even though the map was already cleared.
                                locationModelList.clear();
                                JSONArray jsonArray = response.getJSONArray("location");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String lat = jsonObject.getString("latitude");
                                    String lon = jsonObject.getString("longitude");
                                    // Coordinates stay strings here and are parsed to doubles only
                                    // in plotLocations.
                                    String time = jsonObject.getString("track_date_time");

                                    LocationModel locationModel = new LocationModel(time, lat, lon);
                                    locationModelList.add(locationModel);


                                }
                                plotLocations();

                            } else {
                                Toast.makeText(Activity_LocationView.this, "Error fetching locations.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A missing field ends here with a toast, and the dialog was
                            // already hidden above.
                            e.printStackTrace();
                            Toast.makeText(Activity_LocationView.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Maps the Volley error class to a message. NoConnectionError extends
                // NetworkError, so it must be tested first to reach its own branch, though both
                // show the same text. Any other class keeps "Unknown Error.".
                progressDialog.hide();
                String message = "Unknown Error.";
                if (error instanceof TimeoutError) {
                    message = "Connection timed out.";
                } else if (error instanceof NoConnectionError) {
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

                Toast.makeText(Activity_LocationView.this, message, Toast.LENGTH_SHORT).show();

            }
        });
        // A 20 000 ms timeout with 0 retries means a slow server produces a TimeoutError after a
        // single attempt instead of being resent.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjectRequest.setRetryPolicy(policy);
        // Each fetch cancels the one before it, so only the answer for the date now chosen plots
        // its markers onto the map.
        jsonObjectRequest.setTag(this);
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.cancelAll(this);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Adds a red marker for each point, titled with its track time, then moves the camera to the
     * list's last point at zoom 12.
     */
    public void plotLocations() {
        // An answer that arrives before onMapReady has no map to plot on; onMapReady fetches again.
        if (googleMap == null)
            return;

        for (int i = 0; i < locationModelList.size(); i++) {
            // Latitude and longitude are parsed from strings here; a non-numeric value throws
            // NumberFormatException.
            LatLng latLng = new LatLng(Double.valueOf(locationModelList.get(i).getLatitude()),
                    Double.valueOf(locationModelList.get(i).getLongitude()));
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(locationModelList.get(i).getTrack_date())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }

        // Center the camera on the most recent location
        if (locationModelList.size() > 0) {
            // The last entry is taken in the server's order. With an empty list the camera stays
            // where it was.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(locationModelList.get(locationModelList.size() - 1).getLatitude()),
                    Double.valueOf(locationModelList.get(locationModelList.size() - 1).getLongitude())), 12);
            googleMap.animateCamera(cameraUpdate);
        }

    }


    /**
     * Renders each year value into a row inflated from spinner_row_date, with a new row made on
     * every call. getItem and getItemId return fixed values, so this activity reads selections by
     * indexing its own lists with the spinner position.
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
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner = view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(position).getValue());
            return view;
        }
    }

    /**
     * Same rendering as the year adapter, showing the month names from the list it was given.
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
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner = view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(position).getValue());
            return view;
        }
    }

    /**
     * Same rendering for day numbers. populateDays creates a new one for each rebuilt day list.
     */
    public class SpinnerDateDay_Adapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        List<DCRDateModel> dcrDateModelList;

        public SpinnerDateDay_Adapter(Context applicationContext, List<DCRDateModel> dcrDateModelList) {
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
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner = view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(position).getValue());
            return view;
        }
    }

    /**
     * The up arrow acts like the back key, which by default finishes this screen. The return value
     * still comes from the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        {

            switch (item.getItemId()) {
                case android.R.id.home: {
                    onBackPressed();
                }
            }
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
