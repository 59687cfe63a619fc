/*
 * Shows order-pad report rows for a date picked with year, month and day spinners. The rows are
 * fetched from the server as JSON and joined with staff names and images from the local database.
 * onCreate reads the byStaff flag and staff details from the intent and binds the RecyclerView to
 * OPStaffAdapter over the shared opStaffModelList. initializeDate then fills the spinners,
 * preselects today's converted date and attaches the refresh and selection listeners. Changing the
 * year or month rebuilds the day list through populateDays, and any spinner change, a swipe or the
 * first posted run calls fetchOPData when byStaff is false. fetchOPData builds a date string from
 * the three selections, sends a GET request and refills opStaffModelList in place before notifying
 * the adapter.
 */
package com.quanora.aryamanager.Orderpad;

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
import com.android.volley.RequestQueue;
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

public class Activity_OP extends AppCompatActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Local store that fetchOPData queries once per response row, for the matching staff member's
     * full_name and image.
     */
    DatabaseClass database;
    ProgressBar progressBar;
    /**
     * Passed to OPStaffAdapter at creation; fetchOPData clears and refills this same list and then
     * calls notifyDataSetChanged, rather than building a new list.
     */
    List<OPStaffModel> opStaffModelList = new ArrayList<>();
    OPStaffAdapter opStaffAdapter;

    Spinner spinner_year, spinner_month, spinner_day;
    /**
     * Backing lists for the three spinners. Each spinner's selected position is used directly as
     * an index into its list, so the list order and the spinner order must stay identical.
     */
    List<OPDateModel> dcrDateYearModelList = new ArrayList<>();
    List<OPDateModel> dcrDateMonthModelList = new ArrayList<>();
    List<OPDateModel> dcrDateDayModelList = new ArrayList<>();

    /**
     * When true, the staff name bar is shown, the day spinner gains a blank first entry, and every
     * automatic fetch path in this class is skipped.
     */
    boolean byStaff = false;
    String staff_name;
    int staff_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_op);

        // If the extras are missing, staff_id stays 0 and staff_name stays null; getBoolean and
        // getInt also return false and 0 for absent keys.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            byStaff = bundle.getBoolean("byStaff");
            staff_id = bundle.getInt("staff_id");
            staff_name = bundle.getString("staff_name");
        } else {
            byStaff = false;
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Order Pad Report");
        database = new DatabaseClass(this);
        progressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recycler_dcr);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RelativeLayout relativeLayout_name= findViewById(R.id.relativeLayout_name);
        TextView tv_name= findViewById(R.id.tv_name);

        if(byStaff){
            relativeLayout_name.setVisibility(View.VISIBLE);
            tv_name.setText(staff_name);
        }else{
            relativeLayout_name.setVisibility(View.GONE);
        }

        // Rows are treated as fixed-size, and up to 20 off-screen row views are kept cached so
        // scrolling back does not rebind them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter is bound to opStaffModelList once here; later fetches change only the list's
        // contents.
        opStaffAdapter =new OPStaffAdapter(opStaffModelList,this,byStaff);
        recyclerView.setAdapter(opStaffAdapter);

        spinner_year = findViewById(R.id.spinner_year);
        spinner_month = findViewById(R.id.spinner_month);
        spinner_day = findViewById(R.id.spinner_day);


        // Must run after the three spinners are looked up, because initializeDate sets their
        // adapters, selections and listeners.
        initializeDate();
    }


    public void initializeDate(){

        // Years are stored as text with ids 1 to 26. The value string, not the id, is what gets
        // matched against today's year and parsed in populateDays and fetchOPData.
        dcrDateYearModelList.clear();
        OPDateModel OPDateModel2073=new OPDateModel(1,"2073");
        dcrDateYearModelList.add(OPDateModel2073);
        OPDateModel OPDateModel2074=new OPDateModel(2,"2074");
        dcrDateYearModelList.add(OPDateModel2074);
        OPDateModel OPDateModel2075=new OPDateModel(3,"2075");
        dcrDateYearModelList.add(OPDateModel2075);
        OPDateModel OPDateModel2076=new OPDateModel(4,"2076");
        dcrDateYearModelList.add(OPDateModel2076);
        OPDateModel OPDateModel2077=new OPDateModel(5,"2077");
        dcrDateYearModelList.add(OPDateModel2077);
        OPDateModel OPDateModel2078=new OPDateModel(6,"2078");
        dcrDateYearModelList.add(OPDateModel2078);
        OPDateModel OPDateModel2079=new OPDateModel(7,"2079");
        dcrDateYearModelList.add(OPDateModel2079);
        OPDateModel OPDateModel2080=new OPDateModel(8,"2080");
        dcrDateYearModelList.add(OPDateModel2080);
        OPDateModel OPDateModel2081=new OPDateModel(9,"2081");
        dcrDateYearModelList.add(OPDateModel2081);
        OPDateModel OPDateModel2082=new OPDateModel(10,"2082");
        dcrDateYearModelList.add(OPDateModel2082);
        OPDateModel OPDateModel2083=new OPDateModel(11,"2083");
        dcrDateYearModelList.add(OPDateModel2083);
        OPDateModel OPDateModel2084=new OPDateModel(12,"2084");
        dcrDateYearModelList.add(OPDateModel2084);
        OPDateModel OPDateModel2085=new OPDateModel(13,"2085");
        dcrDateYearModelList.add(OPDateModel2085);
        OPDateModel OPDateModel2086=new OPDateModel(14,"2086");
        dcrDateYearModelList.add(OPDateModel2086);
        OPDateModel OPDateModel2087=new OPDateModel(15,"2087");
        dcrDateYearModelList.add(OPDateModel2087);
        OPDateModel OPDateModel2088=new OPDateModel(16,"2088");
        dcrDateYearModelList.add(OPDateModel2088);
        OPDateModel OPDateModel2089=new OPDateModel(17,"2089");
        dcrDateYearModelList.add(OPDateModel2089);
        OPDateModel OPDateModel2090=new OPDateModel(18,"2090");
        dcrDateYearModelList.add(OPDateModel2090);
        OPDateModel OPDateModel2091=new OPDateModel(19,"2091");
        dcrDateYearModelList.add(OPDateModel2091);
        OPDateModel OPDateModel2092=new OPDateModel(20,"2092");
        dcrDateYearModelList.add(OPDateModel2092);
        OPDateModel OPDateModel2093=new OPDateModel(21,"2093");
        dcrDateYearModelList.add(OPDateModel2093);
        OPDateModel OPDateModel2094=new OPDateModel(22,"2094");
        dcrDateYearModelList.add(OPDateModel2094);
        OPDateModel OPDateModel2095=new OPDateModel(23,"2095");
        dcrDateYearModelList.add(OPDateModel2095);
        OPDateModel OPDateModel2096=new OPDateModel(24,"2096");
        dcrDateYearModelList.add(OPDateModel2096);
        OPDateModel OPDateModel2097=new OPDateModel(25,"2097");
        dcrDateYearModelList.add(OPDateModel2097);
        OPDateModel OPDateModel2098=new OPDateModel(26,"2098");
        dcrDateYearModelList.add(OPDateModel2098);


        SpinnerDateYear_Adapter spinnerDateYear_adapter=new SpinnerDateYear_Adapter(Activity_OP.this,dcrDateYearModelList);
        spinner_year.setAdapter(spinnerDateYear_adapter);


        // Month ids run from 1 to 12 in list order. These ids, not the names, are matched against
        // the converted month and sent in the request date.
        dcrDateMonthModelList.clear();
        OPDateModel BaishakModel=new OPDateModel(1,"Baishak");
        dcrDateMonthModelList.add(BaishakModel);
        OPDateModel JesthaModel=new OPDateModel(2,"Jestha");
        dcrDateMonthModelList.add(JesthaModel);
        OPDateModel AsharModel=new OPDateModel(3,"Ashar");
        dcrDateMonthModelList.add(AsharModel);
        OPDateModel ShrawanModel=new OPDateModel(4,"Shrawan");
        dcrDateMonthModelList.add(ShrawanModel);
        OPDateModel BhadraModel=new OPDateModel(5,"Bhadra");
        dcrDateMonthModelList.add(BhadraModel);
        OPDateModel AshojModel=new OPDateModel(6,"Ashoj");
        dcrDateMonthModelList.add(AshojModel);
        OPDateModel KartikModel=new OPDateModel(7,"Kartik");
        dcrDateMonthModelList.add(KartikModel);
        OPDateModel MangsirModel=new OPDateModel(8,"Mangsir");
        dcrDateMonthModelList.add(MangsirModel);
        OPDateModel PoushModel=new OPDateModel(9,"Poush");
        dcrDateMonthModelList.add(PoushModel);
        OPDateModel MaghModel=new OPDateModel(10,"Magh");
        dcrDateMonthModelList.add(MaghModel);
        OPDateModel FalgunModel=new OPDateModel(11,"Falgun");
        dcrDateMonthModelList.add(FalgunModel);
        OPDateModel ChaitraModel=new OPDateModel(12,"Chaitra");
        dcrDateMonthModelList.add(ChaitraModel);

        SpinnerDateMonth_Adapter spinnerDateMonth_adapter=new SpinnerDateMonth_Adapter(Activity_OP.this,dcrDateMonthModelList);
        spinner_month.setAdapter(spinnerDateMonth_adapter);


        // First pass, made while the year and month spinners still sit at position 0 ("2073", id
        // 1), so that the day list is non-empty before anything reads it by position.
        populateDays();

        Calendar calendar = Calendar.getInstance();

        int sYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; for example, March gives 2 + 1 = 3.
        int sMonth = calendar.get(Calendar.MONTH) + 1;
        int sDay = calendar.get(Calendar.DATE);
        Log.d("yearss", sYear + " " + sMonth + " " + sDay);
        DateConverter dateConverter = new DateConverter();
        // The converted year, month and day drive the preselection below. If a part is not found
        // in its list, that spinner keeps its current position.
        DateInfoModelClass dateInfoModelClass = dateConverter.eng_to_nep(sYear, sMonth, sDay);

        for (int i = 0; i < dcrDateYearModelList.size(); i++) {
            Log.d("sass", String.valueOf(dateInfoModelClass.getYear()));
            // The year is compared as trimmed text against values such as "2080".
            if (String.valueOf(dateInfoModelClass.getYear()).trim().equals(dcrDateYearModelList.get(i).getValue())) {
                spinner_year.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < dcrDateMonthModelList.size(); i++) {
            Log.d("sass", String.valueOf(dateInfoModelClass.getMonth()));
            // The month is matched by numeric id, so a converted month of 5 selects the fifth
            // entry, at index 4.
            if (dateInfoModelClass.getMonth() == dcrDateMonthModelList.get(i).getId()) {
                spinner_month.setSelection(i);
                break;
            }
        }



        // The day list is rebuilt for the year and month just chosen, so it holds today's day.
        populateDays();
        for (int i = 0; i < dcrDateDayModelList.size(); i++) {
            // In byStaff mode the blank first entry shifts every day by one position, so day 7 is
            // found at index 7 rather than 6.
            if (String.valueOf(dateInfoModelClass.getDay()).equals(dcrDateDayModelList.get(i).getValue())) {
                Log.d("sass", String.valueOf(dateInfoModelClass.getDay()));
                spinner_day.setSelection(i);
                break;
            }
        }



        // A swipe re-fetches for whatever the spinners currently show.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!byStaff) {
                    fetchOPData();
                }
            }
        });

        // Posting runs the initial fetch after onCreate returns, once the layout is attached,
        // rather than inside onCreate itself.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(!byStaff) {
                    fetchOPData();
                }
            }
        });


        // Listeners are attached from posted runnables rather than directly, so they are
        // registered only after all the setSelection calls above have been made.
        spinner_year.post(new Runnable() {
            public void run() {
                spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // A different year can change the month's length, so the day list is
                        // rebuilt, keeping the chosen day where it still exists, before fetching.
                        populateDays();
                        if(!byStaff) {
                            fetchOPData();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        spinner_month.post(new Runnable() {
            public void run() {
                spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Same as the year listener: month lengths differ, so the days are rebuilt
                        // before the fetch.
                        populateDays();
                        if(!byStaff) {
                            fetchOPData();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });


        spinner_day.post(new Runnable() {
            public void run() {
                spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // A day change leaves the month length unchanged, so this listener only
                        // fetches.
                        if(!byStaff) {
                            fetchOPData();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

    }



    /**
     * Rebuilds the day list for the selected year and month and tries to keep the day that was
     * selected before. For example, if the previous day was "31" and the new month has 30 days, no
     * entry matches, and this method makes no selection call.
     */
    public void populateDays() {

        // The default "1" applies only on the first call, when the list is still empty and there
        // is no selected day to read.
        String day = "1";
        if(dcrDateDayModelList.size() != 0) {
            // Must be read before the clear below, or the previous selection would be lost.
            day = dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue();
        }
        dcrDateDayModelList.clear();
        String selectedYear = dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue();
        int selectedMonth = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
        // The converter receives the year without its first two characters: "2080" becomes "80",
        // which parses to 80.
        selectedYear = selectedYear.substring(2, selectedYear.length());
        int year = Integer.parseInt(selectedYear);

        DateConverter dateConverter = new DateConverter();
        int totaldays = dateConverter.getNoOfDays(year, selectedMonth);
        System.out.println(totaldays);


        // The blank entry lets byStaff mode leave the day out; fetchOPData then sends a year-month
        // string only.
        if(byStaff){
            OPDateModel model = new OPDateModel(1,"");
            dcrDateDayModelList.add(model);
        }

        for (int i = 0; i < totaldays; i++) {
            OPDateModel model = new OPDateModel(1, String.valueOf(i + 1));
            dcrDateDayModelList.add(model);
        }

        // A fresh adapter is set on each call because the list contents have just been replaced.
        SpinnerDateDay_Adapter spinnerDateDay_adapter = new SpinnerDateDay_Adapter(Activity_OP.this, dcrDateDayModelList);
        spinner_day.setAdapter(spinnerDateDay_adapter);


        // The selection is restored by comparing values, so it also works when the blank entry has
        // shifted the positions.
        for(int i = 0 ; i < dcrDateDayModelList.size(); i++ ){
            if(dcrDateDayModelList.get(i).getValue().equals(day)){
                spinner_day.setSelection(i);
                break;
            }
        }

    }


    /**
     * Builds the request date from the three spinner positions and loads the order-pad rows for
     * it. For example, "2080", month id 5 and day "7" give "2080-05-07"; with the blank day entry
     * selected the result is "2080-05". The day list must have an entry at the day spinner's
     * position.
     */
    public void fetchOPData() {

        int selectedYear_int = Integer.parseInt(dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue());
        int selectedMonth_int = dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
        // The "00" pattern pads single digits, so 5 becomes "05" and 12 stays "12".
        DecimalFormat mFormat = new DecimalFormat("00");
        String selectedDate_String;

        if(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue().equals("")) {
            selectedDate_String = String.valueOf(selectedYear_int) + "-" + mFormat.format(selectedMonth_int);
        } else {
            int selectedDay_int = Integer.parseInt(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue());
            selectedDate_String = String.valueOf(selectedYear_int) + "-" + mFormat.format(selectedMonth_int) + "-" + mFormat.format(selectedDay_int);
        }

        Toast.makeText(Activity_OP.this, "Fetching OP for "+selectedDate_String, Toast.LENGTH_SHORT).show();
        // The list is hidden and the refresh indicator shown until a callback runs; both the
        // success and error paths clear the indicator.
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        String url=new URLS().ACTIVITY_OP_URL(Activity_OP.this,selectedDate_String);

        Log.d("uuurrrls",url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    // org.json's getString coerces a JSON boolean false to the text "false", so
                    // either a boolean or a string value passes this check.
                    if (jsonObject.getString("error").equals("false")) {

                        // The list is cleared only when the error flag is "false"; on any other
                        // value the old rows stay visible.
                        opStaffModelList.clear();

                        JSONArray json_array = jsonObject.getJSONArray("op");

                        for (int i = 0; i < json_array.length(); i++) {

                            JSONObject jsonObject1 = json_array.getJSONObject(i);
                            int id = jsonObject1.getInt("id");
                            int staff_id = jsonObject1.getInt("staff_id");
                            String designation = jsonObject1.getString("designation");
                            String order_from= jsonObject1.getString("order_from");
                            String bill_no= jsonObject1.getString("bill_no");
                            String pan_no= jsonObject1.getString("pan_no");
                            String address= jsonObject1.getString("address");
                            String transporter= jsonObject1.getString("transporter");
                            String order_date= jsonObject1.getString("order_date");
                            String payment_deadline= jsonObject1.getString("payment_deadline");
                            String remark= jsonObject1.getString("remark");
                            String headquater = jsonObject1.getString("headquater");
                            int is_review=jsonObject1.getInt("is_review");


                            // A row whose staff_id has no local record is skipped, so the shown
                            // list can be shorter than the JSON array.
                            Cursor cursor = database.getAStaffsData(staff_id);
                            if (cursor.getCount() != 0) {
                                cursor.moveToFirst();
                                String full_name = cursor.getString(cursor.getColumnIndex("full_name"));
                                String image = cursor.getString(cursor.getColumnIndex("image"));

                                OPStaffModel opStaffModel = new OPStaffModel(id, staff_id, full_name, image, order_from, bill_no, pan_no, address, transporter, order_date, payment_deadline,
                                        remark,designation,headquater,is_review);

                                opStaffModelList.add(opStaffModel);
                            }
                            // The cursor is closed for every row, whether or not it matched.
                            cursor.close();
                        }
                        // A single notify after the loop redraws the whole list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                opStaffAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // The list is left untouched here, and the RecyclerView has already been
                        // made visible again with its previous rows.
                        Toast.makeText(Activity_OP.this, "Error fetching DCR.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // If a field is missing partway through, the rows added before it stay in the
                    // list, and this notify shows them.
                    e.printStackTrace();
                    opStaffAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_OP.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipeRefreshLayout.setRefreshing(false);
                // On a network failure the list is hidden, but its contents are not changed.
                recyclerView.setVisibility(View.GONE);
                String message = "Unknown Error.";
                // These are separate ifs, so the last matching type sets the message. In Volley,
                // NoConnectionError is a subclass of NetworkError, and both produce the same text.
                if (volleyError instanceof TimeoutError) {
                    message = "Connection timed out.";
                }
                if (volleyError instanceof NoConnectionError) {
                    message = "No Internet Connection.";
                }
                if (volleyError instanceof AuthFailureError) {
                    message = "Wrong Email or Password.";
                }
                if (volleyError instanceof NetworkError) {
                    message = "No Internet Connection.";
                }
                if (volleyError instanceof ServerError) {
                    message = "Unable to connect to the Server.";
                }
                if (volleyError instanceof ParseError) {
                    message = "Unable to fetch data from the server.";
                }
                Toast.makeText(Activity_OP.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // 20 000 ms socket timeout with zero retries, so a slow server produces a TimeoutError
        // after a single attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves like the back key.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The three spinner adapters differ only in name: each shows OPDateModel.getValue() in a
     * spinner_row_date row. The activity reads selections by position into its own lists, not
     * through getItem.
     */
    public class SpinnerDateDay_Adapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflter;
        List<OPDateModel> OPDateModelList;

        public SpinnerDateDay_Adapter(Context context, List<OPDateModel> OPDateModelList) {
            this.mContext = context;
            this.OPDateModelList = OPDateModelList;
            mInflter = (LayoutInflater.from(context));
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
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing the passed view.
            // BaseAdapter's default getDropDownView calls getView, so the open dropdown uses this
            // same row layout.
            view = mInflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner_value = view.findViewById(R.id.tv_row_spinner);
            tv_spinner_value.setText(OPDateModelList.get(position).getValue());
            return view;
        }
    }

    /**
     * Month spinner adapter; it holds dcrDateMonthModelList, which initializeDate clears and
     * refills before creating this adapter.
     */
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflter;
        List<OPDateModel> OPDateModelList;

        public SpinnerDateMonth_Adapter(Context context, List<OPDateModel> OPDateModelList) {
            this.mContext = context;
            this.OPDateModelList = OPDateModelList;
            mInflter = (LayoutInflater.from(context));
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
        public View getView(int position, View view, ViewGroup parent) {
            // Shows the month name, such as "Baishak", while the id is used only by the activity.
            view = mInflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner_value = view.findViewById(R.id.tv_row_spinner);
            tv_spinner_value.setText(OPDateModelList.get(position).getValue());
            return view;
        }
    }


    /**
     * Year spinner adapter over the fixed list of year strings from "2073" to "2098".
     */
    public class SpinnerDateYear_Adapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflter;
        List<OPDateModel> OPDateModelList;

        public SpinnerDateYear_Adapter(Context context, List<OPDateModel> OPDateModelList) {
            this.mContext = context;
            this.OPDateModelList = OPDateModelList;
            mInflter = (LayoutInflater.from(context));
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
        public View getView(int position, View view, ViewGroup parent) {
            // Shows the four-digit year text exactly as stored, which is also the string
            // fetchOPData parses.
            view = mInflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner_value = view.findViewById(R.id.tv_row_spinner);
            tv_spinner_value.setText(OPDateModelList.get(position).getValue());
            return view;
        }
    }




}
