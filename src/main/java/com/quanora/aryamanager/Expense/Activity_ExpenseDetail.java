/*
 * Shows one staff member's daily expense statement and lets a reviewer accept or reject it. Year,
 * month and day spinners let the reviewer move to other dates. onCreate fills the header from the
 * local staff table and the figures from the intent extras. It then calls initializeDate, which
 * builds the spinner lists, selects the expense's own date and starts the first fetch. Each later
 * spinner change or swipe-to-refresh rebuilds the hyphenated date in nepaliDate, fetches that
 * staff member's expenses for it and redraws the matching row. The fields id, staff_id and
 * is_review are shared state: the intent sets them, a fetch overwrites them from the server row,
 * and acceptReport and rejectReport post with them.
 */
package com.quanora.aryamanager.Expense;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quanora.aryamanager.DCR.DCRDateModel;
import com.quanora.aryamanager.Date.DateConverter;
import com.quanora.aryamanager.Location.Activity_LocationView;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.DatabaseClass;
import com.quanora.aryamanager.helper.URLS;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each fetch and each accept or reject response drives the same four views: the accept and reject
 * buttons and the accepted and rejected panels.
 */
public class Activity_ExpenseDetail extends AppCompatActivity {

    /**
     * Figures taken from the intent extras. A fetched row whose date matches overwrites id,
     * staff_id and is_review. The accept and reject URLs are built from id and staff_id.
     */
    int id,staff_id,is_review,route_no,distance_travelled,daily_allowance_in,daily_allowance_out,daily_allowance_hq,phone_exp,others_exp;
    /**
     * fare is part of the displayed total and is replaced by the server value whenever a fetched
     * row matches the selected date.
     */
    Double rate,fare;
    String expense_date,designation,headquater,place_worked,travel_mode,details_of_bills;
    /**
     * Used once in onCreate, to read the staff row that fills the header.
     */
    DatabaseClass database;
    /**
     * Created with Glide.with(this), so image loads follow this activity's lifecycle.
     */
    RequestManager glide;

   ImageView imgView_pro;
    //To Adjust the date
    List<DCRDateModel> dcrDateYearModelList=new ArrayList<>();
    List<DCRDateModel> dcrDateMonthModelList=new ArrayList<>();
    List<DCRDateModel> dcrDateDayModelList=new ArrayList<>();
    /**
     * Holds the current date as year-month-day joined by hyphens. It starts as the intent's date,
     * and initializeDate splits it to preselect the spinners. Every fetch rebuilds it from the
     * spinners, and the location button passes it on.
     */
    String nepaliDate;
    //spinners
    Spinner spinner_year,spinner_month,spinner_day;
    /**
     * Its refresh gesture and a posted first fetch both call fetchExpenseData.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read only for the "location" flag that decides whether the location button shows.
     */
    SharedPreferences userPreferences;

    TextView tv_name,tv_designation,tv_contact,tv_headquarters,tv_address;
    RelativeLayout rellay_address,rellay_accepted,rellay_rejected;
    Button check_location,btn_accept,btn_reject;

    TextView tv_routeNo,tv_distanceTravelled,tv_modeOfTransport,tv_fare,tv_in,tv_out,tv_hq,tv_phone,tv_other,tv_placeWorked,tv_detailOfBill,tv_total;

