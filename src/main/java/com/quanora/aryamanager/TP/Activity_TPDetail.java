/*
 * Shows one staff member's tour programme and lets the manager accept it. onCreate reads id,
 * staff_id, date and is_review from the launching intent. It fills the header from the local staff
 * table, then issues a GET whose tour rows are parsed into tpDetailsModelList, which the
 * RecyclerView adapter shares by reference. The accept button POSTs to the server and swaps the
 * button for the accepted panel on success. One progress dialog serves both requests, and each
 * callback hides it. The extras must be read before fetchTPDetailsData runs, because they are part
 * of its URL.
 */
package com.quanora.aryamanager.TP;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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
import com.quanora.aryamanager.DCR.DCRDateModel;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.DatabaseClass;
import com.quanora.aryamanager.helper.URLS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Tour Detail
public class Activity_TPDetail extends AppCompatActivity {

    RecyclerView recyclerView;
    TPDetailsAdapter tpDetailsAdapter;
    /**
     * TPDetailsAdapter is given this same instance, so the fetch callback refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<TPDetailsModel> tpDetailsModelList = new ArrayList<>();
    /**
     * Shared by acceptReport and fetchTPDetailsData; both success and error listeners hide it, so
     * a failed request does not leave it on screen.
     */
    ProgressDialog progressDialog;
    TextView tv_name, tv_designation, tv_contact, tv_address, tv_headquarters;


    RequestManager glide;
    ImageView imgView_pro;
    RelativeLayout rellay_address;
    RelativeLayout rellay_accepted;
    Button btn_accept;

    DatabaseClass database;

