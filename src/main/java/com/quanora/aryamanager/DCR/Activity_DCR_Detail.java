/*
 * Shows one staff member's daily call report. onCreate reads the report id, staff id, date and
 * review flag from the intent, fills the staff header from the local database, wires three lists
 * and a reusable detail dialog, and starts a GET request. When the reply arrives,
 * fetchDCRDetailsData parses the summary fields and the customer, retailer and stockist arrays
 * into the activity-owned lists that the adapters were built with, then notifies the adapters.
 * acceptReport sends a POST and swaps the accept button for the accepted layout on success; the
 * intent flag and later the server's is_review drive the same swap. showViewMoreDialog fills and
 * shows the shared dialog with one of three sections chosen by a type code.
 */
package com.quanora.aryamanager.DCR;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.quanora.aryamanager.Location.Activity_LocationView;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.DatabaseClass;
import com.quanora.aryamanager.helper.URLS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the intent arguments, view references, shared lists and the single detail dialog; both
 * network callbacks write into these fields.
 */
public class Activity_DCR_Detail extends AppCompatActivity {

    /**
     * Report id from the intent; it goes into the details URL and the accept POST URL, each time
     * together with staff_id.
     */
    int id;
    String date;

    /**
     * Review flag from the intent, where 0 means not yet reviewed; it only sets the first state of
     * the accept controls, which the server's is_review later overrides.
     */
    int is_review = 0;

    RequestManager glide;
    DatabaseClass database;

    SharedPreferences userPreferences, loginPreferences;
    /**
     * One progress dialog serves both requests: it is shown before each request is queued and
     * hidden at the start of every listener.
     */
    ProgressDialog progressDialog;

    int staff_id;
    /**
     * Copy of date that is handed to the location screen.
     */
    String nepaliDate;

    /**
     * Created once in onCreate and reused by every showViewMoreDialog call, so its views keep the
     * last values written to them until they are overwritten.
     */
    Dialog dialog_viewMore;

    RecyclerView customer, retailer, stockist;

    DCRCustomerAdapter dcrCustomerAdapter;
    DCRRetailerAdapter dcrRetailerAdapter;
    DCRStockListAdapter dcrStockListAdapter;

    /**
     * These are the same list instances passed to the adapter constructors, so they must be
     * changed in place (clear/add) and never reassigned, and each change must be followed by
     * notifyDataSetChanged.
     */
    List<DCRCustomerModel> dcrCustomerList = new ArrayList<>();
    List<DCRRetailerModel> dcrRetailerList = new ArrayList<>();
    List<DCRStockistModel> dcrStockListList = new ArrayList<>();

    TextView tv_name, tv_designation, tv_contact, tv_address, tv_headquarters;

    TextView tv_townCovered, tv_baseTown, tv_workedWith, tv_routeNo, tv_travelledDistance;
    TextView tv_placeholder_customerList, tv_placeholder_retailerList, tv_placeholder_stockistList;

    RelativeLayout rellay_address, rellay_accepted;

    ImageView imgView_pro;