    /**
     * Container of the expense figures. It is hidden while a fetch is pending and after a fetch
     * error, and shown again when a response arrives.
     */
    LinearLayout linearLayout;
    /**
     * Shared by fetchExpenseData, acceptReport and rejectReport. Each shows it before its request
     * and hides it in both the success and error callbacks.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_detail);

        // Missing int extras read as 0, missing doubles as 0.0 and missing strings as null,
        // following the Bundle getters' defaults.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            id=bundle.getInt("id");
            staff_id=bundle.getInt("staff_id");
            is_review=bundle.getInt("is_review");
            route_no=bundle.getInt("route_no");
            distance_travelled=bundle.getInt("distance_travelled");
            rate=bundle.getDouble("rate");
            fare=bundle.getDouble("fare");
            daily_allowance_in=bundle.getInt("daily_allowance_in");
            daily_allowance_out=bundle.getInt("daily_allowance_out");
            daily_allowance_hq=bundle.getInt("daily_allowance_hq");
            phone_exp=bundle.getInt("phone_exp");
            others_exp=bundle.getInt("others_exp");

            // The "date" extra must be numeric year, month and day separated by hyphens, because
            // initializeDate splits it on "-" and parses each part.
            expense_date=bundle.getString("date");
            designation=bundle.getString("designation");
            headquater=bundle.getString("headquater");
            place_worked=bundle.getString("place_worked");
            travel_mode=bundle.getString("travel_mode");
            details_of_bills=bundle.getString("details_of_bills");

        }else {
            finish();
        }

        //SETTING ACTION BAR
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Expense Statement Details");

        // nepaliDate starts as the intent's date and is replaced on the first fetch.
        nepaliDate=expense_date;
        /***************************User Preferences**************************/
        userPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        // With setCanceledOnTouchOutside(false), a tap outside the dialog does not close it while
        // a request is pending.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        rellay_accepted=findViewById(R.id.rellay_accepted);
        rellay_rejected=findViewById(R.id.rellay_rejected);

        tv_routeNo=findViewById(R.id.tv_route_no);
        tv_distanceTravelled=findViewById(R.id.tv_distance_travelled);
        tv_modeOfTransport=findViewById(R.id.tv_mode_ofTravel);
        tv_fare=findViewById(R.id.tv_fare);
        tv_in=findViewById(R.id.tv_in);
        tv_out=findViewById(R.id.tv_out);
        tv_hq=findViewById(R.id.tv_hq);
        tv_phone=findViewById(R.id.tv_phone);
        tv_other=findViewById(R.id.tv_other);
        tv_placeWorked=findViewById(R.id.tv_place_worked);
        tv_detailOfBill=findViewById(R.id.tv_detail_of_bills);
        tv_total=findViewById(R.id.tv_total);

        linearLayout=findViewById(R.id.linlay);



        /**************************Initialising database*********************/
        database=new DatabaseClass(this);

        tv_name=findViewById(R.id.tv_name);
        tv_designation=findViewById(R.id.tv_designation);
        tv_contact=findViewById(R.id.tv_phoneNo);
        tv_address=findViewById(R.id.tv_addressText);

        rellay_address=findViewById(R.id.rel_address);

        tv_headquarters=findViewById(R.id.hqText);

        btn_accept=findViewById(R.id.btn_accept);
        btn_reject=findViewById(R.id.btn_reject);

