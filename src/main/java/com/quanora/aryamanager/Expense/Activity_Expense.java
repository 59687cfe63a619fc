/*
 * Shows expense records for a date chosen on three spinners (year, month, day), either for every
 * staff member or for the one staff member passed in the launching intent. The spinners are filled
 * from local lists, and a day list sized by DateConverter for the chosen year and month; today's
 * date, converted with DateConverter.eng_to_nep, is selected first. Any spinner change, a
 * pull-to-refresh, or the first posted run builds a date string and calls the matching fetch
 * method. The fetch sends a Volley GET, joins each returned row with the staff name and image from
 * the local DatabaseClass, and refills the list the RecyclerView adapter already holds.
 */
package com.quanora.aryamanager.Expense;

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

/**
 * The three list fields below are shared by reference with their adapters, so they are always
 * cleared and refilled in place rather than replaced.
 */
public class Activity_Expense extends AppCompatActivity {

    /**
     * Backing list handed to ExpenseStaffAdapter in onCreate; the fetch callbacks clear and refill
     * this same instance and then call notifyDataSetChanged, so assigning a new list here would
     * leave the adapter showing the old one.
     */
    List<ExpenseStaffModel> expenseStaffModelList=new ArrayList<>(  );
    ExpenseStaffAdapter expenseStaffAdapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    DatabaseClass database;

    ProgressBar progressBar;

    /**
     * The fetch methods read these spinners only by selected position, which is then used as an
     * index into the matching list below, so each spinner's adapter must hold the same list in the
     * same order.
     */
    Spinner spinner_year, spinner_month, spinner_day;
    /**
     * Year entries carry ids 1 to 26 and values "2073" to "2098"; the year is later parsed from
     * the value, not the id.
     */
    List<DCRDateModel> dcrDateYearModelList=new ArrayList<>(  );
    /**
     * Month entries are matched and sent by id (1 to 12), not by their displayed name.
     */
    List<DCRDateModel> dcrDateMonthModelList=new ArrayList<>(  );
    /**
     * Day entries all share id 1 and are matched only by their string value; in staff mode the
     * first entry has an empty value, meaning the whole month.
     */
    List<DCRDateModel> dcrDateDayModelList=new ArrayList<>(  );

