/*
 * Dashboard screen shown at launch when the user is logged in. It fills a profile card and the
 * drawer header from the "userDetails" preferences, shows the activity log stored on the device,
 * and refreshes that log from the server. A refresh runs in two steps: the staff list is fetched
 * and written into the local staff table, then, whether that step succeeded or failed, the
 * activity log is fetched and replaces the local log table. populateRecyclerView rebuilds the
 * shared list from the database and pairs each log row with its staff row to get a picture, so the
 * screen shows what is stored rather than the raw response. On a background thread it subscribes
 * to the "notice" topic and posts the device's messaging token, while the drawer opens the other
 * screens and logout clears the stored profile and the login flag.
 */
package com.quanora.aryamanager.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quanora.aryamanager.Activity_Log.ActivityLogAdapter;
import com.quanora.aryamanager.Activity_Log.ActivityLogModel;
import com.quanora.aryamanager.DCR.Activity_DCR;
import com.quanora.aryamanager.Expense.Activity_Expense;
import com.quanora.aryamanager.Location.Activity_Location;
import com.quanora.aryamanager.LogDetail.LogDetailActivity.LogDetailActivity;
import com.quanora.aryamanager.Orderpad.Activity_OP;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.SalesExecutive.Activity_SalesExecutive;
import com.quanora.aryamanager.TP.Activity_TP;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.DatabaseClass;
import com.quanora.aryamanager.helper.URLS;
import com.quanora.aryamanager.helper.VolleyMultipartRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Main extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Database helper that holds the staff and activity-log tables; both fetch methods write it
     * and populateRecyclerView reads it.
     */
    DatabaseClass database;
    /**
     * Profile strings shown on this screen, such as fullName, designation, contact, address,
     * headquater, image and Username; logOut clears every key in this file.
     */
    SharedPreferences userPreferences;
    /**
     * Holds the loggedIn flag that Activity_Splash reads at launch to choose between this screen
     * and the login screen.
     */
    SharedPreferences loginPreferences;

    RecyclerView recyclerView;
    public ActivityLogAdapter activityLogAdapter;
    /**
     * The list the adapter was built with; it is cleared and refilled in place, never reassigned,
     * and the adapter is notified after each rebuild.
     */
    public List<ActivityLogModel> activityLogModelList = new ArrayList<>();

    NavigationView navigationView;
    SwipeRefreshLayout swipeRefreshLayout;

    TextView tv_name, tv_designation, tv_contact, tv_address, tv_headquarters;
    ImageView imgView_pro;
    RequestManager glide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        database = new DatabaseClass(this);
        userPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        loginPreferences = getSharedPreferences("LoggedIn", MODE_PRIVATE);


        getSupportActionBar().setTitle("Dashboard");

        // The topic subscription and token lookup run on a plain background thread, so they stay
        // off the UI thread; when getToken returns null, no token is posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FirebaseMessaging.getInstance().subscribeToTopic("notice");
                String token = FirebaseInstanceId.getInstance().getToken();
                if (token != null) registerToken(token);
            }
        }).start();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves each menu icon in its own colors instead of one shared tint.
        navigationView.setItemIconTintList(null);
        View hView = navigationView.getHeaderView(0);

        ImageView close = (ImageView) hView.findViewById(R.id.close);

        TextView tv_managerName = hView.findViewById(R.id.tv_managerName);
        TextView tv_email = hView.findViewById(R.id.tv_email);

        tv_managerName.setText(userPreferences.getString("fullName", ""));
        tv_email.setText(userPreferences.getString("Username", ""));

        // The header's close button goes through onBackPressed, which closes the open drawer
        // instead of leaving the screen.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_name = findViewById(R.id.tv_name);
        tv_designation = findViewById(R.id.tv_designation);
        tv_contact = findViewById(R.id.tv_phoneNo);
        tv_address = findViewById(R.id.tv_addressText);
        tv_headquarters = findViewById(R.id.hqText);

        // Glide bound to this activity, so its image loads follow the activity's lifecycle.
        glide = Glide.with(this);
        imgView_pro = findViewById(R.id.imgView_proImage);

        // The profile card falls back to "N/A" for missing values, while the drawer header above
        // falls back to empty text.
        tv_name.setText(userPreferences.getString("fullName", "N/A"));
        tv_designation.setText(userPreferences.getString("designation", "N/A"));
        tv_contact.setText(userPreferences.getString("contact", "N/A"));
        tv_address.setText(userPreferences.getString("address", "N/A"));
        tv_headquarters.setText(userPreferences.getString("headquater", "N/A"));

        // When no picture is stored, the empty default string is passed straight to Glide.
        glide.load(userPreferences.getString("image", ""))
                .centerCrop()
                .into(imgView_pro);


        recyclerView = findViewById(R.id.recycler_activities);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready for reuse without binding them again.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        activityLogAdapter = new ActivityLogAdapter(activityLogModelList, Activity_Main.this);
        recyclerView.setAdapter(activityLogAdapter);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A pull-to-refresh reruns the full two-step refresh: staff first, then the log.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchSalesExecutiveData();
            }
        });
        // post queues the first refresh on the view's message queue, so it starts after onCreate
        // returns, when the stored log from the call below is already on screen.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchSalesExecutiveData();
                                    }
                                }
        );

        // Shows the last saved log at once, before any network answer arrives.
        populateRecyclerView();

    }


    //---------------------------------- FETCH DATA FROM SERVER TO LOCAL--------------------------------------

    public void fetchActivityLogData() {
        // Step two of a refresh. The spinner is switched on here rather than in the staff fetch,
        // so it covers the log request, and both listeners below switch it off.
        swipeRefreshLayout.setRefreshing(true);

        String urlString = new URLS().ACTIVITY_LOG_URL(this);
        Log.d("uuurrrls", urlString);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                swipeRefreshLayout.setRefreshing(false);
                String openUrl = "";
                try {

                    // On Android, org.json's getString also accepts a JSON boolean, so both
                    // "error": false and "error": "false" take this branch.
                    if (jsonObject.getString("error").equals("false")) {
                        // The server list replaces the local log entirely, in one transaction: if
                        // a row fails to parse midway, the catch below rolls it back, so the table
                        // keeps the log it had, and the screen is rebuilt from it.
                        database.getWritableDatabase().beginTransaction();
                        // Rows are deleted before the loop, so an empty "activity_log" array
                        // leaves an empty log table and an empty list.
                        database.deleteAllActivityLogData();
                        activityLogModelList.clear();

                        JSONArray jsonArray = jsonObject.getJSONArray("activity_log");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String name = object.getString("full_name");
                            String logMsg = object.getString("description");
                            String timestamp = object.getString("created_at");
                            openUrl = object.getString("open_url");
                            // staff_id is stored with each row so populateRecyclerView can look up
                            // the author's picture in the staff table.
                            int staff_id = object.getInt("staff_id");
                            database.insertActivityLogData(staff_id, name, logMsg, timestamp, openUrl);
                        }
                        database.getWritableDatabase().setTransactionSuccessful();
                        database.getWritableDatabase().endTransaction();
                        // The list is rebuilt from the table rather than from the JSON, so each
                        // row's picture comes from the staff rows written by the fetch that ran
                        // just before.
                        populateRecyclerView();
                    } else {
                        Toast.makeText(Activity_Main.this, "Error fetching logs.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The inTransaction check covers a parse failure that happens before
                    // beginTransaction, such as a missing "error" key, when there is no
                    // transaction to end.
                    if (database.getWritableDatabase().inTransaction()) {
                        database.getWritableDatabase().endTransaction();
                    }
                    populateRecyclerView();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipeRefreshLayout.setRefreshing(false);
                // A network failure leaves the log table as it was, so the list is redrawn from
                // what is stored.
                populateRecyclerView();
                String errorMsg = "Unknown Error.";
                // The checks run in order and a later match overwrites an earlier one; in Volley,
                // NoConnectionError is a subclass of NetworkError, so it matches both checks, and
                // both set the same text.
                if (volleyError instanceof TimeoutError) {
                    errorMsg = "Connection timed out.";
                }
                if (volleyError instanceof NoConnectionError) {
                    errorMsg = "No Internet Connection.";
                }
                if (volleyError instanceof AuthFailureError) {
                    errorMsg = "Wrong Email or Password.";
                }
                if (volleyError instanceof NetworkError) {
                    errorMsg = "No Internet Connection.";
                }
                if (volleyError instanceof ServerError) {
                    errorMsg = "Unable to connect to the Server.";
                }
                if (volleyError instanceof ParseError) {
                    errorMsg = "Unable to fetch data from the server.";
                }
                Toast.makeText(Activity_Main.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

        // 20 s timeout and 0 retries, so the backoff multiplier never applies. One attempt, then
        // the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppRequestQueue.get(getApplicationContext()).add(jsonObjectRequest);
    }

    /**
     * Step one of a refresh: fetches the staff list into the local staff table and then calls
     * fetchActivityLogData on success, on a server "error" result, on a JSON failure and on a
     * network error alike, so the log fetch always follows.
     */
    public void fetchSalesExecutiveData() {
        String urlString = new URLS().ACTIVITY_STAFFS_URL(this);
        Log.d("uuurrrls", urlString);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {

                    if (jsonObject.getString("error").equals("false")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("staff");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every key read below must be present; a missing key throws
                            // JSONException, which ends the loop at that row.
                            JSONObject object = jsonArray.getJSONObject(i);
                            int id = object.getInt("id");
                            String full_name = object.getString("full_name");
                            String email = object.getString("username");
                            String contact = object.getString("contact");
                            String image = object.getString("image");
                            String designation = object.getString("designation");
                            String designationShortName = object.getString("designation_short_name");
                            String headquarter = object.getString("headquater");

                            // When insert returns false, the same values are written through
                            // update instead, so fetching again refreshes staff rows that are
                            // already stored.
                            if (!database.insertStaffsData(id, full_name, email, contact, image, designation, designationShortName, headquarter)) {
                                database.updateStaffsData(id, full_name, email, contact, image, designation, designationShortName, headquarter);
                            }
                        }

                    } else {
                        Toast.makeText(Activity_Main.this, "Error fetching data.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // No transaction wraps this loop, so staff rows written before a parse failure
                    // stay in the table.
                    e.printStackTrace();
                }
                fetchActivityLogData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same mapping from Volley error type to message as in fetchActivityLogData,
                // except that the spinner is not touched here.
                String errorMsg = "Unknown Error.";
                if (volleyError instanceof TimeoutError) {
                    errorMsg = "Connection timed out.";
                }
                if (volleyError instanceof NoConnectionError) {
                    errorMsg = "No Internet Connection.";
                }
                if (volleyError instanceof AuthFailureError) {
                    errorMsg = "Wrong Email or Password.";
                }
                if (volleyError instanceof NetworkError) {
                    errorMsg = "No Internet Connection.";
                }
                if (volleyError instanceof ServerError) {
                    errorMsg = "Unable to connect to the Server.";
                }
                if (volleyError instanceof ParseError) {
                    errorMsg = "Unable to fetch data from the server.";
                }
                Toast.makeText(Activity_Main.this, errorMsg, Toast.LENGTH_SHORT).show();
                fetchActivityLogData();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppRequestQueue.get(getApplicationContext()).add(jsonObjectRequest);
    }


    //------------------------------------------------------- RECYCLER VIEW DATA------------------------------

    public void populateRecyclerView() {
        // Rebuilds the visible list from the database. Each log row is paired with the staff row
        // that has its staff_id to get a picture URL, which stays "" when no staff row matches.
        activityLogModelList.clear();
        Cursor cursor = database.getAllActivityLogData();
        // An empty table skips the do-while loop, which reads a row before it checks for one; the
        // list then stays empty.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int staff_id = cursor.getInt(cursor.getColumnIndex("staff_id"));
                String name = cursor.getString(cursor.getColumnIndex("full_name"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                String timeStamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                String openUrl = cursor.getString(cursor.getColumnIndex("openUrl"));

                String image = "";
                // Runs one staff query per log row, and each staff cursor is closed before the
                // next row is read.
                Cursor staffCursor = database.getAStaffsData(staff_id);
                if (staffCursor.getCount() != 0) {
                    staffCursor.moveToFirst();
                    image = staffCursor.getString(staffCursor.getColumnIndex("image"));
                    Log.d("saaa", image);
                }
                staffCursor.close();

                ActivityLogModel log = new ActivityLogModel(id, name, description, image, timeStamp, openUrl);
                activityLogModelList.add(log);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // runOnUiThread runs the notify at once when it is called on the UI thread, as it is from
        // onCreate and from Volley's listeners, and posts it to that thread otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activityLogAdapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the dashboard when the drawer is
        // already closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            logOut();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears every profile key and sets loggedIn to false, so the next launch through
     * Activity_Splash opens the login screen; finish removes the dashboard, so Back cannot return
     * to it.
     */
    public void logOut() {
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.clear();
        editor.apply();

        SharedPreferences.Editor sp_editor = loginPreferences.edit();
        sp_editor.putBoolean("loggedIn", false);
        sp_editor.apply();

        Intent intent = new Intent(this, Activity_Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Every other item opens its screen on top of this one, which stays in the back stack. The
     * drawer closes for every item, and returning true shows the chosen item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here; the dashboard item does nothing.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {

        } else if (id == R.id.nav_sales_executives) {
            startActivity(new Intent(this, Activity_SalesExecutive.class));
        } else if (id == R.id.nav_dcr) {
            startActivity(new Intent(this, Activity_DCR.class));
        } else if (id == R.id.nav_expense) {
            startActivity(new Intent(this, Activity_Expense.class));
        } else if (id == R.id.nav_tour) {
            startActivity(new Intent(this, Activity_TP.class));
        } else if (id == R.id.nav_order) {
            startActivity(new Intent(this, Activity_OP.class));
        } else if (id == R.id.nav_location) {
            startActivity(new Intent(this, Activity_Location.class));
        } else if (id == R.id.nav_log) {
            startActivity(new Intent(this, LogDetailActivity.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back into view, removes the check mark from the first drawer
        // menu item.
        navigationView.getMenu().getItem(0).setChecked(false);
    }


    /**
     * Posts the token in a multipart "token" field with a single attempt. It is called from the
     * background thread in onCreate, and both the response and any error are ignored.
     */
    private void registerToken(final String token) {
        userPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        loginPreferences = getSharedPreferences("LoggedIn", Context.MODE_PRIVATE);
        RequestQueue requestQueue = AppRequestQueue.get(this);
        String URL = new URLS().FCM_TOKEN_POST_URL(this);

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, URL, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", token);
                return map;
            }
        };
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(multipartRequest);
    }


}
