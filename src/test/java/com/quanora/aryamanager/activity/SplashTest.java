/*
 * Checks that the splash screen routes by the "LoggedIn" preference: it opens login when loggedIn
 * is unset and the dashboard once loggedIn is true.
 */
package com.quanora.aryamanager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Builds a fresh splash on each call, so each call reads the stored preference again.
     */
    private String next() {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesByStoredLogin() {
        assertEquals(Activity_Login.class.getName(), next());
        // commit writes synchronously, so the second launch already sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoggedIn", Context.MODE_PRIVATE)
                .edit().putBoolean("loggedIn", true).commit();
        assertEquals(Activity_Main.class.getName(), next());
    }
}
