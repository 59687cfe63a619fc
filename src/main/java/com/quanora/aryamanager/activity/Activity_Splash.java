/*
 * Routes the app at launch: it reads the loggedIn flag from the "LoggedIn" preferences, which
 * Activity_Main's logout sets to false, opens the dashboard or the login screen, and finishes at
 * once so Back never returns here.
 */
package com.quanora.aryamanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

public class Activity_Splash extends Activity {

    public static final String SP_NAME = "LoggedIn";
    SharedPreferences LoginPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginPreferences = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // A missing flag counts as logged out, so a first install opens the login screen.
        boolean isLoggedIn = LoginPreferences.getBoolean("loggedIn", false);

        if (isLoggedIn) {
            Intent intent = new Intent(this, Activity_Main.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Activity_Login.class);
            startActivity(intent);
        }

        finish();

    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
