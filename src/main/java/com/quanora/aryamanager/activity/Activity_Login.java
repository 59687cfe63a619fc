/*
 * Signs a user in by sending the entered email and password as form fields in a POST to the login
 * URL, then either shows an error snackbar or stores the returned profile and opens Activity_Main.
 * onCreate binds the views and the two preference files and routes the button to prepareToLogin.
 * prepareToLogin validates the input, shows the progress dialog and queues a Volley StringRequest.
 * The request's response or error listener dismisses the dialog and handles the outcome. On
 * success, saveUser writes the profile fields, then sets the logged-in flag before the activity
 * finishes.
 */
package com.quanora.aryamanager.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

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
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.AppRequestQueue;
import com.quanora.aryamanager.helper.URLS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Login extends AppCompatActivity
{
    /**
     * Preference file names and the keys saveUser writes under; changing a string makes values
     * already stored under the old key unreadable through it.
     */
    public static final String SP_NAME_USERDETAILS = "userDetails";
    public static final String SP_NAME_LOGGEDIN = "LoggedIn";
    public static final String KEY_NAME_ID = "ID";
    public static final String KEY_NAME_USERNAME = "Username";
    public static final String KEY_NAME_PASSWORD = "Password";
    public static final String KEY_NAME_FULLNAME = "fullName";
    public static final String KEY_NAME_ADDRESS = "address";
    public static final String KEY_NAME_CONTACT = "contact";
    public static final String KEY_NAME_IMAGE = "image";
    public static final String KEY_NAME_DESIGNATION = "designation";
    public static final String KEY_NAME_DESIGNATION_SORT = "designation_short_name";
    public static final String KEY_NAME_HEADQUARTER = "headquater";
    public static final String KEY_NAME_APITOKEN = "apiToken";
    public static final String KEY_NAME_LOCATION = "location";
    public static final String KEY_NAME_LOGGEDIN = "loggedIn";

    Button btn_login;

    /**
     * userPreferences holds the profile fields and loginPreferences holds only the logged-in flag,
     * both opened in onCreate before any login can start.
     */
    SharedPreferences userPreferences;
    SharedPreferences loginPreferences;

    TextInputLayout tilay_username;
    TextInputLayout tilay_password;

    TextInputEditText tiet_username;
    TextInputEditText tiet_password;

    /**
     * Shown while a request is in flight and dismissed by whichever Volley listener runs.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        userPreferences = getSharedPreferences(SP_NAME_USERDETAILS,MODE_PRIVATE);
        loginPreferences = getSharedPreferences(SP_NAME_LOGGEDIN,MODE_PRIVATE);

        tilay_username = findViewById(R.id.etUsername_lay);
        tilay_password = findViewById(R.id.etPassword_lay);

        tiet_username = findViewById(R.id.etUsername);
        tiet_password = findViewById(R.id.etPassword);

        progressDialog = new ProgressDialog(Activity_Login.this);
        progressDialog.setMessage("Authenticating...");
        // Touches outside the dialog do not dismiss it, so it normally stays until a listener
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);

        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                prepareToLogin();
            }
        });
    }

    /**
     * Runs on every button press and again from the RETRY snackbar action, so each call rereads
     * the fields and uses any text edited since the last attempt.
     */
    private void prepareToLogin()
    {
        // The email is trimmed, so input made only of spaces counts as empty; the password is sent
        // exactly as typed.
        final String email = tiet_username.getText().toString().trim();
        final String password = tiet_password.getText().toString();

        // Only the first empty field gets an error and focus; no request is sent until both are
        // filled.
        if(email.isEmpty())
        {
            tilay_username.setError("Please enter your email.");
            tiet_username.requestFocus();
        }
        else if(password.isEmpty())
        {
            tilay_password.setError("Please enter your password.");
            tiet_password.requestFocus();
        }
        else
        {
            progressDialog.show();

            RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());

            // email and password are final so the anonymous getParams below can capture them.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,URLS.LOGIN_URL,new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    try
                    {
                        // Dismissed before parsing so the dialog also goes away when the JSON
                        // turns out to be malformed.
                        progressDialog.dismiss();

                        JSONObject result = new JSONObject(response);

                        // The "error" value is compared as a string to "true"; any other value
                        // takes the success branch, and a missing key throws JSONException into
                        // the catch below.
                        if(result.getString("error").equals("true"))
                        {
                            tilay_username.setError(null);
                            tilay_password.setError(null);
                            tiet_username.requestFocus();

                            // The CLEAR action empties both fields so the user can retype the
                            // credentials.
                            Snackbar snackbar = Snackbar.make(btn_login, "Invalid Email or password" ,Snackbar.LENGTH_LONG)
                                    .setAction("CLEAR", new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            tiet_username.setText("");
                                            tiet_password.setText("");
                                        }
                                    });

                            snackbar.getView().setBackgroundColor(Color.parseColor("#f42f27"));
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();

                            Log.d("aaa","wrong");
                        }
                        else
                        {
                            // Every field is read with a getter that throws JSONException if the
                            // key is missing, so saveUser runs only when all ten are present; for
                            // example, a reply without "api_token" stores nothing and shows the
                            // fetch-failure snackbar.
                            int id = result.getInt("id");
                            String fullName = result.getString("full_name");
                            String address = result.getString("address");
                            String contact = result.getString("contact");
                            String image = result.getString("image");
                            String designation = result.getString("designation");
                            String designationSort = result.getString("designation_short_name");
                            String headquater = result.getString("headquater");
                            String apiToken = result.getString("api_token");
                            int location = result.getInt("location");

                            saveUser(id,email,password,fullName,address,contact,image,designation,designationSort,headquater,apiToken,location);

                            Intent appIntent = new Intent(getApplicationContext(), Activity_Main.class);
                            startActivity(appIntent);
                            // finish removes the login screen, so pressing back from Activity_Main
                            // does not return here.
                            finish();
                        }
                    }
                    catch (JSONException e)
                    {
                        // Reached for a reply that is not a JSON object or lacks a required key.
                        e.printStackTrace();
                        Snackbar.make(btn_login, "Unable to fetch data from the server.", Snackbar.LENGTH_LONG).show();
                    }
                }
            },new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Each failed request, whether a timeout or an HTTP error, ends here, so the
                    // dialog is dismissed on this path as well.
                    progressDialog.dismiss();

                    String message = "Unknown Error.";

                    // Order matters: in Volley, NoConnectionError is a subclass of NetworkError,
                    // so it must be tested first to get its own message. Error types not listed
                    // keep "Unknown Error.".
                    if(error instanceof ParseError)
                        message = "Unable to fetch data from the server.";
                    else if(error instanceof ServerError)
                        message = "Unable to connect to the Server.";
                    else if(error instanceof NoConnectionError)
                        message = "No Internet Connection.";
                    else if(error instanceof NetworkError)
                        message = "Unable to connect to the Internet.";
                    else if(error instanceof AuthFailureError)
                        message = "Wrong Email or Password.";
                    else if(error instanceof TimeoutError)
                        message = "Connection timed out.";

                    // RETRY calls prepareToLogin again, which revalidates the fields and sends a
                    // new request.
                    Snackbar snackbar = Snackbar.make(btn_login, message ,Snackbar.LENGTH_LONG).setAction("RETRY", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            prepareToLogin();
                        }
                    });

                    snackbar.getView().setBackgroundColor(Color.parseColor("#f42f27"));
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();

                }
            })
            {
                // Returns an empty map, so the request carries no extra headers.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    return new HashMap<>();
                }

                // Volley form-encodes these pairs as the POST body.
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("email",email);
                    parameters.put("password",password);

                    return parameters;
                }
            };

            // Sets a 20000 ms timeout with zero retries, so a login POST is sent at most once per
            // attempt and a slow server surfaces as TimeoutError.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(stringRequest);
        }
    }

    /**
     * Writes the profile to userPreferences and only then sets the logged-in flag; the email is
     * stored under the Username key.
     */
    public void saveUser(int id, String username, String password,String fullName, String address,String contact, String image, String designation, String designationSort, String headquater, String apiToken, int location)
    {
        SharedPreferences.Editor userEditor = userPreferences.edit();
        SharedPreferences.Editor loginEditor = loginPreferences.edit();

        userEditor.putInt(KEY_NAME_ID,id);
        userEditor.putString(KEY_NAME_USERNAME,username);
        userEditor.putString(KEY_NAME_FULLNAME,fullName);
        userEditor.putString(KEY_NAME_ADDRESS,address);
        userEditor.putString(KEY_NAME_CONTACT,contact);
        userEditor.putString(KEY_NAME_IMAGE,image);
        userEditor.putString(KEY_NAME_DESIGNATION,designation);
        userEditor.putString(KEY_NAME_DESIGNATION_SORT,designationSort);
        userEditor.putString(KEY_NAME_HEADQUARTER,headquater);
        userEditor.putString(KEY_NAME_APITOKEN,apiToken);
        userEditor.putInt(KEY_NAME_LOCATION,location);

        // commit writes synchronously on the calling thread, so the profile is saved before the
        // flag is written and before Activity_Main starts.
        userEditor.commit();

        // Because the flag is committed last, a failure between the two commits leaves the profile
        // stored with the flag not yet set.
        loginEditor.putBoolean(KEY_NAME_LOGGEDIN,true);
        loginEditor.commit();
    }
}
