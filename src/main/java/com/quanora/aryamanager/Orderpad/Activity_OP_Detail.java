/*
 * Shows one staff member's orders for a given date and lets the viewer accept the report. onCreate
 * reads the report id, staff id, date and review flag from the intent, fills the staff header from
 * the local database, binds three RecyclerViews to lists the activity owns, and then calls
 * fetchOPDetailsData. That request refills the order list and refreshes the adapters. acceptReport
 * posts the acceptance and swaps the accept button for the accepted banner. showViewMoreDialog
 * fills one reused dialog with one of three detail sections, and both network calls share a single
 * progress dialog that each listener hides.
 */
package com.quanora.aryamanager.Orderpad;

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
import android.widget.ListView;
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
import com.quanora.aryamanager.DCR.DCRCustomerAdapter;
import com.quanora.aryamanager.DCR.DCRCustomerModel;
import com.quanora.aryamanager.DCR.DCRStockListAdapter;
import com.quanora.aryamanager.DCR.DCRStockistModel;
import com.quanora.aryamanager.Location.Activity_LocationView;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.DatabaseClass;
import com.quanora.aryamanager.helper.URLS;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_OP_Detail extends AppCompatActivity {

    /**
     * The retailer list is bound to OPproductsAdapter and shows orders. The customer and stockist
     * lists use the DCR adapters.
     */
    RecyclerView customer, stockist, retailer;
    Button check_location, btn_accept;
    SharedPreferences userPreferences, loginPreferences;
    /**
     * Built once in onCreate and reused by every showViewMoreDialog call, so its views keep text
     * from earlier calls until they are overwritten.
     */
    Dialog dialog_viewMore;
    /**
     * All three come from the intent extras, and id and staff_id go into the request URLs.
     * is_review 0 means the report can still be accepted; any other value shows it as already
     * accepted.
     */
    int id, staff_id, is_review;
    TextView tv_routeNo;
    TextView tv_headquarters, tv_workedWith, tv_baseTown, tv_townCovered, tv_travelledDistance,
            tv_name, tv_designation, tv_contact, tv_address, tv_placeholder_customerList,
            tv_placeholder_retailerList, tv_placeholder_stockistList;
    /**
     * nepaliDate holds the same string as date and is only forwarded to the location screen.
     */
    String date, nepaliDate;
    /**
     * Shared by both requests. Every listener path hides it, so a later call can show it again.
     */
    ProgressDialog progressDialog;
    DatabaseClass database;
    ImageView imgView_pro;
    RequestManager glide;
    RelativeLayout rellay_address, rellay_accepted;
    DCRCustomerAdapter dcrCustomerAdapter;
    DCRStockListAdapter dcrStockListAdapter;
    OPproductsAdapter opProductsAdapter;
    List<DCRCustomerModel> dcrCustomerList = new ArrayList<>();

    /**
     * Refilled from the "op" array of the fetch response; the customer and stockist lists beside
     * it are only cleared.
     */
    List<OPproductsModel> orderList = new ArrayList<>();
    List<DCRStockistModel> dcrStockListList = new ArrayList<>();

    /**
     * Setup order matters here. The extras must be read before the staff lookup and the URLs use
     * them, and the adapters must be attached before fetchOPDetailsData, because its response
     * handler notifies them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_op_detail);

        // Bundle returns 0 from getInt and null from getString for a missing key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            staff_id = extras.getInt("staff_id");
            date = extras.getString("date");
            is_review = extras.getInt("is_review");
        } else {
            // finish() does not leave onCreate. The rest of the method still runs with id,
            // staff_id and is_review at 0 and date null.
            finish();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Order Details");
        nepaliDate = date;
        database = new DatabaseClass(Activity_OP_Detail.this);
        userPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        loginPreferences = getSharedPreferences("LoggedIn", MODE_PRIVATE);
        // Touches outside the dialog do not dismiss it while a request is running.
        progressDialog = new ProgressDialog(Activity_OP_Detail.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        btn_accept = (Button) findViewById(R.id.btn_accept);
        // Each tap sends a new POST; nothing here blocks a second tap once the progress dialog is
        // hidden.
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptReport();
            }
        });
        customer = (RecyclerView) findViewById(R.id.recycler_view_customer);
        retailer = (RecyclerView) findViewById(R.id.recycler_view_retailer);
        stockist = (RecyclerView) findViewById(R.id.recycler_view_stockist);
        rellay_accepted = (RelativeLayout) findViewById(R.id.rellay_accepted);
        // This uses the same switch as a successful accept response, so a reviewed report looks
        // the same as one accepted just now.
        if (is_review == 0) {
            btn_accept.setVisibility(View.VISIBLE);
            rellay_accepted.setVisibility(View.GONE);
        } else {
            btn_accept.setVisibility(View.GONE);
            rellay_accepted.setVisibility(View.VISIBLE);
        }
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_designation = (TextView) findViewById(R.id.tv_designation);
        tv_contact = (TextView) findViewById(R.id.tv_phoneNo);
        tv_address = (TextView) findViewById(R.id.tv_addressText);
        rellay_address = (RelativeLayout) findViewById(R.id.rel_address);
        tv_headquarters = (TextView) findViewById(R.id.hqText);
        tv_workedWith = (TextView) findViewById(R.id.tv_workedWith);
        tv_baseTown = (TextView) findViewById(R.id.tv_baseTown);
        tv_townCovered = (TextView) findViewById(R.id.tv_townCovered);
        tv_travelledDistance = (TextView) findViewById(R.id.tv_travelledDistance);
        tv_routeNo = (TextView) findViewById(R.id.tv_routeNumber);
        tv_placeholder_customerList = (TextView) findViewById(R.id.tv_customer_list_placeholder);
        tv_placeholder_retailerList = (TextView) findViewById(R.id.tv_retailer_list_placeholder);
        tv_placeholder_stockistList = (TextView) findViewById(R.id.tv_stockist_list_placeholder);
        glide = Glide.with(this);
        imgView_pro = (ImageView) findViewById(R.id.imgView_proImage);
        // The address row stays hidden, and nothing in this class fills tv_address.
        rellay_address.setVisibility(View.GONE);
        // Local lookup by staff_id, and only the first row is read. With no rows the header keeps
        // its layout text and no image is loaded; the cursor is closed in both cases.
        Cursor res = database.getAStaffsData(staff_id);
        if (res.getCount() != 0) {
            res.moveToFirst();

            tv_name.setText(res.getString(res.getColumnIndex("full_name")));
            tv_designation.setText(res.getString(res.getColumnIndex("designation")));
            tv_contact.setText(res.getString(res.getColumnIndex("contact")));
            tv_headquarters.setText(res.getString(res.getColumnIndex("headquarter")));
            // Glide loads whatever the "image" column holds and center-crops it into the profile
            // view.
            glide.load(res.getString(res.getColumnIndex("image"))).centerCrop().into(imgView_pro);
        }
        res.close();

        userPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        check_location = (Button) findViewById(R.id.btn_location);
        check_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the staff id, the date and the name already shown in the header, so a
                // header that was never filled sends its layout text as the name.
                Intent i = new Intent(Activity_OP_Detail.this, Activity_LocationView.class);
                i.putExtra("staff_id", staff_id);
                i.putExtra("date", nepaliDate);
                i.putExtra("name", tv_name.getText().toString());
                startActivity(i);
            }
        });
        // The button shows only when userDetails holds "location" equal to 1. A missing key reads
        // as 0 and hides it.
        if (userPreferences.getInt("location", 0) == 1) {
            check_location.setVisibility(View.VISIBLE);
        } else {
            check_location.setVisibility(View.GONE);
        }


        // Each adapter is given the list instance that `fetchOPDetailsData` clears and refills,
        // so those lists must never be reassigned. Nested scrolling is turned off so each list
        // moves with the outer scrolling layout.
        dcrCustomerAdapter = new DCRCustomerAdapter(dcrCustomerList, Activity_OP_Detail.this);
        customer.setLayoutManager(new LinearLayoutManager(Activity_OP_Detail.this));
        customer.setItemAnimator(new DefaultItemAnimator());
        customer.setAdapter(dcrCustomerAdapter);
        customer.setNestedScrollingEnabled(false);
        opProductsAdapter = new OPproductsAdapter(orderList, Activity_OP_Detail.this);
        retailer.setLayoutManager(new LinearLayoutManager(Activity_OP_Detail.this));
        retailer.setItemAnimator(new DefaultItemAnimator());
        retailer.setAdapter(opProductsAdapter);
        retailer.setNestedScrollingEnabled(false);
        dcrStockListAdapter = new DCRStockListAdapter(dcrStockListList, Activity_OP_Detail.this);
        stockist.setLayoutManager(new LinearLayoutManager(Activity_OP_Detail.this));
        stockist.setItemAnimator(new DefaultItemAnimator());
        stockist.setAdapter(dcrStockListAdapter);
        stockist.setNestedScrollingEnabled(false);
        // Created once here with outside taps and back allowed to close it; showViewMoreDialog
        // only fills its views and shows it.
        dialog_viewMore = new Dialog(Activity_OP_Detail.this, R.style.DialogTheme);
        dialog_viewMore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_viewMore.setContentView(R.layout.dialog_view_moreop);
        dialog_viewMore.setCanceledOnTouchOutside(true);
        dialog_viewMore.setCancelable(true);

        // Runs last, after every view and adapter it touches exists.
        fetchOPDetailsData();
    }

    /**
     * Marks the report accepted on the server with a POST whose URL carries staff_id and id; no
     * body or parameters are added. The button and banner change only in the response handler.
     */
    public void acceptReport() {
        progressDialog.show();

        RequestQueue queue = AppRequestQueue.get(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, new URLS().ACTIVITY_OP_POST_URL(this, staff_id, id)

                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                JSONObject jsonObject = null;
                // "true" keeps the accept button for a retry; otherwise the accepted layout shows. A
                // body that is not JSON, or has no "error" key, is logged and shown as a toast; the
                // button then stays visible while the progress dialog is already hidden.
                try {
                    jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");
                    if (error.equals("true")) {
                        btn_accept.setVisibility(View.VISIBLE);
                        rellay_accepted.setVisibility(View.GONE);
                    } else {
                        btn_accept.setVisibility(View.GONE);
                        rellay_accepted.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Activity_OP_Detail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The checks run in order, and each match overwrites the message. Volley's
                // NoConnectionError extends NetworkError, so a missing connection ends with the
                // NetworkError text. The accept button is left as it was, so the user can try
                // again.
                progressDialog.hide();
                String message = null;
                if (error instanceof TimeoutError) {
                    message = "Connection timed out.";
                } else {
                    message = "Unknown Error.";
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
                Toast.makeText(Activity_OP_Detail.this, message, Toast.LENGTH_SHORT).show();

            }
        });
        // Sets a 20-second timeout with zero retries, so a slow server gives one TimeoutError
        // instead of a repeated POST. The backoff multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Loads the orders for date and staff_id and rebuilds orderList from the response. The lists
     * change only when the "error" flag is "false", so a failed request leaves the earlier rows on
     * screen.
     */
    public void fetchOPDetailsData() {
        progressDialog.show();
        String url = new URLS().ACTIVITY_OP_BY_STAFF_URL(this, date, staff_id);
        Log.d("uuurrrls", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.hide();
                try {
                    String error = response.getString("error");
                    // Only the exact string "false" counts as success. Any other value shows a
                    // toast and leaves the lists and placeholders as they were.
                    if (error.equals("false")) {
                        // All three lists are cleared, but only `orderList` is refilled from
                        // "op". The customer and stockist lists therefore stay empty, and their
                        // placeholders are never toggled here.
                        dcrCustomerList.clear();
                        orderList.clear();
                        dcrStockListList.clear();
                        // A missing or non-array "op" throws after the three lists were cleared,
                        // so the catch refreshes the adapters and they show empty lists.
                        JSONArray jsonArray = response.getJSONArray("op");
                        // An empty array skips the loop, and the check below then shows the
                        // placeholder.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Every key below must be present. A missing key throws
                            // `JSONException` and abandons the rest of the array, so the
                            // visibility switch is skipped; the catch refreshes the adapters with
                            // the entries added so far and shows a toast.
                            String order_from = obj.getString("order_from");
                            String transporter = obj.getString("transporter");
                            String bill_no = obj.getString("bill_no");
                            String order_date = obj.getString("order_date");
                            String address = obj.getString("address");


                            JSONArray products = obj.getJSONArray("products");
                            // The arguments follow the constructor's order, not the order they
                            // were read, so order_date and address come before bill_no. The two
                            // zeros are passed as they stand, and the products array is stored
                            // unparsed.
                            OPproductsModel order = new OPproductsModel(order_from, transporter, order_date, address, bill_no, 0, 0, products);
                            orderList.add(order);
                        }


                        // Only the order section swaps between its list and its placeholder. For
                        // example, an empty "op" array shows the retailer placeholder and hides
                        // the list.
                        if (orderList.size() == 0) {
                            tv_placeholder_retailerList.setVisibility(View.VISIBLE);
                            retailer.setVisibility(View.GONE);
                        } else {
                            tv_placeholder_retailerList.setVisibility(View.GONE);
                            retailer.setVisibility(View.VISIBLE);
                        }
                        // Volley delivers responses on the main thread, so runOnUiThread runs this
                        // block at once instead of posting it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcrCustomerAdapter.notifyDataSetChanged();
                                opProductsAdapter.notifyDataSetChanged();
                                dcrStockListAdapter.notifyDataSetChanged();
                            }
                        });


                    }else {

                        Toast.makeText(Activity_OP_Detail.this, "Error fetching DCR details.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    // Refreshes the adapters so they match lists that were cleared and perhaps
                    // partly refilled before the exception.
                    dcrCustomerAdapter.notifyDataSetChanged();
                    opProductsAdapter.notifyDataSetChanged();
                    dcrStockListAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_OP_Detail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same ordered overwrite as in acceptReport, except that a ServerError shows the
                // error's toString, and both connection cases read "No Internet Connection."
                progressDialog.hide();
                String message = null;
                if (error instanceof TimeoutError) {
                    message = "Connection timed out.";
                } else {
                    message = "Unknown Error.";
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
                Toast.makeText(Activity_OP_Detail.this, message, Toast.LENGTH_SHORT).show();

            }
        });
        // Same single 20-second attempt as the accept request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        requestQueue.add(jsonObjectRequest);

    }

    // viewType picks which section of the dialog (1, 2 or 3) is shown
    public void showViewMoreDialog(int viewType, String name, String address, String type, String product_details, String classs,
                                   String remark, String stockist, String pob_value, String sample, int sample_quantity, String gift, int gift_quantity,
                                   String payment_details, int order_value, int sales, int stocks, JSONArray products) {

        // The views are looked up in the shared dialog on every call. Arguments not used by the
        // chosen section are ignored.
        TextView tv_name = (TextView) dialog_viewMore.findViewById(R.id.tv_name);
        TextView tv_address = (TextView) dialog_viewMore.findViewById(R.id.tv_address);
        TextView tv_type = (TextView) dialog_viewMore.findViewById(R.id.tv_type);
        TextView tv_product_details = (TextView) dialog_viewMore.findViewById(R.id.tv_product_details);
        TextView tv_class = (TextView) dialog_viewMore.findViewById(R.id.tv_class);
        TextView tv_remark = (TextView) dialog_viewMore.findViewById(R.id.tv_remark);
        TextView tv_stockist = (TextView) dialog_viewMore.findViewById(R.id.tv_stockist);
        TextView tv_pob_value = (TextView) dialog_viewMore.findViewById(R.id.tv_pobValue);
        TextView tv_sample = (TextView) dialog_viewMore.findViewById(R.id.tv_sample);
        TextView tv_sample_quantity = (TextView) dialog_viewMore.findViewById(R.id.tv_sample_quantity);
        TextView tv_gift = (TextView) dialog_viewMore.findViewById(R.id.tv_gift);
        TextView tv_gift_quantity = (TextView) dialog_viewMore.findViewById(R.id.tv_gift_quantity);
        TextView tv_payment_details = (TextView) dialog_viewMore.findViewById(R.id.tv_payment_details);
        TextView tv_order_value = (TextView) dialog_viewMore.findViewById(R.id.tv_orderValue);
        TextView tv_sample1 = (TextView) dialog_viewMore.findViewById(R.id.tv_sample1);
        TextView tv_sample_quantity1 = (TextView) dialog_viewMore.findViewById(R.id.tv_sample_quantity1);
        TextView tv_gift1 = (TextView) dialog_viewMore.findViewById(R.id.tv_gift1);
        TextView tv_gift_quantity1 = (TextView) dialog_viewMore.findViewById(R.id.tv_gift_quantity1);
        TextView tv_sales = (TextView) dialog_viewMore.findViewById(R.id.tv_sales);
        TextView tv_stocks = (TextView) dialog_viewMore.findViewById(R.id.tv_stocks);
        ListView listviewop = (ListView) dialog_viewMore.findViewById(R.id.listviewop);


        LinearLayout linlay1 = (LinearLayout) dialog_viewMore.findViewById(R.id.linlay1);
        LinearLayout linlay2 = (LinearLayout) dialog_viewMore.findViewById(R.id.linlay2);
        LinearLayout linlay3 = (LinearLayout) dialog_viewMore.findViewById(R.id.linlay3);
        // Only sections 1 and 2 are hidden up front. For a viewType other than 1, 2 or 3, section
        // 3 keeps its earlier visibility and only the name changes before the dialog opens.
        linlay1.setVisibility(View.GONE);
        linlay2.setVisibility(View.GONE);

        // The name is set for every viewType, because it sits outside the three sections.
        tv_name.setText(name);
        if (viewType == 1) {
            linlay1.setVisibility(View.VISIBLE);
            linlay2.setVisibility(View.GONE);
            linlay3.setVisibility(View.GONE);
            tv_address.setText(address);
            tv_type.setText(type);
            tv_product_details.setText(product_details);
            tv_class.setText(classs);
            tv_remark.setText(remark);

        } else if (viewType == 2) {
            linlay2.setVisibility(View.VISIBLE);
            linlay1.setVisibility(View.GONE);
            linlay3.setVisibility(View.GONE);
            tv_stockist.setText(stockist);
            tv_pob_value.setText(pob_value);
            tv_sample.setText(sample);
            tv_gift.setText(gift);

            // Built fresh on each call, so the list view shows only this call's products.
            List<ProductModel> productModelList = new ArrayList<>();
            // Running total of quantity times price, rounded after the loop. For example, amounts
            // 37.5 and 10.333 sum to 47.833, which is shown as 47.83.
            double sum = 0.0;

            // Each product needs the keys name, category, quantity and price. A missing key skips
            // only that product, which then adds nothing to the sum. Quantity and price are parsed
            // as doubles, so "3" and "12.5" give an amount of "37.5". A non-numeric value throws
            // NumberFormatException, which this catch does not handle.
            for (int i = 0; i < products.length(); i++) {
                try {
                    JSONObject jsonObject = products.getJSONObject(i);
                    String pro_name = jsonObject.getString("name");
                    String pro_category = jsonObject.getString("category");
                    String pro_quantity = jsonObject.getString("quantity");
                    String pro_price = jsonObject.getString("price");
                    String amount = String.valueOf(Double.parseDouble(pro_quantity) * Double.parseDouble(pro_price));
                    sum = sum + Double.parseDouble(amount);
                    ProductModel productModel = new ProductModel(pro_name, pro_price, pro_category, pro_quantity, amount);
                    productModelList.add(productModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // the order total is shown in the gift quantity field
            tv_gift_quantity.setText(String.valueOf(roundTwoDecimals(sum)));
            // Each call sets a new adapter, so rows from an earlier dialog are replaced.
            OpProductAdapter opProductAdapter = new OpProductAdapter(Activity_OP_Detail.this, productModelList);

            listviewop.setAdapter(opProductAdapter);

        } else if (viewType == 3) {
            linlay3.setVisibility(View.VISIBLE);
            linlay2.setVisibility(View.GONE);
            linlay1.setVisibility(View.GONE);
            tv_payment_details.setText(payment_details);
            // Section 3 prints the int arguments as plain integers, with no rounding or grouping.
            tv_order_value.setText(String.valueOf(order_value));
            tv_sample1.setText(sample);
            tv_sample_quantity1.setText(String.valueOf(sample_quantity));
            tv_gift1.setText(gift);
            tv_gift_quantity1.setText(String.valueOf(gift_quantity));
            tv_sales.setText(String.valueOf(sales));
            tv_stocks.setText(String.valueOf(stocks));
        }
        // Shown for every viewType, including values outside 1 to 3.
        dialog_viewMore.show();
    }

    /**
     * Rounds to at most two decimals and drops trailing zeros, e.g. 12.3456 gives 12.35 and 25.0
     * gives 25. `DecimalFormat` uses HALF_EVEN rounding and US symbols, because `Double.valueOf`
     * accepts only '.' as the separator, whatever the device's locale.
     */
    double roundTwoDecimals(double d) {
        // A new formatter is made on each call. The "#.##" pattern has no grouping separator, so a
        // value such as 1234.5 prints as "1234.5" and parses back with Double.valueOf.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key and closes this screen.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows each OPDateModel's value in a spinner_row_date row. getItem returns null and getItemId
     * returns 0, so a caller must read a selection by position from the list given to the
     * constructor.
     */
    public class SpinnerDateYear_Adapter extends BaseAdapter {
        Context context;
        List<OPDateModel> OPDateModelList;
        LayoutInflater inflter;

        /**
         * Keeps the caller's list reference, so changes to that list show after the spinner
         * redraws.
         */
        public SpinnerDateYear_Adapter(Context applicationContext, List<OPDateModel> dateModels) {
            this.context = applicationContext;
            this.OPDateModelList = dateModels;
            inflter = (LayoutInflater.from(applicationContext));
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
            // Inflates a new row on every call and sets its text from the entry at index i.
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner_value = view.findViewById(R.id.tv_row_spinner);

            tv_spinner_value.setText(OPDateModelList.get(i).getValue());
            return view;
        }
    }

    /**
     * Same body as SpinnerDateYear_Adapter, so the same rule applies: selections are read by
     * position from the list passed in.
     */
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        Context context;
        List<OPDateModel> OPDateModelList;
        LayoutInflater inflter;

        public SpinnerDateMonth_Adapter(Context applicationContext, List<OPDateModel> dateModels) {
            this.context = applicationContext;
            this.OPDateModelList = dateModels;
            inflter = (LayoutInflater.from(applicationContext));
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
            TextView tv_spinner_value = view.findViewById(R.id.tv_row_spinner);

            tv_spinner_value.setText(OPDateModelList.get(i).getValue());
            return view;
        }
    }

    /**
     * Same body again, and selections are read by position from the list passed in.
     */
    public class SpinnerDateDay_Adapter extends BaseAdapter {
        Context context;
        List<OPDateModel> OPDateModelList;
        LayoutInflater inflter;

        public SpinnerDateDay_Adapter(Context applicationContext, List<OPDateModel> dateModels) {
            this.context = applicationContext;
            this.OPDateModelList = dateModels;
            inflter = (LayoutInflater.from(applicationContext));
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
            // Inflates a new row on every call and sets its text from the entry at index i.
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView tv_spinner_value = view.findViewById(R.id.tv_row_spinner);

            tv_spinner_value.setText(OPDateModelList.get(i).getValue());
            return view;
        }
    }
}
