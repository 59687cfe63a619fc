/*
 * Drives login, the dashboard, its drawer and logout under Robolectric against the base class's
 * local server. It checks which activity starts next, what lands in the "userDetails" and
 * "LoggedIn" shared preferences, and how many rows the activity-log list shows. Tests share state
 * through those preferences, the DatabaseClass tables and the server's request log. Each test
 * starts through StandIn, either by logging in or by building the dashboard, before it acts.
 * Checks that depend on a server reply go through waitFor rather than asserting at once.
 */
package com.quanora.aryamanager.activity;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.quanora.aryamanager.DCR.Activity_DCR;
import com.quanora.aryamanager.Expense.Activity_Expense;
import com.quanora.aryamanager.Location.Activity_Location;
import com.quanora.aryamanager.LogDetail.LogDetailActivity.LogDetailActivity;
import com.quanora.aryamanager.Orderpad.Activity_OP;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.SalesExecutive.Activity_SalesExecutive;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;
import com.quanora.aryamanager.TP.Activity_TP;
import com.quanora.aryamanager.helper.DatabaseClass;
import com.quanora.aryamanager.helper.URLS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, the dashboard, its drawer, logout and the push token, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest extends ServerTest {
    /**
     * Opens the app's private preference file by name; the tests read only "userDetails" and
     * "LoggedIn".
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Counts the items in the activity-log list, so it relies on an adapter already being attached
     * to recycler_activities.
     */
    private static int rows(Activity_Main main) {
        return ((RecyclerView) main.findViewById(R.id.recycler_activities)).getAdapter().getItemCount();
    }

    @Test
    public void loginSavesUserAndOpensDashboard() {
        Activity_Login login = StandIn.logIn(StandIn.EMAIL, StandIn.PASSWORD);
        // The next activity is only started once the login reply is handled, so peek without
        // consuming and leave it queued for the check below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Activity_Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("Suresh Adhikari", prefs("userDetails").getString("fullName", null));
        assertEquals("mgr1Tok2083", prefs("userDetails").getString("apiToken", null));
        assertEquals(1, prefs("userDetails").getInt("location", 0));
        assertTrue(prefs("LoggedIn").getBoolean("loggedIn", false));
        // The password key must not be kept in userDetails after a successful login.
        assertFalse(prefs("userDetails").contains(Activity_Login.KEY_NAME_PASSWORD));
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        // Empty fields are rejected on the form itself, so no "POST login" request may appear in
        // the server log.
        Activity_Login login = StandIn.logIn("", "x");
        assertEquals("Please enter your email.", ((TextInputLayout) login.findViewById(R.id.etUsername_lay)).getError());
        login = StandIn.logIn(StandIn.EMAIL, "");
        assertEquals("Please enter your password.", ((TextInputLayout) login.findViewById(R.id.etPassword_lay)).getError());
        assertTrue(server.log.stream().noneMatch(l -> l.startsWith("POST login")));

        // A wrong password does reach the server, but the failure shows only as a snackbar: no
        // activity starts and loggedIn stays false.
        Activity_Login wrong = StandIn.logIn(StandIn.EMAIL, "wrong");
        waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("POST login")));
        waitFor(() -> wrong.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Invalid Email or password",
                ((TextView) wrong.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(prefs("LoggedIn").getBoolean("loggedIn", false));
    }

    @Test
    public void dashboardShowsProfileStaffAndActivityLog() {
        Activity_Main main = StandIn.dashboard().get();
        assertEquals("Suresh Adhikari", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Kathmandu", ((TextView) main.findViewById(R.id.hqText)).getText().toString());
        // Login stores four staff rows locally, and the dashboard then fills seven log rows.
        assertEquals(4, new DatabaseClass(main).getAllStaffsData().getCount());
        waitFor(() -> rows(main) == 7);

        // Emptying the local log and repopulating gives zero rows, which shows the list reads from
        // the database; idle runs the posted main-thread work before the count.
        new DatabaseClass(main).deleteAllActivityLogData();
        main.populateRecyclerView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, rows(main));
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        // The thread count is taken before the fetch and compared after it, to show a refetch
        // leaves no extra Volley threads behind.
        long threads = volleyThreads();
        main.fetchSalesExecutiveData();
        waitFor(() -> rows(main) == 7 && !refresh.isRefreshing());
        assertEquals(threads, volleyThreads());
        RecyclerView list = main.findViewById(R.id.recycler_activities);
        TextView first = row(list, 0).findViewById(R.id.tv_name);
        assertEquals("Ram Bahadur Thapa", first.getText().toString());
    }

    @Test
    public void dashboardKeepsCachedLogWhenServerIsDown() {
        Activity_Main main = StandIn.dashboard().get();
        waitFor(() -> rows(main) == 7);
        // With the server stopped the fetch fails with a toast, yet the seven cached rows stay.
        server.stop();
        main.fetchSalesExecutiveData();
        waitFor(() -> "No Internet Connection.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, rows(main));
    }

    @Test
    public void dashboardKeepsCachedLogWhenAnEntryIsMalformed() throws Exception {
        Activity_Main main = StandIn.dashboard().get();
        waitFor(() -> rows(main) == 7);
        // The reply's second entry has only staff_id, so none of the reply is used, not even the
        // complete first entry; the cached seven rows stay in both the table and the list.
        answerEveryRequestWith("{\"error\":\"false\",\"staff\":[],\"activity_log\":[{\"staff_id\":11,\"full_name\":\"A\","
                + "\"description\":\"d\",\"created_at\":\"t\",\"open_url\":\"\"},{\"staff_id\":11}]}");
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        main.fetchSalesExecutiveData();
        waitFor(() -> cannedLog.size() == 2 && !refresh.isRefreshing());
        assertEquals(7, new DatabaseClass(main).getAllActivityLogData().getCount());
        assertEquals(7, rows(main));
    }

    @Test
    public void drawerOpensEachScreenAndShowsManager() {
        Activity_Main main = StandIn.dashboard().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Suresh Adhikari", ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_managerName)).getText().toString());
        assertEquals(StandIn.EMAIL, ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_email)).getText().toString());
        Menu menu = nav.getMenu();
        // The menu has eight items; item 0 is not opened here, and items 1 to 7 map in order onto
        // the screens array through i + 1.
        assertEquals(8, menu.size());
        Class<?>[] screens = {Activity_SalesExecutive.class, Activity_DCR.class, Activity_Expense.class, Activity_TP.class,
                Activity_OP.class, Activity_Location.class, LogDetailActivity.class};
        for (int i = 0; i < screens.length; i++) {
            main.onNavigationItemSelected(menu.getItem(i + 1));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutClearsUserAndOpensLogin() {
        Activity_Main main = StandIn.dashboard().get();
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertEquals(Activity_Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs("userDetails").getAll().isEmpty());
        assertFalse(prefs("LoggedIn").getBoolean("loggedIn", true));
        // After logout the URL is built with an empty api_token, so no earlier token reaches later
        // requests.
        assertEquals(URLS.BASE_URL + "staff?api_token=", new URLS().ACTIVITY_STAFFS_URL(main));
    }

    @Test
    public void dashboardPostsPushToken() {
        StandIn.dashboard();
        String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        waitFor(() -> server.log.contains("POST token token=" + token + " error=false"));
    }
}