        // Both buttons post at once, using whatever id and staff_id are current: the intent
        // values, or those of the last fetched matching row.
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptReport();
            }
        });

        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               rejectReport();
            }
        });

        // is_review selects the layout. 0 shows both buttons and no panel. 1 shows the accepted
        // panel with only the reject button. 2 shows the rejected panel with only the accept
        // button. Any other value falls back to the same layout as 0.
        if(is_review==0){
            btn_accept.setVisibility(View.VISIBLE);
            btn_reject.setVisibility(View.VISIBLE);
            rellay_accepted.setVisibility(View.GONE);
            rellay_rejected.setVisibility(View.GONE);
        }
        else if (is_review==2) {
            btn_accept.setVisibility(View.VISIBLE);
            btn_reject.setVisibility(View.GONE);
            rellay_accepted.setVisibility(View.GONE);
            rellay_rejected.setVisibility(View.VISIBLE);
        }
        else if (is_review==1) {
            btn_accept.setVisibility(View.GONE);
            btn_reject.setVisibility(View.VISIBLE);
            rellay_accepted.setVisibility(View.VISIBLE);
            rellay_rejected.setVisibility(View.GONE);

        }
        else
        {
            btn_accept.setVisibility(View.VISIBLE);
            btn_reject.setVisibility(View.VISIBLE);
            rellay_accepted.setVisibility(View.GONE);
            rellay_rejected.setVisibility(View.GONE);
        }

        // The staff image further down is loaded through this manager.
        glide = Glide.with(this);

        imgView_pro=findViewById(R.id.imgView_proImage);
        spinner_year=findViewById(R.id.spinner_year);
        spinner_month=findViewById(R.id.spinner_month);
        spinner_day=findViewById(R.id.spinner_day);

        // The address row is hidden whatever data is loaded.
        rellay_address.setVisibility(View.GONE);

        // Reads the staff row for staff_id from the local database. With zero rows the header
        // keeps its layout defaults, and with several rows only the first is used. The cursor is
        // closed in both cases.
        Cursor res=database.getAStaffsData(staff_id);

        if(res.getCount()!=0) {
            res.moveToFirst();
            tv_name.setText(res.getString(res.getColumnIndex("full_name")));
            tv_designation.setText(res.getString(res.getColumnIndex("designation")));
            tv_contact.setText(res.getString(res.getColumnIndex("contact")));
            tv_headquarters.setText(res.getString(res.getColumnIndex("headquarter")));

            // Loads the stored image string into the profile view, cropped to fill it.
            glide.load(res.getString(res.getColumnIndex("image")))
                    .centerCrop()
                    .into(imgView_pro);
        }
        res.close();

        // These figures come from the extras. A later fetch overwrites them when the server
        // returns a row for the selected date.
        tv_routeNo.setText(String.valueOf(route_no));
        tv_distanceTravelled.setText(String.valueOf(distance_travelled));
        tv_modeOfTransport.setText(travel_mode);
        tv_fare.setText(String.valueOf(fare));
        tv_in.setText(String.valueOf(daily_allowance_in));
        tv_out.setText(String.valueOf(daily_allowance_out));
        tv_hq.setText(String.valueOf(daily_allowance_hq));
        tv_phone.setText(String.valueOf(phone_exp));
        tv_placeWorked.setText(place_worked);
        tv_detailOfBill.setText(details_of_bills);
        tv_other.setText(String.valueOf(others_exp));
        // The total adds the three allowances, phone, others and fare; route number and distance
        // are not included. For example, 100+200+0+50+30 with fare 150.0 gives 530.0, shown as
        // "Total: Rs. 530.00".
        double total=daily_allowance_in+daily_allowance_out+daily_allowance_hq+others_exp+phone_exp+fare;
        tv_total.setText(String.format(Locale.US,"Total: Rs. %.2f",total));

        // Check Location
        check_location=findViewById(R.id.btn_location);
        // nepaliDate is read when the button is tapped, so the location screen gets the date
        // currently selected in the spinners, not necessarily the intent's date.
        check_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Activity_ExpenseDetail.this, Activity_LocationView.class);
                intent.putExtra("staff_id",staff_id);
                intent.putExtra("date",nepaliDate);
                intent.putExtra("name",tv_name.getText().toString());
                startActivity(intent);
            }
        });

        // The preference defaults to 0 when absent, so the button shows only when "location" is
        // stored as 1.
        if(userPreferences.getInt("location",0)==1){
            check_location.setVisibility(View.VISIBLE);
        }else {
            check_location.setVisibility(View.GONE);

        }


       swipeRefreshLayout=findViewById(R.id.swipeRefreshLayout);
        ////********************* INITIALIZE DATES*******************///
        initializeDate();
    }
    /******************INITIALIZE DATE ADAPTER******************/
    public void initializeDate() {
        //********ADAPTER OF YEAR SPINNER******//
        dcrDateYearModelList.clear();
        // The year list holds years 2073 to 2098 with ids 1 to 26. Years are matched by their text
        // value, never by id, and fetchExpenseData parses that text as the year.
        DCRDateModel dcrDateModel_year=new DCRDateModel(1,"2073");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(2,"2074");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(3,"2075");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(4,"2076");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(5,"2077");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(6,"2078");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(7,"2079");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(8,"2080");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(9,"2081");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(10,"2082");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(11,"2083");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(12,"2084");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(13,"2085");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(14,"2086");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(15,"2087");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(16,"2088");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(17,"2089");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(18,"2090");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(19,"2091");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(20,"2092");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(21,"2093");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(22,"2094");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(23,"2095");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(24,"2096");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(25,"2097");
        dcrDateYearModelList.add(dcrDateModel_year);
        dcrDateModel_year=new DCRDateModel(26,"2098");
        dcrDateYearModelList.add(dcrDateModel_year);



        // The year spinner's adapter must be set before populateDays runs, because populateDays
        // reads the selected year by position.
        SpinnerDateYear_Adapter spinnerDateYear_adapter=new SpinnerDateYear_Adapter(this,dcrDateYearModelList);
        spinner_year.setAdapter(spinnerDateYear_adapter);


        //**************MONTH ADAPTER**************//
        dcrDateMonthModelList.clear();
        // Months carry ids 1 to 12. The id, not the name, is what fetchExpenseData pads into the
        // date, what populateDays passes on as the month, and what selection is matched against.
        DCRDateModel dcrDateModel_month=new DCRDateModel(1,"Baishak");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(2,"Jestha");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(3,"Ashar");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(4,"Shrawan");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(5,"Bhadra");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(6,"Ashoj");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(7,"Kartik");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(8,"Mangsir");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(9,"Poush");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(10,"Magh");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(11,"Falgun");
        dcrDateMonthModelList.add(dcrDateModel_month);
        dcrDateModel_month=new DCRDateModel(12,"Chaitra");
        dcrDateMonthModelList.add(dcrDateModel_month);


        // Setting this adapter gives the month spinner a valid selected position for populateDays
        // below.
        SpinnerDateMonth_Adapter spinnerDateMonth_adapter=new SpinnerDateMonth_Adapter(this,dcrDateMonthModelList);
        spinner_month.setAdapter(spinnerDateMonth_adapter);

        //**************DAY ADAPTER**************//
        SpinnerDateDay_Adapter spinnerDateDay_adapter=new SpinnerDateDay_Adapter(this,dcrDateDayModelList);
        // The day adapter is attached to the still-empty day list. populateDays later casts
        // spinner_day's adapter to this class and refreshes it after filling the list.
        spinner_day.setAdapter(spinnerDateDay_adapter);
        //// Populate Days
        populateDays();


        //****Setting up date*****//// UPDATING THE UI OF THE SPINNER
        String year_mont_day[]=nepaliDate.split("\\-");

        // For "2076-05-03" this gives 2076, 5 and 3; Integer.parseInt accepts the leading zero.
        // Fewer than three parts or a non-numeric part throws here.
        int year=Integer.parseInt(year_mont_day[0]);
        int month=Integer.parseInt(year_mont_day[1]);
        int day=Integer.parseInt(year_mont_day[2]);
        Log.d("yearss",year+" "+month+" "+day);
        // The year is matched as text against the list values. A year outside 2073 to 2098 matches
        // nothing, and the spinner stays on its first entry.
        for(int l=0;l<dcrDateYearModelList.size();l++) {
            Log.d("sass",String.valueOf(year));
            if(String.valueOf(year).trim().equals(dcrDateYearModelList.get(l).getValue())) {
               spinner_year.setSelection(l);
               break;
            }
        }
        // The month number is compared with the month ids, so 5 selects the fifth entry.
        for(int l=0;l<dcrDateMonthModelList.size();l++) {
            Log.d("sass",String.valueOf(month));
            if(month==dcrDateMonthModelList.get(l).getId()) {
                spinner_month.setSelection(l);
                break;
            }
        }
        // The day list is rebuilt for the year and month just chosen, so it holds the given day.
        populateDays();
        // Day ids run from 1 to the month length, so day 3 selects position 2.
        for(int l=0;l<dcrDateDayModelList.size();l++) {
            if(day==dcrDateDayModelList.get(l).getId()) {
                Log.d("sass",String.valueOf(day));

                spinner_day.setSelection(l);
                break;
            }
        }
           // The first fetch is posted so it runs after onCreate returns, once the spinners hold
           // the selections made above.
           swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                fetchExpenseData();
            }
        });
        ////********** REFRESHING EXPENSE DATA************///
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                           // A swipe refetches the date currently selected in the spinners, not
                           // the intent's date.
                           fetchExpenseData();

            }
        });




        /************************* for the spinners*******************/
        spinner_year.post(new Runnable(){
            // The spinner listeners are attached in posted runnables, so they are set after
            // onCreate finishes rather than during the setSelection calls above.
            public void run() {
                spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // populateDays must run before fetching: a new year can change how many
                        // days each month has, and fetchExpenseData reads the day list by the
                        // selected position.
                        populateDays();
                        fetchExpenseData();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        spinner_month.post(new Runnable(){
            public void run() {
                spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A month change alters the number of days, so the day list is rebuilt
                        // before the fetch reads the selected day.
                        populateDays();
                        fetchExpenseData();

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        spinner_day.post(new Runnable(){
            public void run() {
                spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Changing the day does not change the month length, so only a fetch is
                        // needed.
                        fetchExpenseData();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

    }

    /**
     * Rebuilds the day list for the selected year and month, then tries to keep the same day
     * number selected. The day count comes from DateConverter.getNoOfDays, called with the last
     * two digits of the year and the month id.
     */
    public void populateDays(){
        String currentDay=null;
        // On the first call the day list is empty, so there is no valid selected position to read;
        // "1" is used as the day to keep instead.
        if(dcrDateDayModelList.size()!=0){
            currentDay=dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue();
        }else {
            currentDay="1";
        }

        // The year and month are read from their lists by the spinners' selected positions, so
        // both spinners need adapters and a selection.
        String currentYear=dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue();


        int currentMonthId=dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();

        // Drops the first two characters of the year text, so "2076" becomes 76 before it is
        // passed to getNoOfDays.
        int selectedYear=Integer.parseInt(currentYear.substring(2,currentYear.length()));
        int totalDays=new DateConverter().getNoOfDays(selectedYear,currentMonthId);
        System.out.println(totalDays);

        // The list is cleared in place rather than replaced, because the day adapter holds this
        // same list object.
        dcrDateDayModelList.clear();

        // Fills ids and values 1 to totalDays. For a 31-day month the list runs "1" to "31" at
        // positions 0 to 30.
        for(int dayCount=0;dayCount<totalDays;dayCount++) {
            String day=String.valueOf(dayCount+1);
            DCRDateModel dateModel=new DCRDateModel(dayCount+1,day);
            dcrDateDayModelList.add(dateModel);
        }

        // The cast holds because initializeDate always installs a SpinnerDateDay_Adapter on
        // spinner_day before the first call here.
        SpinnerDateDay_Adapter dateDay_adapter=(SpinnerDateDay_Adapter) spinner_day.getAdapter();
        dateDay_adapter.notifyDataSetChanged();


        /**************finding and setting current period to stay after rearranging days*********/

        for(int i=0;i<dcrDateDayModelList.size();i++){
            // The remembered day is matched by its text value. If the old day is beyond the new
            // month's length, nothing matches and no selection is set here.
            if(currentDay.equals(dcrDateDayModelList.get(i).getValue()))
            {
                spinner_day.setSelection(i);
                break;
            }
        }
    }

    /********************SPINNERS ADAPTER*******************/
///********************Year ADAPTER***************///

    public class SpinnerDateYear_Adapter extends BaseAdapter {
        /**
         * Year spinner adapter. Each row shows a model's value text.
         */
        Context  context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;
        /**
         * The list passed in is kept by reference, so later changes to it show up after
         * notifyDataSetChanged.
         */
        public SpinnerDateYear_Adapter(Context applicationContext,List<DCRDateModel> dcrDateModelList) {
            this.context = applicationContext;
            this.dcrDateModelList=dcrDateModelList;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null. Code in this activity reads selected entries from the backing lists by
            // position instead of through getItem.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed-in view is not reused.
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner = (TextView) view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(i).getValue());
            return view;
        }
    }

    ///********************Month ADAPTER***************///
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        /**
         * Month spinner adapter with the same row layout and behaviour as the year adapter.
         */
        Context  context;
        LayoutInflater inflter;
        List<DCRDateModel> dcrDateModelList;
        public SpinnerDateMonth_Adapter(Context applicationContext,List<DCRDateModel> dcrDateModelList) {
            this.context = applicationContext;
            this.dcrDateModelList=dcrDateModelList;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, showing the month name.
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner = (TextView) view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(i).getValue());
            return view;
        }
    }
    ///********************DAY ADAPTER***************///
    public class SpinnerDateDay_Adapter extends BaseAdapter {
        /**
         * Day spinner adapter over the list that populateDays clears and refills in place.
         */
        Context  context;
        LayoutInflater inflter;
        List<DCRDateModel> dcrDateModelList;
        public SpinnerDateDay_Adapter(Context applicationContext,List<DCRDateModel> dcrDateModelList) {
            this.context = applicationContext;
            this.dcrDateModelList=dcrDateModelList;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, showing the day number text.
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner = (TextView) view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(i).getValue());
            return view;
        }
    }
    //*************************FETCH EXPENSE OF SELECTED DATE************************//
    public void fetchExpenseData()
    {
        // The year text is parsed whole (for example "2076"), the month is taken from its id, and
        // the day is parsed from its value text.
        int year=Integer.parseInt(dcrDateYearModelList.get(spinner_year.getSelectedItemPosition()).getValue());
        int month=dcrDateMonthModelList.get(spinner_month.getSelectedItemPosition()).getId();
        int day=Integer.parseInt(dcrDateDayModelList.get(spinner_day.getSelectedItemPosition()).getValue());

        // The "00" pattern pads to two digits, so 5 becomes "05" and 12 stays "12".
        DecimalFormat format=new DecimalFormat("00");

        // Year 2076, month 5 and day 3 give "2076-05-03". This string is compared with each row's
        // expense_date below, so it must match the server's format exactly.
        nepaliDate=year +
                "-"
                + format.format(month) +
                "-"
                + format.format(day);


        Toast.makeText(this, "Fetching Expense for "+nepaliDate, Toast.LENGTH_SHORT).show();

        ////////Fetch data/////////////////////////////
        progressDialog.show();
        // The figures are hidden until a response arrives. An error keeps them hidden.
        linearLayout.setVisibility(View.GONE);
        URLS urls=new URLS();
        // The URL is built from the new date and the current staff_id. The request result updates
        // staff_id, which the next fetch then uses.
        String expense_url=urls.ACTIVITY_EXPENSE_BY_STAFF_URL(this,nepaliDate,staff_id);
        Log.d("uuurrrls",expense_url);


        // A GET with no request body. Volley calls one of the two listeners on the main thread.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, expense_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is hidden and the details shown before parsing, so a JSONException
                // shows a toast and leaves whatever values were already displayed.
                progressDialog.hide();
                linearLayout.setVisibility(View.VISIBLE);

                try {
                    // Only the exact text "false" counts as success. Any other value shows the
                    // error toast, and a missing key throws to the catch below.
                    String error=response.getString("error");
                    if (error.equals("false"))
                    {

                        JSONArray jsonArrayExpense=response.getJSONArray("expense");
                        for (int i=0;i<jsonArrayExpense.length();i++)
                        {
                            JSONObject jsonObject=jsonArrayExpense.getJSONObject(i);
                            // Only the row whose expense_date equals nepaliDate sets id, staff_id
                            // and is_review, so acceptReport and rejectReport post for the expense
                            // shown, and the buttons reflect its review state.
                            if(!nepaliDate.equals(jsonObject.getString("expense_date")))
                                continue;
                            id=jsonObject.getInt("id");
                            staff_id=jsonObject.getInt("staff_id");
                            is_review=jsonObject.getInt("is_review_daily");
                            int route=jsonObject.getInt("route_no");
                            int t_distance=jsonObject.getInt("distance_travelled");
                            jsonObject.getDouble("rate");
                            // The JSON key daily_allowance_ex fills the "in" figure, and the key
                            // daily_allowance_in fills the "hq" figure.
                            int dailyAll_in=jsonObject.getInt("daily_allowance_ex");
                            int dailyAll_out=jsonObject.getInt("daily_allowance_out");
                            int dailyAll_hq=jsonObject.getInt("daily_allowance_in");
                            int p_exp=jsonObject.getInt("phone_exp");
                            int oth_exp=jsonObject.getInt("others_exp");

                            // The same is_review layout mapping as in onCreate, applied to the
                            // review state of the fetched row.
                            if(is_review==0){
                                btn_accept.setVisibility(View.VISIBLE);
                                btn_reject.setVisibility(View.VISIBLE);
                                rellay_accepted.setVisibility(View.GONE);
                                rellay_rejected.setVisibility(View.GONE);
                            }
                            else if (is_review==2) {
                                btn_accept.setVisibility(View.VISIBLE);
                                btn_reject.setVisibility(View.GONE);
                                rellay_accepted.setVisibility(View.GONE);
                                rellay_rejected.setVisibility(View.VISIBLE);
                            }
                            else if (is_review==1) {
                                btn_accept.setVisibility(View.GONE);
                                btn_reject.setVisibility(View.VISIBLE);
                                rellay_accepted.setVisibility(View.VISIBLE);
                                rellay_rejected.setVisibility(View.GONE);

                            }
                            else
                            {
                                btn_accept.setVisibility(View.VISIBLE);
                                btn_reject.setVisibility(View.VISIBLE);
                                rellay_accepted.setVisibility(View.GONE);
                                rellay_rejected.setVisibility(View.GONE);
                            }


                            jsonObject.getString("designation");
                            jsonObject.getString("headquater");
                            String date=jsonObject.getString("expense_date");
                            String place_w=jsonObject.getString("place_worked");
                            String travel_m=jsonObject.getString("travel_mode");
                            String detailofbill=jsonObject.getString("detail_of_bills");

                            if(nepaliDate.equals(date)){
                                tv_routeNo.setText(String.valueOf(route));
                                tv_distanceTravelled.setText(String.valueOf(t_distance));
                                tv_modeOfTransport.setText(travel_m);
                                // fare is written back to the field as well as the view, so it
                                // follows the last displayed row.
                                fare=jsonObject.getDouble("fare");
                                tv_fare.setText(String.valueOf(fare));
                                tv_in.setText(String.valueOf(dailyAll_in));
                                tv_hq.setText(String.valueOf(dailyAll_hq));
                                tv_out.setText(String.valueOf(dailyAll_out));
                                tv_phone.setText(String.valueOf(p_exp));
                                tv_placeWorked.setText(place_w);
                                tv_detailOfBill.setText(detailofbill);
                                tv_other.setText(String.valueOf(oth_exp));
                                // The same sum as in onCreate, over the fetched values. For
                                // example, 0+80+120+0+25 with fare 75.5 gives "Total: Rs. 300.50".
                                double total=dailyAll_out+dailyAll_hq+dailyAll_in+oth_exp+p_exp+fare;
                                tv_total.setText(String.format(Locale.US,"Total: Rs. %.2f",total));
                            }

                        }

                    }
                    else {
                        // Reached when "error" is anything other than "false". The previous
                        // figures stay on the views, but the container is visible again.
                        Toast.makeText(Activity_ExpenseDetail.this, "Error fetching Expense.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parsing stops at the first bad or missing key, so rows before it may already
                    // have updated the views and fields.
                    Toast.makeText(Activity_ExpenseDetail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();
                // On failure the figures stay hidden until a later fetch succeeds.
                linearLayout.setVisibility(View.GONE);
                String message = "Unknown Error.";
                // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be
                // tested first. The TimeoutError, AuthFailureError, ServerError and ParseError
                // checks come after it.
                if (error instanceof NoConnectionError){

                    message = "No Internet Connection.";

                } else if (error instanceof TimeoutError)
                    message = "Connection timed out.";

                else if (error instanceof AuthFailureError)
                    message = "Wrong Email or Password.";

                else if (error instanceof NetworkError){
                    message = "No Internet Connection.";
                }
                else if (error instanceof ServerError)
                    message = "Unable to connect to the Server.";
                else if (error instanceof ParseError)
                    message = "Unable to fetch data from the server.";

                Toast.makeText(Activity_ExpenseDetail.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // A 20-second timeout with zero retries, so the GET is sent once. The backoff multiplier
        // has no effect when there are no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The application context is passed, not the activity.
        RequestQueue requestQueue= AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);

    }

    //**************************accepting expense*******************//
    public void acceptReport()
    {
        // The dialog covers the screen until the POST answers or fails.
        progressDialog.show();

        URLS urls=new URLS();
        // Posts for the current staff_id and id, which are the last values set by the intent or by
        // a matching fetched row.
        String url=urls.ACTIVITY_EXPENSE_POST_URL(this,staff_id,id);
        RequestQueue requestQueue= AppRequestQueue.get(getApplicationContext());
        // The POST is sent with the URL alone; no body or parameters are added here.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                try {
                    // A response that is not a JSON object, or has no "error" key, goes to the
                    // catch and shows a toast.
                    JSONObject jsonObject=new JSONObject(response);
                    String error=jsonObject.getString("error");
                    if (error.equals("true"))
                    {
                        // On "true", the accept button is shown and the accepted panel hidden
                        // again. The reject button and rejected panel are left as they were.
                        btn_accept.setVisibility(View.VISIBLE);
                        rellay_accepted.setVisibility(View.GONE);

                    }else
                    {
                        // Any other value is treated as success and gives the same layout as
                        // is_review 1: the accepted panel with only the reject button.
                        btn_reject.setVisibility(View.VISIBLE);
                        rellay_rejected.setVisibility(View.GONE);
                        btn_accept.setVisibility(View.GONE);
                        rellay_accepted.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Activity_ExpenseDetail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The buttons and panels are not changed on a network failure, so the reviewer can
                // tap again.
                progressDialog.hide();
                String message = "Unknown Error.";
                // NoConnectionError is tested before its superclass NetworkError; both give the
                // same message here.
                if (error instanceof NoConnectionError){

                    message = "Unable to connect to the Internet.";

                } else if (error instanceof TimeoutError)
                    message = "Connection timed out.";

                else if (error instanceof AuthFailureError)
                    message = "Wrong Email or Password.";

                else if (error instanceof NetworkError)
                    message = "Unable to connect to the Internet.";

                else if (error instanceof ServerError)
                    message = "Unable to connect to the Server.";
                else if (error instanceof ParseError)
                    message = "Unable to fetch data from the server.";

                Toast.makeText(Activity_ExpenseDetail.this, message, Toast.LENGTH_SHORT).show();

            }
        });
        // Zero retries means Volley sends this accept POST only once, even after a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    //**************************rejecting expense*******************//
    public void rejectReport()
    {
        // Mirrors acceptReport, but posts to the reject URL and switches to the rejected layout.
        progressDialog.show();

        URLS urls=new URLS();
        // The reject URL is built from the same staff_id and id pair as the accept URL.
        String url=urls.ACTIVITY_EXPENSE_POST_URL_REJECT(this,staff_id,id);
        RequestQueue requestQueue= AppRequestQueue.get(getApplicationContext());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String error=jsonObject.getString("error");
                    // A missing "error" key or a body that is not JSON lands in the catch; "true"
                    // means the rejection failed.
                    if (error.equals("true"))
                    {
                        // On failure the reject button is shown and the rejected panel hidden. The
                        // accept side is left as it was.
                        btn_reject.setVisibility(View.VISIBLE);
                        rellay_rejected.setVisibility(View.GONE);

                    }else
                    {
                        // Success gives the same layout as is_review 2: the rejected panel with
                        // only the accept button.
                        btn_accept.setVisibility(View.VISIBLE);
                        btn_reject.setVisibility(View.GONE);
                        rellay_accepted.setVisibility(View.GONE);
                        rellay_rejected.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Activity_ExpenseDetail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The layout is left unchanged, so a failed reject can be retried from the same
                // button.
                progressDialog.hide();
                String message = "Unknown Error.";
                if (error instanceof NoConnectionError){

                    message = "Unable to connect to the Internet.";

                } else if (error instanceof TimeoutError)
                    message = "Connection timed out.";

                else if (error instanceof AuthFailureError)
                    message = "Wrong Email or Password.";

                else if (error instanceof NetworkError)
                    message = "Unable to connect to the Internet.";

                else if (error instanceof ServerError)
                    message = "Unable to connect to the Server.";
                else if (error instanceof ParseError)
                    message = "Unable to fetch data from the server.";

                Toast.makeText(Activity_ExpenseDetail.this, message, Toast.LENGTH_SHORT).show();

            }
        });
        // Twenty seconds and no retries, the same as the accept POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    //********TO HANDLE THE ACTION BAR VIEW*************//
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home case has no break, but it is the last case, so control always reaches the super
        // call.
        switch(item.getItemId())
        {
            case android.R.id.home:
                // The action bar's up arrow goes back the same way as the system back button.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Only defers to the default behaviour, which finishes this activity.
        super.onBackPressed();
    }

}