    /**
     * staff_id selects the local staff row for the header and, with id, goes into both server
     * URLs; date goes only into the details URL.
     */
    int staff_id;
    String date;
    int id;
    int is_review = 0;  // 0 for not accepted, 1 for accepted

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_detail);

        // Bundle.getInt returns 0 for a missing key, so an intent without is_review shows the
        // accept button.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            staff_id = extras.getInt("staff_id");
            date = extras.getString("date");
            is_review = extras.getInt("is_review");
        } else {
            finish();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tour Programme Details");


        database = new DatabaseClass(this);
        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        tv_name = findViewById(R.id.tv_name);
        tv_designation = findViewById(R.id.tv_designation);
        tv_contact = findViewById(R.id.tv_phoneNo);
        tv_address = findViewById(R.id.tv_addressText);
        rellay_address = findViewById(R.id.rel_address);

        tv_headquarters = findViewById(R.id.hqText);
        rellay_accepted = findViewById(R.id.rellay_accepted);
        btn_accept = findViewById(R.id.btn_accept);

        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptReport();
            }
        });

        // Any nonzero is_review counts as accepted; 1 hides the button and shows the accepted
        // panel.
        if (is_review == 0) {
            btn_accept.setVisibility(View.VISIBLE);
            rellay_accepted.setVisibility(View.GONE);
        } else {
            btn_accept.setVisibility(View.GONE);
            rellay_accepted.setVisibility(View.VISIBLE);
        }

        glide = Glide.with(this);
        imgView_pro = findViewById(R.id.imgView_proImage);
        // The address row is hidden unconditionally; tv_address is never filled here.
        rellay_address.setVisibility(View.GONE);

        // Only the first row of the cursor is used. With zero rows the header views keep their
        // layout text and no image is loaded. The cursor is closed on both paths.
        Cursor mCur = database.getAStaffsData(staff_id);
        if (mCur.getCount() != 0) {
            mCur.moveToFirst();

            tv_name.setText(mCur.getString(mCur.getColumnIndex("full_name")));
            tv_designation.setText(mCur.getString(mCur.getColumnIndex("designation")));
            tv_contact.setText(mCur.getString(mCur.getColumnIndex("contact")));
            tv_headquarters.setText(mCur.getString(mCur.getColumnIndex("headquarter")));

            // The stored image value is handed to Glide as the load model and center-cropped into
            // the profile view.
            glide.load(mCur.getString(mCur.getColumnIndex("image"))).centerCrop().into(imgView_pro);
        }
        mCur.close();

        recyclerView = findViewById(R.id.recycler_view_tour);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen row views attached so that scrolling back does not rebind
        // them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        tpDetailsAdapter = new TPDetailsAdapter(tpDetailsModelList, this);
        recyclerView.setAdapter(tpDetailsAdapter);

        // Called after the adapter is attached, so the callback's notifyDataSetChanged reaches a
        // bound RecyclerView.
        fetchTPDetailsData();
    }

    /**
     * Marks this tour programme as accepted. Only the views change on the result: an error reply
     * keeps the button, and any other reply shows the accepted panel.
     */
    public void acceptReport() {
        progressDialog.show();
        RequestQueue queue = AppRequestQueue.get(getApplicationContext());

        // The URL carries staff_id and id; no body parameters are added. The reply is taken as
        // plain text and parsed into JSON by hand.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                new URLS().ACTIVITY_TP_POST_URL(Activity_TPDetail.this, staff_id, id),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Android's JSONObject.getString turns a JSON boolean into its text,
                            // so both true and "true" match below. A missing "error" key throws,
                            // and then only a toast tells of it.
                            String error = jsonObject.getString("error");

                            // For example, {"error":false} reads as "false", falls to the else
                            // branch, and shows the accepted panel.
                            if (error.equals("true")) {

                                btn_accept.setVisibility(View.VISIBLE);
                                rellay_accepted.setVisibility(View.GONE);
                            } else {

                                btn_accept.setVisibility(View.GONE);
                                rellay_accepted.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Activity_TPDetail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();

                // The checks are not exclusive, so the last match wins. In Volley
                // NoConnectionError extends NetworkError, so a missing connection ends as "Unable
                // to connect to the Internet." rather than "No Internet Connection.".
                String errorMessage = "Unknown Error.";
                if (error instanceof TimeoutError) {
                    errorMessage = "Connection timed out.";
                }
                if (error instanceof NoConnectionError) {
                    errorMessage = "No Internet Connection.";
                }
                if (error instanceof AuthFailureError) {
                    errorMessage = "Wrong Email or Password.";
                }
                if (error instanceof NetworkError) {
                    errorMessage = "Unable to connect to the Internet.";
                }
                if (error instanceof ServerError) {
                    errorMessage = "Unable to connect to the Server.";
                }
                if (error instanceof ParseError) {
                    errorMessage = "Unable to fetch data from the server.";
                }

                Toast.makeText(Activity_TPDetail.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // A 20 000 ms timeout with 0 retries sends the request exactly once. The backoff
        // multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Loads the tour rows for date, staff_id and id and replaces the list contents on success. A
     * server-reported error or a transport error leaves the list as it was and shows a toast.
     */
    public void fetchTPDetailsData() {
        progressDialog.show();

        String url = new URLS().ACTIVITY_TP_DETAILS_URL(Activity_TPDetail.this, date, staff_id, id);
        // Writes the full request URL, including staff_id and id, to the debug log.
        Log.d("uuurrrls", url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.hide();
                try {
                    // Only the text "false" counts as success; any other value skips parsing and
                    // shows a toast.
                    if (response.getString("error").equals("false")) {
                        // Clearing first makes a repeated fetch replace rows instead of appending.
                        // If parsing throws midway, the list keeps the rows added so far and the
                        // catch shows them with a toast.
                        tpDetailsModelList.clear();

                        // The expected shape is {"error":..., "tp":{"tour":[{route_no, tour_date,
                        // route_covering, base_station}, ...]}}. A missing key throws
                        // JSONException.
                        JSONObject jsonObject = response.getJSONObject("tp");

                        JSONArray jsonArray = jsonObject.getJSONArray("tour");

                        // An empty tour array leaves the list cleared, so the screen shows no
                        // rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tour = jsonArray.getJSONObject(i);

                            // Android's getInt also accepts a numeric string, so "3" becomes 3.
                            // Text that is not a number throws and ends the loop.
                            int route_no = tour.getInt("route_no");
                            String tourDate = tour.getString("tour_date");
                            String route_covering = tour.getString("route_covering");
                            String base_station = tour.getString("base_station");

                            TPDetailsModel tpDetailsModel = new TPDetailsModel(route_no, tourDate, route_covering, base_station);
                            tpDetailsModelList.add(tpDetailsModel);
                        }

                        // The adapter holds the same list, so one notify redraws every row from
                        // the new contents.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tpDetailsAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        Toast.makeText(Activity_TPDetail.this, "Error fetching DCR details.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tpDetailsAdapter.notifyDataSetChanged();
                    Toast.makeText(Activity_TPDetail.this, "Unable to fetch data from the server.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();

                // The checks use the same last-match-wins order as acceptReport. Here
                // NoConnectionError and NetworkError both end as "No Internet Connection.".
                String errorMessage = "Unknown Error.";
                if (error instanceof TimeoutError) {
                    errorMessage = "Connection timed out.";
                }
                if (error instanceof NoConnectionError) {
                    errorMessage = "No Internet Connection.";
                }
                if (error instanceof AuthFailureError) {
                    errorMessage = "Wrong Email or Password.";
                }
                if (error instanceof NetworkError) {
                    errorMessage = "No Internet Connection.";
                }
                if (error instanceof ServerError) {
                    errorMessage = "Unable to connect to the Server.";
                }
                if (error instanceof ParseError) {
                    errorMessage = "Unable to fetch data from the server.";
                }


                Toast.makeText(Activity_TPDetail.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // The same single-attempt, 20-second policy as in acceptReport.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppRequestQueue.get(getApplicationContext()).add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow acts as back. The call still falls through to super, whose result
        // is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Spinner adapter that shows the getValue text of each DCRDateModel. getItem returns null and
     * getItemId returns 0 for every position, so only the position identifies a choice.
     */
    public class SpinnerDateMonth_Adapter extends BaseAdapter {
        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateMonth_Adapter(Context applicationContext,
                                        List<DCRDateModel> dcrDateModelList) {
            this.context = applicationContext;
            this.dcrDateModelList = dcrDateModelList;
            inflter = (LayoutInflater.from(applicationContext));
        }

        public int getCount() {
            return dcrDateModelList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call with a null parent, and the passed-in view is
            // not reused.
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView label = view.findViewById(R.id.tv_row_spinner);
            label.setText(dcrDateModelList.get(position).getValue());

            return view;
        }
    }

    /**
     * Same behaviour as SpinnerDateMonth_Adapter, as a separate type over the same row layout.
     */
    public class SpinnerDateYear_Adapter extends BaseAdapter {
        Context context;
        List<DCRDateModel> dcrDateModelList;
        LayoutInflater inflter;

        public SpinnerDateYear_Adapter(Context applicationContext,
                                       List<DCRDateModel> dcrDateModelList) {
            this.context = applicationContext;
            this.dcrDateModelList = dcrDateModelList;
            inflter = (LayoutInflater.from(applicationContext));
        }

        public int getCount() {
            return dcrDateModelList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.spinner_row_date, null);
            TextView label = view.findViewById(R.id.tv_row_spinner);

            label.setText(dcrDateModelList.get(position).getValue());

            return view;
        }
    }
}
