/*
 * Tests the tour-programme list and its detail against the server, after the @Before step has
 * logged in. list opens Activity_TP, optionally with a by-staff intent, chooses year position 10
 * and a month position, and waits until two programmes are bound; detail builds Activity_TPDetail
 * for one id with staff 11 and is_review 0. Tests check the row texts, that a manual fetch reuses
 * the screen's Volley threads, the intent a row click starts, the detail's days and accept, and
 * that refused or failed requests leave what is shown in place.
 */
package com.quanora.aryamanager.TP;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tour-programme list for a month, by staff for a year, and its detail with accept. */
@RunWith(RobolectricTestRunner.class)
public class TourProgrammeTest extends ServerTest {
    @Before
    public void openDashboard() {
        StandIn.dashboard();
    }

    /** Opens the list, picks 2083 and the month at monthPos (each change's fetches answered first). */
    private Activity_TP list(Intent intent, int monthPos) {
        // Only the year and month spinners are set; this screen's request is sent without a day.
        Activity_TP tp = openOnDate(Activity_TP.class, intent, "GET staff/tp/", 10, monthPos);
        // Rows arrive after the answer is handled on the main looper; exactly two are expected.
        waitFor(() -> ((RecyclerView) tp.findViewById(R.id.recycler_tp)).getAdapter().getItemCount() == 2);
        return tp;
    }

    private static Activity_TPDetail detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_TPDetail.class)
                .putExtra("id", id).putExtra("date", "2083-09").putExtra("staff_id", 11).putExtra("is_review", 0);
        // Returns before the detail's fetch is answered; callers wait for what they need.
        return Robolectric.buildActivity(Activity_TPDetail.class, intent).setup().get();
    }

    @Test
    public void listsMonthAndOpensDetail() {
        // Without a by-staff intent, month position 8 gives "2083-09", as the toast below shows.
        Activity_TP tp = list(null, 8);
        RecyclerView rows = tp.findViewById(R.id.recycler_tp);
        // The list's toast says DCR although the screen lists tour programmes; the exact text is
        // matched.
        assertEquals("Fetching DCR for 2083-09", ShadowToast.getTextOfLatestToast());
        int[] ids = {R.id.tv_name, R.id.tv_designation, R.id.tv_hq};
        assertEquals("Ram Bahadur Thapa|Medical Representative|Pokhara|", texts(row(rows, 0), ids));
        assertEquals("Sita Sharma|Senior Medical Representative|Kathmandu|", texts(row(rows, 1), ids));
        // Runs fetchTPData, asserts that the NetworkDispatcher thread count is unchanged, and
        // waits for one more logged request, so the fetch reuses an existing request queue.
        fetchStartsNoThreads("GET staff/tp/", tp::fetchTPData);
        row(rows, 0).performClick();
        Intent next = shadowOf(tp).getNextStartedActivity();
        assertEquals(Activity_TPDetail.class.getName(), next.getComponent().getClassName());
        // The first row passes programme id 301, the month, staff id 11 and is_review 0.
        assertEquals("301 2083-09 11 0", next.getIntExtra("id", -1) + " " + next.getStringExtra("date") + " "
                + next.getIntExtra("staff_id", -1) + " " + next.getIntExtra("is_review", -1));
    }

    @Test
    public void byStaffBlankMonthListsTheWholeYear() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_TP.class)
                .putExtra("byStaff", true).putExtra("staff_id", 11).putExtra("staff_name", "Ram Bahadur Thapa");
        // In the by-staff list month position 0 is blank, so the whole year is requested and the
        // toast shows only "2083".
        Activity_TP tp = list(intent, 0);
        RecyclerView rows = tp.findViewById(R.id.recycler_tp);
        assertEquals("Fetching DCR for 2083", ShadowToast.getTextOfLatestToast());
        assertEquals("Ram Bahadur Thapa", ((TextView) tp.findViewById(R.id.tv_name)).getText().toString());
        int[] ids = {R.id.tv_name, R.id.tv_date};
        // One member's programmes come one per month, in month order, each row showing its month
        // in tv_date.
        assertEquals("Ram Bahadur Thapa|2083-08|", texts(row(rows, 0), ids));
        assertEquals("Ram Bahadur Thapa|2083-09|", texts(row(rows, 1), ids));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_date).getVisibility());
        fetchStartsNoThreads("GET staff/tp/", tp::fetchTPDataByStaff);
        row(rows, 0).performClick();
        // The first row of the year list passes programme id 303.
        assertEquals(303, shadowOf(tp).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    public void detailListsDaysAndAccepts() {
        Activity_TPDetail d = detail(301);
        RecyclerView days = d.findViewById(R.id.recycler_view_tour);
        // The detail is fetched asynchronously; three days are expected.
        waitFor(() -> days.getAdapter().getItemCount() == 3);
        assertEquals("Ram Bahadur Thapa", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        int[] ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        // Date, route, day number and headquarter for the first day; the third day is checked on
        // the next line.
        assertEquals("2083-09-01|Chipledhunga - Mahendrapul|1|Pokhara|", texts(row(days, 0), ids));
        assertEquals("2083-09-03|Lakeside - Damside|3|Pokhara|", texts(row(days, 2), ids));
        d.findViewById(R.id.btn_accept).performClick();
        // The accepted banner appears only after the review POST is answered.
        waitFor(() -> d.findViewById(R.id.rellay_accepted).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.btn_accept).getVisibility());
        // Exactly one review POST with is_review=1 and no error reached the server.
        assertEquals(1, requests("POST staff/tp/11/301/review is_review=1 error=false"));
    }

    @Test
    public void errorAnswersKeepWhatIsShown() {
        Activity_TPDetail d = detail(302); // programme 302 is Sita's: detail and accept refused for staff 11
        // The refused detail fetch shows its own error toast and binds no days.
        waitFor(() -> "Error fetching DCR details.".equals(ShadowToast.getTextOfLatestToast()));
        d.findViewById(R.id.btn_accept).performClick();
        // Waits for the refused POST in the log and the closed progress dialog before checking the
        // buttons.
        waitFor(() -> requests("POST staff/tp/11/302/review error=true") == 1 && !d.progressDialog.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.rellay_accepted).getVisibility());

        Activity_TP tp = list(null, 8);
        RecyclerView rows = tp.findViewById(R.id.recycler_tp);
        // commit() writes at once, so the next fetch sends a token the server refuses.
        tp.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().putString("apiToken", "expired").commit();
        tp.fetchTPData();
        // A refused list fetch shows "Error fetching TP."
        waitFor(() -> "Error fetching TP.".equals(ShadowToast.getTextOfLatestToast()));
        // The two programmes shown before the refused fetch stay in the list.
        assertEquals(2, rows.getAdapter().getItemCount());
        // With the server process stopped, the next fetch cannot connect and shows the
        // no-connection toast.
        server.stop();
        tp.fetchTPData();
        waitFor(() -> "No Internet Connection.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