    Button btn_accept, check_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcr_detail);
        // Missing extras call finish(); a key that is absent from present extras reads as 0 for
        // the ints and null for date.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            staff_id = extras.getInt("staff_id");
            date = extras.getString("date");
            is_review = extras.getInt("is_review");
        } else {
            finish();
        }

        // Enables the Up arrow, which onOptionsItemSelected routes to the normal back handling.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Daily Call Report Details");

        nepaliDate = date;
        database = new DatabaseClass(Activity_DCR_Detail.this);
        userPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        loginPreferences = getSharedPreferences("LoggedIn", MODE_PRIVATE);

        progressDialog = new ProgressDialog(Activity_DCR_Detail.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        btn_accept = findViewById(R.id.btn_accept);
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptReport();
            }
        });
        customer = findViewById(R.id.recycler_view_customer);
        retailer = findViewById(R.id.recycler_view_retailer);
        stockist = findViewById(R.id.recycler_view_stockist);
        rellay_accepted = findViewById(R.id.rellay_accepted);

        // The intent flag sets the initial state: 0 shows the accept button and hides the accepted
        // layout, and any other value does the reverse. The details response applies the same rule
        // again with the server's value.
        if (is_review == 0) {
            btn_accept.setVisibility(View.VISIBLE);
            rellay_accepted.setVisibility(View.GONE);
        } else {
            btn_accept.setVisibility(View.GONE);
            rellay_accepted.setVisibility(View.VISIBLE);
        }

        tv_name = findViewById(R.id.tv_name);
        tv_designation = findViewById(R.id.tv_designation);
        tv_contact = findViewById(R.id.tv_phoneNo);
        tv_address = findViewById(R.id.tv_addressText);
        rellay_address = findViewById(R.id.rel_address);
        tv_headquarters = findViewById(R.id.hqText);


        tv_workedWith = findViewById(R.id.tv_workedWith);
        tv_baseTown = findViewById(R.id.tv_baseTown);
        tv_townCovered = findViewById(R.id.tv_townCovered);
        tv_travelledDistance = findViewById(R.id.tv_travelledDistance);
        tv_routeNo = findViewById(R.id.tv_routeNumber);
        tv_placeholder_customerList = findViewById(R.id.tv_customer_list_placeholder);
        tv_placeholder_retailerList = findViewById(R.id.tv_retailer_list_placeholder);
        tv_placeholder_stockistList = findViewById(R.id.tv_stockist_list_placeholder);

        // Glide is bound to this activity, so image loads follow its lifecycle.
        glide = Glide.with(Activity_DCR_Detail.this);
        imgView_pro = findViewById(R.id.imgView_proImage);

        // The address row stays hidden; the staff query below never fills it.
        rellay_address.setVisibility(View.GONE);
        // The header comes from the local staff data and reads only the first row for staff_id.
        // With no row, the header views keep their layout text and no image is loaded. The cursor
        // is closed in both cases.
        Cursor cursor_currentStaff = database.getAStaffsData(staff_id);
        if (cursor_currentStaff.getCount() != 0) {
            cursor_currentStaff.moveToFirst();
            tv_name.setText(cursor_currentStaff.getString(cursor_currentStaff.getColumnIndex("full_name")));
            tv_designation.setText(cursor_currentStaff.getString(cursor_currentStaff.getColumnIndex("designation")));
            tv_contact.setText(cursor_currentStaff.getString(cursor_currentStaff.getColumnIndex("contact")));
            tv_headquarters.setText(cursor_currentStaff.getString(cursor_currentStaff.getColumnIndex("headquarter")));
            // centerCrop scales the stored image to fill the view and crops the overflow.
            glide.load(cursor_currentStaff.getString(cursor_currentStaff.getColumnIndex("image"))).centerCrop().into(imgView_pro);
        }
        cursor_currentStaff.close();

        check_location = findViewById(R.id.btn_location);

        // Opens the location view for this staff member and date, passing the header name as it
        // reads at the time of the click.
        check_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent locationIntent = new Intent(Activity_DCR_Detail.this, Activity_LocationView.class);
                locationIntent.putExtra("staff_id", staff_id);
                locationIntent.putExtra("date", nepaliDate);
                locationIntent.putExtra("name", tv_name.getText().toString());
                startActivity(locationIntent);
            }
        });

        // The location button shows only when the stored user detail "location" equals 1; a
        // missing key reads as 0 and hides it.
        if (userPreferences.getInt("location", 0) == 1) {
            check_location.setVisibility(View.VISIBLE);
        } else {
            check_location.setVisibility(View.GONE);
        }

        // Each adapter gets the shared list and the activity as context. Nested scrolling is
        // turned off for every list, so a list does not take part in nested scrolling and moves
        // with whatever scrolls around it.
        dcrCustomerAdapter = new DCRCustomerAdapter(dcrCustomerList, Activity_DCR_Detail.this);
        customer.setLayoutManager(new LinearLayoutManager(Activity_DCR_Detail.this));
        customer.setItemAnimator(new DefaultItemAnimator());
        customer.setAdapter(dcrCustomerAdapter);
        customer.setNestedScrollingEnabled(false);

        dcrRetailerAdapter = new DCRRetailerAdapter(dcrRetailerList, Activity_DCR_Detail.this);
        retailer.setLayoutManager(new LinearLayoutManager(Activity_DCR_Detail.this));
        retailer.setItemAnimator(new DefaultItemAnimator());
        retailer.setAdapter(dcrRetailerAdapter);
        retailer.setNestedScrollingEnabled(false);

        dcrStockListAdapter = new DCRStockListAdapter(dcrStockListList, Activity_DCR_Detail.this);
        stockist.setLayoutManager(new LinearLayoutManager(Activity_DCR_Detail.this));
        stockist.setItemAnimator(new DefaultItemAnimator());
        stockist.setAdapter(dcrStockListAdapter);
        stockist.setNestedScrollingEnabled(false);


        // The dialog is built once here, with no title bar, and closes on back or on a touch
        // outside; showViewMoreDialog only refills and shows it.
        dialog_viewMore = new Dialog(Activity_DCR_Detail.this, R.style.DialogTheme);
        dialog_viewMore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_viewMore.setContentView(R.layout.dialog_view_more);
        dialog_viewMore.setCanceledOnTouchOutside(true);
        dialog_viewMore.setCancelable(true);

        // The fetch is started after every view, list and adapter its response handler touches has
        // been assigned.
        fetchDCRDetailsData();
    }

    /**
     * Posts the acceptance of report id for staff_id, with both carried in the URL and no body
     * parameters added here. The controls change only after a parsable reply, so a network failure
     * or a malformed body leaves them as they were.
     */
    public void acceptReport() {
        progressDialog.show();
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        StringRequest mRequest = new StringRequest(Request.Method.POST, new URLS().ACTIVITY_DCR_POST_URL(Activity_DCR_Detail.this, staff_id, id), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The dialog is hidden before parsing, so it closes whether or not the body
                // parses.
                progressDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the exact string "true" counts as failure and restores the accept
                    // button; any other value is shown as accepted.
                    if (jsonObject.getString("error").equals("true")) {
                        btn_accept.setVisibility(View.VISIBLE);
                        rellay_accepted.setVisibility(View.GONE);
                    } else {
                        btn_accept.setVisibility(View.GONE);
                        rellay_accepted.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A non-JSON body or a missing "error" key lands here; the accept controls
                    // keep their current state.
                    e.printStackTrace();
                    Toast.makeText(Activity_DCR_Detail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();

                // The checks run in order and each match overwrites message, so the last matching
                // type wins. In Volley, NoConnectionError is a subclass of NetworkError, so a
                // missing connection ends up with the NetworkError text here.
                String message = "Unknown Error.";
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
                    message = "Unable to connect to the Internet.";
                }
                if (error instanceof ServerError) {
                    message = "Unable to connect to the Server.";
                }
                if (error instanceof ParseError) {
                    message = "Unable to fetch data from the server.";
                }
                Toast.makeText(Activity_DCR_Detail.this, message, Toast.LENGTH_SHORT).show();

            }
        });
        // 20000 ms timeout and 0 retries, so the POST is sent at most once; the backoff multiplier
        // has no effect when there are no retries.
        mRequest.setRetryPolicy(new

                DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(mRequest);
    }

    /**
     * Requests the report for date, staff_id and id, then rebuilds all three lists and the summary
     * texts from the reply.
     */
    public void fetchDCRDetailsData() {
        progressDialog.show();
        String url = new URLS().ACTIVITY_DCR_DETAILS_URL(Activity_DCR_Detail.this, date, staff_id, id);
        Log.d("uuurrrls", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.hide();

                try {
                    // Only the exact string "false" counts as success; a JSON boolean false also
                    // reads as "false" through getString. Any other value shows the error toast
                    // and leaves the lists and texts untouched.
                    if (response.getString("error").equals("false")) {
                        // Clearing first makes a repeat fetch replace rows rather than append
                        // them. If parsing throws later, the lists keep only what was added before
                        // the exception.
                        dcrCustomerList.clear();
                        dcrRetailerList.clear();
                        dcrStockListList.clear();

                        // Every summary key below must be present; a missing one throws and jumps
                        // to the catch block before any view is updated.
                        JSONObject jsonObject_dcr = response.getJSONObject("dcr");
                        String townCovered, baseStation, workedWith;
                        int routeNo, distanceTravelled;

                        townCovered = jsonObject_dcr.getString("town_covered");
                        baseStation = jsonObject_dcr.getString("base_station");
                        workedWith = jsonObject_dcr.getString("worked_with");
                        // getInt truncates a decimal, so a total_distance of 12.7 shows as 12; a
                        // non-numeric value throws and skips everything after it.
                        routeNo = jsonObject_dcr.getInt("route_no");
                        distanceTravelled = jsonObject_dcr.getInt("total_distance");

                        // The server's review flag overrides the intent's flag, using the same 0 /
                        // non-zero rule.
                        if (jsonObject_dcr.getInt("is_review") == 0) {
                            btn_accept.setVisibility(View.VISIBLE);
                            rellay_accepted.setVisibility(View.GONE);
                        } else {
                            btn_accept.setVisibility(View.GONE);
                            rellay_accepted.setVisibility(View.VISIBLE);
                        }

                        tv_townCovered.setText(townCovered);
                        tv_baseTown.setText(baseStation);
                        tv_workedWith.setText(workedWith);
                        tv_routeNo.setText(String.valueOf(routeNo));
                        tv_travelledDistance.setText(String.valueOf(distanceTravelled));

                        JSONArray jsonArray_customer = jsonObject_dcr.getJSONArray("customers");
                        for (int i = 0; i < jsonArray_customer.length(); i++) {
                            JSONObject jsonObject_customer = jsonArray_customer.getJSONObject(i);

                            String name, address, productDetails, classification, type, remark = null;

                            name = jsonObject_customer.getString("full_name");
                            address = jsonObject_customer.getString("address");
                            productDetails = jsonObject_customer.getString("product_detailed");
                            classification = jsonObject_customer.getString("class");
                            type = jsonObject_customer.getString("type");
                            // An empty prescribing_product gives an empty remark; a value such as
                            // "A, B" becomes "Prescribing Products: A, B".
                            if (jsonObject_customer.getString("prescribing_product").isEmpty()) {
                                remark = "";
                            } else {
                                remark = "Prescribing Products: " + jsonObject_customer.getString("prescribing_product");
                            }

                            DCRCustomerModel dcrCustomerModel = new DCRCustomerModel(name, address, productDetails, classification, type, remark);
                            dcrCustomerList.add(dcrCustomerModel);
                        }

                        // With no rows, the placeholder text takes the list's place; the retailer
                        // and stockist blocks below follow the same pattern.
                        if (dcrCustomerList.size() == 0) {
                            tv_placeholder_customerList.setVisibility(View.VISIBLE);
                            customer.setVisibility(View.GONE);
                        } else {
                            tv_placeholder_customerList.setVisibility(View.GONE);
                            customer.setVisibility(View.VISIBLE);
                        }

                        JSONArray jsonArray_retailer = jsonObject_dcr.getJSONArray("retailers");
                        for (int i = 0; i < jsonArray_retailer.length(); i++) {
                            JSONObject jsonObject_retailer = jsonArray_retailer.getJSONObject(i);

                            String name, stockist, gift, sample;
                            Double pobValue;
                            int giftQuantity, sampleQuantity;

                            name = jsonObject_retailer.getString("full_name");
                            stockist = jsonObject_retailer.getString("name_of_stockist");
                            // pob_value must hold a number: like order_value below, a null or
                            // non-numeric value throws JSONException and stops the parse.
                            pobValue = jsonObject_retailer.getDouble("pob_value");
                            sample = jsonObject_retailer.getString("sample");
                            // getString renders JSON null as the text null, which maps to 0;
                            // otherwise getInt reads the value, so 5 or "5" both give 5. The same
                            // check guards gift quantity here and the quantities, sales and stock
                            // for stockists.
                            sampleQuantity = jsonObject_retailer.getString("sample_quantity").contains("null") ? 0 : jsonObject_retailer.getInt("sample_quantity");
                            gift = jsonObject_retailer.getString("gift");
                            giftQuantity = jsonObject_retailer.getString("gift_quantity").contains("null") ? 0 : jsonObject_retailer.getInt("gift_quantity");


                            DCRRetailerModel dcrRetailerModel = new DCRRetailerModel(name, stockist, sample, gift, pobValue, sampleQuantity, giftQuantity);
                            dcrRetailerList.add(dcrRetailerModel);
                        }

                        if (dcrRetailerList.size() == 0) {
                            tv_placeholder_retailerList.setVisibility(View.VISIBLE);
                            retailer.setVisibility(View.GONE);
                        } else {
                            tv_placeholder_retailerList.setVisibility(View.GONE);
                            retailer.setVisibility(View.VISIBLE);
                        }

                        // Stockists are parsed only after customers and retailers succeed, so an
                        // exception in an earlier array leaves this list empty after the clear.
                        JSONArray jsonArray_stockList = jsonObject_dcr.getJSONArray("stockists");
                        for (int i = 0; i < jsonArray_stockList.length(); i++) {
                            JSONObject jsonObject_stock = jsonArray_stockList.getJSONObject(i);

                            String name, paymentTerms, gift, sample;
                            int orderGiven, giftQuantity, sampleQuantity, totalSales, currentStock;

                            name = jsonObject_stock.getString("full_name");
                            paymentTerms = jsonObject_stock.getString("payment_detail");
                            // order_value has no null check, unlike the quantities; it must hold
                            // an integer-coercible value or the parse stops here.
                            orderGiven = jsonObject_stock.getInt("order_value");
                            sample = jsonObject_stock.getString("sample");
                            sampleQuantity = jsonObject_stock.getString("sample_quantity").contains("null") ? 0 : jsonObject_stock.getInt("sample_quantity");
                            gift = jsonObject_stock.getString("gift");
                            giftQuantity = jsonObject_stock.getString("gift_quantity").contains("null") ? 0 : jsonObject_stock.getInt("gift_quantity");
                            // sales and stock follow the null-to-0 rule, so a stockist with
                            // "sales": null and "stock": 40 is stored with 0 and 40.
                            totalSales = jsonObject_stock.getString("sales").contains("null") ? 0 : jsonObject_stock.getInt("sales");
                            currentStock = jsonObject_stock.getString("stock").contains("null") ? 0 : jsonObject_stock.getInt("stock");


                            DCRStockistModel dcrStockistModel = new DCRStockistModel(name, paymentTerms, sample, gift, orderGiven, sampleQuantity, giftQuantity, totalSales, currentStock);
                            dcrStockListList.add(dcrStockistModel);
                        }

                        if (dcrStockListList.size() == 0) {
                            tv_placeholder_stockistList.setVisibility(View.VISIBLE);
                            stockist.setVisibility(View.GONE);
                        } else {
                            tv_placeholder_stockistList.setVisibility(View.GONE);
                            stockist.setVisibility(View.VISIBLE);
                        }

                        // The adapters are notified only after all three lists are complete, so
                        // each list redraws once with its full contents.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcrCustomerAdapter.notifyDataSetChanged();
                                dcrRetailerAdapter.notifyDataSetChanged();
                                dcrStockListAdapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        Toast.makeText(Activity_DCR_Detail.this, "Error fetching DCR details.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the adapters are still notified, so the lists show
                    // whatever rows were added after the clear; the placeholders keep their
                    // earlier state.
                    dcrCustomerAdapter.notifyDataSetChanged();
                    dcrRetailerAdapter.notifyDataSetChanged();
                    dcrStockListAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_DCR_Detail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();

                // Same last-match-wins order as in acceptReport, but here a ServerError shows the
                // error's own toString text and a NetworkError shows the no-connection text.
                String message = "Unknown Error.";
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
                    message = error.toString();
                }
                if (error instanceof ParseError) {
                    message = "Unable to fetch data from the server.";
                }
                Toast.makeText(Activity_DCR_Detail.this, message, Toast.LENGTH_SHORT).show();
            }
        });


        // Same single-attempt, 20000 ms policy as the accept request, queued through the shared
        // AppRequestQueue helper.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fills and shows the shared dialog for one row. viewMore_type 1 selects the customer fields,
     * 2 the retailer fields and 3 the stockist fields, and only the arguments for that section are
     * read. sample, sampleQuantity, gift and giftQuantity serve both the retailer and stockist
     * sections but are written to different views.
     */
    public void showViewMoreDialog(int viewMore_type, String name, String address, String type, String productDetails, String classification, String remark,
                                   String stockist, Double pobValue, String sample, int sampleQuantity, String gift, int giftQuantity,
                                   String paymentTerms, int orderGiven, int totalSales, int currentStock) {


        TextView tv_custName = dialog_viewMore.findViewById(R.id.tv_name);
        TextView tv_address = dialog_viewMore.findViewById(R.id.tv_address);
        TextView tv_type = dialog_viewMore.findViewById(R.id.tv_type);
        TextView tv_productDetails = dialog_viewMore.findViewById(R.id.tv_product_details);
        TextView tv_class = dialog_viewMore.findViewById(R.id.tv_class);
        TextView tv_remark = dialog_viewMore.findViewById(R.id.tv_remark);
        TextView tv_stockist = dialog_viewMore.findViewById(R.id.tv_stockist);
        TextView tv_pobValue = dialog_viewMore.findViewById(R.id.tv_pobValue);
        TextView tv_sample = dialog_viewMore.findViewById(R.id.tv_sample);
        TextView tv_sampleQuantity = dialog_viewMore.findViewById(R.id.tv_sample_quantity);
        TextView tv_gift = dialog_viewMore.findViewById(R.id.tv_gift);
        TextView tv_giftQuantity = dialog_viewMore.findViewById(R.id.tv_gift_quantity);

        TextView tv_paymentTerms = dialog_viewMore.findViewById(R.id.tv_payment_details);
        TextView tv_orderGiven = dialog_viewMore.findViewById(R.id.tv_orderValue);
        TextView tv_sample_stock = dialog_viewMore.findViewById(R.id.tv_sample1);
        TextView tv_sampleQuantity_stock = dialog_viewMore.findViewById(R.id.tv_sample_quantity1);
        TextView tv_gift_stock = dialog_viewMore.findViewById(R.id.tv_gift1);
        TextView tv_giftQuantity_stock = dialog_viewMore.findViewById(R.id.tv_gift_quantity1);
        TextView tv_totalsales = dialog_viewMore.findViewById(R.id.tv_sales);
        TextView tv_currentStock = dialog_viewMore.findViewById(R.id.tv_stocks);

        LinearLayout linearLayout1 = dialog_viewMore.findViewById(R.id.linlay1);
        LinearLayout linearLayout2 = dialog_viewMore.findViewById(R.id.linlay2);
        LinearLayout linearLayout3 = dialog_viewMore.findViewById(R.id.linlay3);

        // Sections 1 and 2 are hidden up front. An unknown type leaves both hidden, sets only the
        // name, and keeps section 3 as the previous call left it.
        linearLayout1.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);

        tv_custName.setText(name);
        if (viewMore_type == 1) { //Customer Selected
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);

            tv_address.setText(address);
            tv_type.setText(type);
            tv_productDetails.setText(productDetails);
            tv_class.setText(classification);
            tv_remark.setText(remark);
        } else if (viewMore_type == 2) {
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout1.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);

            //Retailer
            tv_stockist.setText(stockist);
            // String.valueOf on a null Double gives "null" rather than throwing; a value of 2500
            // shows as "2500.0".
            tv_pobValue.setText(String.valueOf(pobValue));
            tv_sample.setText(sample);
            tv_sampleQuantity.setText(String.valueOf(sampleQuantity));
            tv_gift.setText(gift);
            tv_giftQuantity.setText(String.valueOf(giftQuantity));

        } else if (viewMore_type == 3) {//Stock List
            linearLayout3.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            linearLayout1.setVisibility(View.GONE);

            //Stock List
            tv_paymentTerms.setText(paymentTerms);
            // Numeric fields are converted with String.valueOf so setText receives text rather
            // than an int that would be read as a resource id.
            tv_orderGiven.setText(String.valueOf(orderGiven));
            tv_sample_stock.setText(sample);
            tv_sampleQuantity_stock.setText(String.valueOf(sampleQuantity));
            tv_gift_stock.setText(gift);
            tv_giftQuantity_stock.setText(String.valueOf(giftQuantity));
            tv_totalsales.setText(String.valueOf(totalSales));
            tv_currentStock.setText(String.valueOf(currentStock));
        }

        dialog_viewMore.show();
    }

    /**
     * Spinner adapter over a list of date models. It inflates a fresh row on every call, ignoring
     * the recycled view, and shows each model's getValue text. getItem returns null and getItemId
     * returns 0 for every position, so a selection has to be read from the list by position.
     */
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateMonth_Adapter(Context context, List<DCRDateModel> dateModels) {
            this.context = context;
            this.dcrDateModelList = dateModels;
            inflter = (LayoutInflater.from(context));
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
            // Passing null as the parent inflates the row without layout params from a parent.
            view = inflter.inflate(R.layout.spinner_row_date, null);

            TextView tv_spinner = view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(i).getValue());
            return view;
        }
    }

    /**
     * Behaves the same as SpinnerDateMonth_Adapter over its own list, using the same row layout
     * and the same null item and 0 id.
     */
    public class SpinnerDateYear_Adapter extends BaseAdapter {
        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateYear_Adapter(Context context, List<DCRDateModel> dateModels) {
            this.context = context;
            this.dcrDateModelList = dateModels;
            inflter = (LayoutInflater.from(context));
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
            view = inflter.inflate(R.layout.spinner_row_date, null);

            TextView tv_spinner = view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(i).getValue());
            return view;
        }
    }

    /**
     * Behaves the same as the month and year adapters over its own list, using the same row layout
     * and the same null item and 0 id.
     */
    public class SpinnerDateDay_Adapter extends BaseAdapter {
        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateDay_Adapter(Context context, List<DCRDateModel> dateModels) {
            this.context = context;
            this.dcrDateModelList = dateModels;
            inflter = (LayoutInflater.from(context));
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
            view = inflter.inflate(R.layout.spinner_row_date, null);

            TextView tv_spinner = view.findViewById(R.id.tv_row_spinner);
            tv_spinner.setText(dcrDateModelList.get(i).getValue());
            return view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow goes through the same back path as the system back key; super is still
        // called afterwards and its result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which finishes this activity when nothing
        // else consumes the press.
        super.onBackPressed();
    }
}