    /**
     * Chooses between the all-staff and single-staff paths everywhere: the header visibility, the
     * adapter's mode, the blank day entry and which fetch method runs.
     */
    boolean byStaff;
    /**
     * Stays 0 when there are no extras, and Bundle.getInt also returns 0 when the key is missing;
     * it is used only in the single-staff URL.
     */
    int staff_id;
    String staff_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, otherwise every view lookup
        // returns null.
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_expense );

        //first check if it is from staff or from expense main
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, the screen falls back to the all-staff mode and staff_name stays
        // null, which is fine because the name row is then hidden.
        if(bundle!=null){
            byStaff = bundle.getBoolean( "byStaff" );
            staff_id=bundle.getInt( "staff_id" );
            staff_name=bundle.getString( "staff_name" );
        }else {
            byStaff=false;
        }

        // These calls assume the theme provides an action bar; getSupportActionBar would otherwise
        // return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        getSupportActionBar().setTitle( "Expense Statement" );

        database = new DatabaseClass( this );

        progressBar=findViewById( R.id.progressBar );

        //if coming from staff, show name else hide name
        RelativeLayout rl_name=(RelativeLayout)findViewById( R.id.relativeLayout_name );
        TextView tv_name=(TextView)findViewById( R.id.tv_name );
        // The name row is shown only in staff mode, with the name taken from the intent.
        if(byStaff){
            rl_name.setVisibility( View.VISIBLE );
            tv_name.setText( staff_name );
        }else {
            rl_name.setVisibility( View.GONE );
        }


        ////////////////////// recycler view ///////////////////////
        recyclerView=(RecyclerView)findViewById( R.id.recycler_expense );
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( this );
        recyclerView.setLayoutManager( layoutManager );
        recyclerView.setHasFixedSize( true );
        recyclerView.setItemViewCacheSize( 20 );
        recyclerView.setDrawingCacheEnabled( true );
        recyclerView.setDrawingCacheQuality( View.DRAWING_CACHE_QUALITY_HIGH );
        // The adapter gets the same list object the fetch callbacks fill, and the byStaff flag, so
        // both modes share one RecyclerView.
        expenseStaffAdapter=new ExpenseStaffAdapter( expenseStaffModelList, this, byStaff );
        recyclerView.setAdapter( expenseStaffAdapter );


        spinner_year=(Spinner)findViewById( R.id.spinner_year );
        spinner_month=(Spinner)findViewById( R.id.spinner_month );
        spinner_day=(Spinner)findViewById( R.id.spinner_day );

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

        // Must run last in onCreate: it needs the spinners and the swipe layout found above, and
        // it starts the first fetch.
        initializeDate();


    }

    /**
     * Order matters here: the year and month adapters must be set before populateDays, which
     * indexes both lists by the spinners' selected positions, and the day list must be rebuilt
     * after today's year and month are selected so today's day is present.
     */
    public void initializeDate(){

        ///////////Year Spinner
        dcrDateYearModelList.clear();
        // Each model is (id, displayed value); the year spinner shows the value, and populateDays
        // and the fetch methods parse the number back out of it.
        DCRDateModel dcrDateModel=new DCRDateModel( 1, "2073" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 2, "2074" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 3, "2075" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 4, "2076" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 5, "2077" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 6, "2078" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 7, "2079" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 8, "2080" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 9, "2081" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 10, "2082" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 11, "2083" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 12, "2084" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 13, "2085" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 14, "2086" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 15, "2087" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 16, "2088" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 17, "2089" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 18, "2090" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 19, "2091" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 20, "2092" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 21, "2093" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 22, "2094" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 23, "2095" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 24, "2096" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 25, "2097" );
        dcrDateYearModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 26, "2098" );
        dcrDateYearModelList.add( dcrDateModel );

        // The adapter keeps a reference to dcrDateYearModelList, so later changes to that list
        // would show in the spinner after a notify.
        SpinnerDateYear_Adapter spinnerDateYear_adapter=new SpinnerDateYear_Adapter( this, dcrDateYearModelList );
        spinner_year.setAdapter( spinnerDateYear_adapter );

        ///////////Month Spinner
        dcrDateMonthModelList.clear();
        // Month ids run 1 to 12 in display order, so position p holds id p+1; the month sent to
        // the server and passed to getNoOfDays is this id.
        dcrDateModel=new DCRDateModel( 1, "Baishak" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 2, "Jestha" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 3, "Ashar" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 4, "Shrawan" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 5, "Bhadra" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 6, "Ashoj" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 7, "Kartik" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 8, "Mangsir" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 9, "Poush" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 10, "Magh" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 11, "Falgun" );
        dcrDateMonthModelList.add( dcrDateModel );
        dcrDateModel=new DCRDateModel( 12, "Chaitra" );
        dcrDateMonthModelList.add( dcrDateModel );


        SpinnerDateMonth_Adapter spinnerDateMonth_adapter=new SpinnerDateMonth_Adapter( this, dcrDateMonthModelList );
        spinner_month.setAdapter( spinnerDateMonth_adapter );


        /////////////Day Spinner
        populateDays();

        //////////////////////// set current date

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give a month from 1 to 12 before
        // conversion.
        int mYear = calendar.get( Calendar.YEAR );
        int mMonth = calendar.get( Calendar.MONTH ) + 1;
        int mDay = calendar.get( Calendar.DAY_OF_MONTH );

        Log.d("yearss", mYear+" "+mMonth+" "+mDay);

        DateConverter dateConverter=new DateConverter();
        // The converted year, month and day pick the initial spinner positions below; if the
        // converted year falls outside 2073 to 2098 no year match is found and the year spinner
        // keeps its first entry.
        DateInfoModelClass dateInfoModelClass=dateConverter.eng_to_nep(mYear, mMonth, mDay);

        // The year is matched by comparing its string form to each entry's value, e.g. a converted
        // year of 2079 selects position 6.
        for(int selectYear=0; selectYear<dcrDateYearModelList.size();selectYear++){
            Log.d( "sass", String.valueOf(dateInfoModelClass.getYear()) );
            if(String.valueOf(dateInfoModelClass.getYear()).trim().equals( dcrDateYearModelList.get( selectYear ).getValue() )){
                spinner_year.setSelection( selectYear );
                break;
            }
        }

        // The month is matched by id, e.g. a converted month of 4 selects position 3.
        for(int selectMonth=0; selectMonth<dcrDateMonthModelList.size(); selectMonth++){
            Log.d( "sass", String.valueOf(dateInfoModelClass.getMonth()) );
            if(dateInfoModelClass.getMonth()==dcrDateMonthModelList.get( selectMonth ).getId()){
                spinner_month.setSelection( selectMonth );
                break;
            }
        }

        // The day list is rebuilt for the year and month just chosen, so it holds today's day.
        populateDays();
        // The day is matched as a string against the rebuilt list; in staff mode the blank first
        // entry shifts every day one position, so day 5 ends up at position 5 rather than 4.
        for(int selectDay=0; selectDay<dcrDateDayModelList.size(); selectDay++){
            if(String.valueOf(dateInfoModelClass.getDay()).equals( dcrDateDayModelList.get( selectDay ).getValue() )){
                Log.d( "sass", String.valueOf(dateInfoModelClass.getDay()) );
                spinner_day.setSelection( selectDay );
                break;
            }
        }


        // Posting defers the first load until the swipe layout is attached, so its refreshing
        // indicator can show; the branch on byStaff is repeated in every trigger below.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(byStaff){
                    fetchExpenseByStaffData();
                }
                else {
                    fetchExpenseData();
                }
            }
        });
        // A pull-to-refresh reloads the same date currently shown on the three spinners.
        swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(byStaff){
                    fetchExpenseByStaffData();
                }
                else {
                    fetchExpenseData();
                }
            }
        } );





        // The listener is attached only when this posted Runnable runs, after the selections made
        // above have been applied.
        spinner_year.post( new Runnable() {
            @Override
            public void run() {
                spinner_year.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // A new year can change the month lengths, so the day list is rebuilt
                        // before fetching, keeping the chosen day where the new month still has
                        // it.
                        populateDays();

                        if(byStaff){
                            fetchExpenseByStaffData();
                        }
                        else {
                            fetchExpenseData();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                } );
            }
        } );

        // Same pattern as the year spinner: the listener is attached from a posted Runnable.
        spinner_month.post( new Runnable() {
            @Override
            public void run() {
                spinner_month.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Changing the month changes the number of days, so the list is rebuilt
                        // before the fetch reads the day position.
                        populateDays();

                        if(byStaff){
                            fetchExpenseByStaffData();
                        }
                        else {
                            fetchExpenseData();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                } );
            }
        } );

        // The day spinner changes neither month length nor list content, so its listener only
        // fetches.
        spinner_day.post( new Runnable() {
            @Override
            public void run() {
                spinner_day.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // In staff mode, choosing the blank first entry asks for the whole month,
                        // because the fetch then leaves the day part out of the date.
                        if(byStaff){
                            fetchExpenseByStaffData();
                        }
                        else {
                            fetchExpenseData();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                } );
            }
        } );
    }

    /**
     * Rebuilds the day list for the currently selected year and month and then selects the
     * previously chosen day again where it still exists. For example, going from day 31 to a month
     * of 30 days finds no match, so the spinner stays where setting the new adapter left it.
     */
    public void populateDays(){

        ///////////Day Spinner
        //first get the previously selected day, then set at the end of this method
        String selected_day="1";
        // On the first call the list is empty, so the default "1" is kept; afterwards the current
        // selection is read before the list is cleared, since after clearing the position would no
        // longer point to a valid entry.
        if(dcrDateDayModelList.size()!=0){
            int previous_index=spinner_day.getSelectedItemPosition();
            selected_day=dcrDateDayModelList.get( previous_index ).getValue();
        }

        // Cleared in place because the old day adapter still points to this list until the new
        // adapter is set below.
        dcrDateDayModelList.clear();

        // Reads the year and month through the spinner positions, so the year and month adapters
        // must already be set.
        String nep_year_valueOnly= dcrDateYearModelList.get( spinner_year.getSelectedItemPosition()).getValue();
        int nep_month_idOnly=dcrDateMonthModelList.get( spinner_month.getSelectedItemPosition() ).getId();
        // Drops the first two characters, e.g. "2079" becomes "79", which is parsed to 79;
        // getNoOfDays is called with this two-digit year and the month id.
        nep_year_valueOnly=nep_year_valueOnly.substring( 2, nep_year_valueOnly.length() );
        int nep_year_short=Integer.parseInt( nep_year_valueOnly );
        DateConverter dateConverter=new DateConverter();
        // no_of_days sets how many numbered entries follow, e.g. 31 gives "1" to "31".
        int no_of_days=dateConverter.getNoOfDays( nep_year_short, nep_month_idOnly );

        System.out.println( no_of_days );

        // Only staff mode gets the blank first entry, which the fetch methods read as "whole
        // month" and which shifts every numbered day by one position.
        if(byStaff){
            DCRDateModel dcrDateModel=new DCRDateModel( 1, "" );
            dcrDateDayModelList.add( dcrDateModel );
        }


        // Entries start at 1, not 0, because i is incremented before it is used.
        int i=0;
        while (i<no_of_days){
            i++;
            DCRDateModel dcrDateModel=new DCRDateModel( 1, String.valueOf( i ) );
            dcrDateDayModelList.add( dcrDateModel );
        }

        // A new adapter is set each time rather than notifying the old one, and the spinner's
        // selection starts again from the new adapter.
        SpinnerDateDay_Adapter spinnerDateDay_adapter=new SpinnerDateDay_Adapter( this, dcrDateDayModelList );
        spinner_day.setAdapter( spinnerDateDay_adapter );


        //now set the day that was previously selected
        for(int selectDay=0; selectDay<dcrDateDayModelList.size(); selectDay++){
            // Values are compared as strings, so the blank staff entry is matched only if it was
            // the one chosen before.
            if(selected_day.equals( dcrDateDayModelList.get( selectDay ).getValue() )){
                spinner_day.setSelection( selectDay );
                break;
            }
        }



        ///////////// day spinner done
    }

    ////////////////////////////////day adapter/////////////////////
    public class SpinnerDateDay_Adapter extends BaseAdapter {
        /**
         * The three spinner adapters are alike except for their names: each wraps one DCRDateModel
         * list and shows its values in spinner_row_date.
         */
        Context c;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;
        /**
         * The list is kept by reference, not copied, so the activity's list and this adapter
         * always see the same entries.
         */
        public SpinnerDateDay_Adapter(Context c, List<DCRDateModel> dcrDateModelList){
            this.c=c;
            this.dcrDateModelList=dcrDateModelList;
            inflter= LayoutInflater.from( c );
        }
        @Override
        public int getCount() {
            return dcrDateModelList.size();
        }
        @Override
        public Object getItem(int i) {
            // The spinner is read only by position in this activity, so item objects and ids are
            // not provided.
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated for every call and the recycled view passed in is ignored;
            // the row shows only the entry's value.
            view = inflter.inflate( R.layout.spinner_row_date, null );
            TextView names=(TextView)view.findViewById( R.id.tv_row_spinner );
            names.setText( dcrDateModelList.get( i ).getValue() );
            return view;
        }
    }
    ////////////////////////////////day adapter ends/////////////////////

    ////////////////////////////////month adapter/////////////////////
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        /**
         * Same as the day adapter, used for the month list; rows show the month name while the id
         * is used everywhere else.
         */
        Context c;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;
        /**
         * Holds dcrDateMonthModelList by reference, as passed from initializeDate.
         */
        public SpinnerDateMonth_Adapter(Context c, List<DCRDateModel> dcrDateModelList){
            this.c=c;
            this.dcrDateModelList=dcrDateModelList;
            inflter= LayoutInflater.from( c );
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
            // Shows the month name only; the id stays in the list and is read through the spinner
            // position.
            view = inflter.inflate( R.layout.spinner_row_date, null );
            TextView names=(TextView)view.findViewById( R.id.tv_row_spinner );
            names.setText( dcrDateModelList.get( i ).getValue() );
            return view;
        }
    }
    ////////////////////////////////month adapter ends/////////////////////

    ////////////////////////////////Year adapter/////////////////////
    public class SpinnerDateYear_Adapter extends BaseAdapter {
        /**
         * Same as the day adapter, used for the year list.
         */
        Context c;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;
        /**
         * Holds dcrDateYearModelList by reference, as passed from initializeDate.
         */
        public SpinnerDateYear_Adapter(Context c, List<DCRDateModel> dcrDateModelList){
            this.c=c;
            this.dcrDateModelList=dcrDateModelList;
            inflter= LayoutInflater.from( c );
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
            // Shows the year value, e.g. "2079", exactly as stored.
            view = inflter.inflate( R.layout.spinner_row_date, null );
            TextView names=(TextView)view.findViewById( R.id.tv_row_spinner );
            names.setText( dcrDateModelList.get( i ).getValue() );
            return view;
        }
    }
    ////////////////////////////////year adapter ends/////////////////////




    public void fetchExpenseData(){

        // Loads expenses for all staff on the selected date. The date string is "year-month" when
        // the day value is blank and "year-month-day" otherwise, with month and day padded to two
        // digits.
        String nepaliDate="";


        // Here the full four-digit year is parsed, unlike populateDays, which passes only the last
        // two digits to getNoOfDays.
        int nep_year= Integer.parseInt( dcrDateYearModelList.get( spinner_year.getSelectedItemPosition() ).getValue() );
        int nep_month_id=dcrDateMonthModelList.get( spinner_month.getSelectedItemPosition() ).getId();
        // The "00" pattern pads to two digits, e.g. month id 4 and day 5 with year 2079 give
        // "2079-04-05".
        DecimalFormat decf = new DecimalFormat("00");

        // The blank value exists only in staff mode, so in this all-staff path the day is normally
        // always a number.
        if((dcrDateDayModelList.get( spinner_day.getSelectedItemPosition() ).getValue()).equals( "" )){
            nepaliDate=nep_year+"-"+decf.format( nep_month_id );
        }else {
            int nep_date= Integer.parseInt( dcrDateDayModelList.get( spinner_day.getSelectedItemPosition() ).getValue() );
            nepaliDate=nep_year+"-"+decf.format( nep_month_id )+"-"+decf.format( nep_date );
        }

        // Shows the date string being requested before the call starts.
        Toast.makeText( this, "Fetching DCR for "+nepaliDate, Toast.LENGTH_SHORT ).show();

        // The list is hidden while loading; only a successful HTTP response shows it again, and a
        // Volley error leaves it hidden.
        swipeRefreshLayout.setRefreshing( true );
        recyclerView.setVisibility( View.GONE );

        // The URL is built by URLS from this context and the date string; the request below sends
        // no body.
        String Url=new URLS().ACTIVITY_EXPENSE_URL( this, nepaliDate );

        Log.d("uuurrrls", Url);
        // Volley runs the listener and error listener on the main thread, so the views can be
        // changed directly in them.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {

                // Stops the spinner and shows the list for any parsed response, including one
                // whose error field is not "false".
                swipeRefreshLayout.setRefreshing( false );
                recyclerView.setVisibility( View.VISIBLE );

                try {
                    // Only the string "false" in the error field counts as success; any other
                    // value keeps the old list and shows a toast.
                    if (json.getString("error").equals("false"))
                    {

                        // Cleared before parsing, so a JSONException partway through leaves only
                        // the rows added so far, which the catch block then displays.
                        expenseStaffModelList.clear();

                        JSONArray jsonArray= json.getJSONArray("expense");

                        for(int i=0; i<jsonArray.length(); i++){

                            JSONObject object=jsonArray.getJSONObject( i );
                            int id=object.getInt( "id" );
                            int staff_id=object.getInt( "staff_id" );
                            int is_review=object.getInt( "is_review" );
                            int route_no=object.getInt( "route_no" );
                            int distance_travelled=object.getInt( "distance_travelled" );
                            // Every key below is read with a throwing getter, so a single missing
                            // or mistyped field in any row aborts the whole parse into the catch
                            // block.
                            Double rate=object.getDouble( "rate" );
                            Double fare=object.getDouble( "fare" );
                            int daily_allowance_ex=object.getInt( "daily_allowance_ex" );
                            int daily_allowance_out=object.getInt( "daily_allowance_out" );
                            int daily_allowance_in=object.getInt( "daily_allowance_in" );
                            int phone_exp=object.getInt( "phone_exp" );
                            int others_exp=object.getInt( "others_exp" );

                            String designation=object.getString( "designation" );
                            String headquater=object.getString( "headquater" );
                            String expense_date=object.getString( "expense_date" );
                            String place_worked=object.getString( "place_worked" );
                            String travel_mode=object.getString( "travel_mode" );
                            String detail_of_bills=object.getString( "detail_of_bills" );


                            // The name and image come from the local staff table, not the
                            // response; the staff_id here is the row's value, not the activity
                            // field.
                            Cursor cursor= database.getAStaffsData( staff_id );

                            // Rows whose staff is not in the local table are skipped, so the shown
                            // list can be shorter than the server's array.
                            if(cursor.getCount()!=0){
                                cursor.moveToFirst();
                                String full_name=cursor.getString( cursor.getColumnIndex( "full_name" ) );
                                String image=cursor.getString( cursor.getColumnIndex( "image" ) );

                                ExpenseStaffModel expenseStaffModel=new ExpenseStaffModel( id, staff_id, is_review, route_no, distance_travelled,
                                        rate, daily_allowance_ex, daily_allowance_out, daily_allowance_in, phone_exp, others_exp, full_name,
                                        image,designation,headquater,expense_date,place_worked,travel_mode,detail_of_bills,fare );

                                expenseStaffModelList.add( expenseStaffModel );
                            }
                            // Closed for every row, whether a staff row was found or not.
                            cursor.close();
                        }

                        // Rows are added to the adapter's own list, so a single notify redraws
                        // them all after the loop.
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                expenseStaffAdapter.notifyDataSetChanged();

                            }
                        } );
                    }
                    else
                    {
                        // The list is left as it was, so the entries from the previous fetch stay
                        // on screen.
                        Toast.makeText(Activity_Expense.this, "Error fetching Expense.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Notifies because the list was already cleared and may be partly refilled
                    // when the exception occurs.
                    e.printStackTrace();
                    expenseStaffAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_Expense.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ///// for handling the error response from the server
                swipeRefreshLayout.setRefreshing( false );
                // Unlike a parsed response, a transport failure keeps the list hidden.
                recyclerView.setVisibility( View.GONE );

                String message = null;
                // The first matching Volley error class decides the message; any other class gives
                // "Unknown Error.".
                if (error instanceof NetworkError) {
                    message = "No Internet Connection.";
                } else if (error instanceof ServerError) {
                    message = "Unable to connect to the Server.";
                } else if (error instanceof AuthFailureError) {
                    message = "Wrong Email or Password.";
                } else if (error instanceof ParseError) {
                    message = "Unable to fetch data from the server.";
                } else if (error instanceof NoConnectionError) {
                    message = "No Internet Connection.";
                } else if (error instanceof TimeoutError) {
                    message = "Connection timed out.";
                }else{
                    message = "Unknown Error.";
                }

                Toast.makeText(Activity_Expense.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // DefaultRetryPolicy takes the timeout in milliseconds, the retry count and a backoff
        // multiplier: each request waits 20 seconds and is not retried.
        jsonObjectRequest.setRetryPolicy( new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // AppRequestQueue.get is given the application context, not the activity.
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);


    }



    /**
     * Works the same as fetchExpenseData but asks for one staff member's expenses, adding the
     * staff_id field from the intent to the URL.
     */
    public void fetchExpenseByStaffData(){

        String nepaliDate="";


        int nep_year= Integer.parseInt( dcrDateYearModelList.get( spinner_year.getSelectedItemPosition() ).getValue() );
        int nep_month_id=dcrDateMonthModelList.get( spinner_month.getSelectedItemPosition() ).getId();
        DecimalFormat decf = new DecimalFormat("00");

        // In staff mode the blank first day entry makes the request cover the whole month, e.g.
        // "2079-04".
        if((dcrDateDayModelList.get( spinner_day.getSelectedItemPosition() ).getValue()).equals( "" )){
            nepaliDate=nep_year+"-"+decf.format( nep_month_id );
        }else {
            int nep_date= Integer.parseInt( dcrDateDayModelList.get( spinner_day.getSelectedItemPosition() ).getValue() );
            nepaliDate=nep_year+"-"+decf.format( nep_month_id )+"-"+decf.format( nep_date );
        }

        Toast.makeText( this, "Fetching DCR for "+nepaliDate, Toast.LENGTH_SHORT ).show();

        swipeRefreshLayout.setRefreshing( true );
        recyclerView.setVisibility( View.GONE );

        // The activity's staff_id field is used here; the local staff_id declared inside the
        // parsing loop below hides it only within that loop.
        String Url=new URLS().ACTIVITY_EXPENSE_BY_STAFF_URL( this, nepaliDate, staff_id );

        Log.d("uuurrrls", Url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {

                swipeRefreshLayout.setRefreshing( false );
                recyclerView.setVisibility( View.VISIBLE );

                try {
                    if (json.getString("error").equals("false"))
                    {

                        expenseStaffModelList.clear();

                        JSONArray jsonArray= json.getJSONArray("expense");

                        for(int i=0; i<jsonArray.length(); i++){

                            JSONObject object=jsonArray.getJSONObject( i );
                            int id=object.getInt( "id" );
                            // This local takes the row's staff id and hides the field for the rest
                            // of the loop body, so the database lookup uses the row's value.
                            int staff_id=object.getInt( "staff_id" );
                            int is_review=object.getInt( "is_review" );
                            int route_no=object.getInt( "route_no" );
                            int distance_travelled=object.getInt( "distance_travelled" );
                            Double rate=object.getDouble( "rate" );
                            Double fare=object.getDouble( "fare" );
                            int daily_allowance_ex=object.getInt( "daily_allowance_ex" );
                            int daily_allowance_out=object.getInt( "daily_allowance_out" );
                            int daily_allowance_in=object.getInt( "daily_allowance_in" );
                            int phone_exp=object.getInt( "phone_exp" );
                            int others_exp=object.getInt( "others_exp" );

                            String designation=object.getString( "designation" );
                            String headquater=object.getString( "headquater" );
                            String expense_date=object.getString( "expense_date" );
                            String place_worked=object.getString( "place_worked" );
                            String travel_mode=object.getString( "travel_mode" );
                            String detail_of_bills=object.getString( "detail_of_bills" );


                            // Name and image are again taken from the local staff table, and rows
                            // with no matching staff are skipped.
                            Cursor cursor= database.getAStaffsData( staff_id );

                            if(cursor.getCount()!=0){
                                cursor.moveToFirst();
                                String full_name=cursor.getString( cursor.getColumnIndex( "full_name" ) );
                                String image=cursor.getString( cursor.getColumnIndex( "image" ) );

                                ExpenseStaffModel expenseStaffModel=new ExpenseStaffModel( id, staff_id, is_review, route_no, distance_travelled,
                                        rate, daily_allowance_ex, daily_allowance_out, daily_allowance_in, phone_exp, others_exp, full_name,
                                        image,designation,headquater,expense_date,place_worked,travel_mode,detail_of_bills,fare );

                                expenseStaffModelList.add( expenseStaffModel );
                            }
                            cursor.close();
                        }

                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                expenseStaffAdapter.notifyDataSetChanged();

                            }
                        } );
                    }
                    else
                    {
                        Toast.makeText(Activity_Expense.this, "Error fetching Expense.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    expenseStaffAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_Expense.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ///// for handling the error response from the server
                swipeRefreshLayout.setRefreshing( false );
                // As in the all-staff path, the list is kept hidden after a transport error and
                // the previous rows stay in the adapter.
                recyclerView.setVisibility( View.GONE );

                String message = null;
                if (error instanceof NetworkError) {
                    message = "No Internet Connection.";
                } else if (error instanceof ServerError) {
                    message = "Unable to connect to the Server.";
                } else if (error instanceof AuthFailureError) {
                    message = "Wrong Email or Password.";
                } else if (error instanceof ParseError) {
                    message = "Unable to fetch data from the server.";
                } else if (error instanceof NoConnectionError) {
                    message = "No Internet Connection.";
                } else if (error instanceof TimeoutError) {
                    message = "Connection timed out.";
                }else{
                    message = "Unknown Error.";
                }

                Toast.makeText(Activity_Expense.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // Same policy as the all-staff request: 20 seconds and no retry.
        jsonObjectRequest.setRetryPolicy( new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);


    }





    /**
     * Only the action-bar Up button is handled; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up behaves like the back button, closing this screen instead of navigating to a parent
        // activity.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Called even after handling Up, so the item also reaches the default handling.
        return super.onOptionsItemSelected( item );
    }

    /**
     * Adds nothing to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }




}
