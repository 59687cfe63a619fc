/*
 * Tests the expense list by date and by staff, and the expense detail screen's fetch, refetch on a
 * new date, accept and reject. These run against the StandIn server or against a canned answer to
 * every request. List tests open the screen on spinner positions through the inherited openOnDate.
 * They then wait on the server log, the list's visibility and the adapter count together before
 * reading rows through the inherited row and text helpers.
 */
package com.quanora.aryamanager.Expense;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The expense list by date and by staff, and the expense detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTest extends ServerTest {
    /**
     * Matches the by-date path staff/es/2083-09-03/, the by-staff path staff/es/2083-08/12, and
     * the detail's staff/es/2083-09-02/11.
     */
    private static final String FETCHES = "GET staff/es/";

    @Before
    public void openDashboard() {
        StandIn.dashboard();
    }

    @Test
    public void listForDateShowsEachStaffTotal() {
        Activity_Expense a = openOnDate(Activity_Expense.class, null, FETCHES, 10, 8, 2); // 2083 Poush 3
        RecyclerView list = a.findViewById(R.id.recycler_expense);
        waitFor(() -> server.log.contains("GET staff/es/2083-09-03/ error=false") && list.getVisibility() == View.VISIBLE
                && list.getAdapter().getItemCount() == 2);
        // 401: 0 + 300 + 0 + 50 + 0 + fare 210; 402: 0 + 0 + 250 + 50 + 100 + fare 125
        assertEquals("Ram Bahadur Thapa", text(row(list, 0), R.id.tv_name));
        // Totals are shown with two decimals after "Rs.".
        assertEquals("Total: Rs. 560.00", text(row(list, 0), R.id.tv_total));
        assertEquals("Hari Prasad Koirala", text(row(list, 1), R.id.tv_name));
        assertEquals("Total: Rs. 525.00", text(row(list, 1), R.id.tv_total));

        // The trailing space ends the path, so only the day request for 2083-09-03/ counts.
        fetchStartsNoThreads("GET staff/es/2083-09-03/ ", a::fetchExpenseData);
    }

    /** Staff 12's expense 403 holds daily_allowance_ex 150 and daily_allowance_in 0 (401's are both 0). */
    @Test
    public void byStaffMonthRowOpensDetailWithServersAllowances() {
        Intent byStaff = new Intent().putExtra("byStaff", true).putExtra("staff_id", 12).putExtra("staff_name", "Sita Sharma");
        // Month index 7 is Mangsir, the eighth month. The blank day turns the request into the
        // month path 2083-08 followed by staff id 12.
        Activity_Expense a = openOnDate(Activity_Expense.class, byStaff, FETCHES, 10, 7, 0); // 2083 Mangsir, blank day
        RecyclerView list = a.findViewById(R.id.recycler_expense);
        waitFor(() -> server.log.contains("GET staff/es/2083-08/12 error=false") && list.getVisibility() == View.VISIBLE
                && list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("2083-08-15", text(row, R.id.tv_date));
        row.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_ExpenseDetail.class.getName(), detail.getComponent().getClassName());
        // The detail extras shift names: the server's daily_allowance_ex 150 travels as
        // daily_allowance_in, and its daily_allowance_in 0 as daily_allowance_hq. The detail then
        // shows them in tv_in and tv_hq.
        assertEquals(403, detail.getIntExtra("id", 0));
        assertEquals(150, detail.getIntExtra("daily_allowance_in", -1));
        assertEquals(0, detail.getIntExtra("daily_allowance_hq", -1));
        Activity d = Robolectric.buildActivity(Activity_ExpenseDetail.class, detail).setup().get();
        assertEquals("150", text(d.getWindow().getDecorView(), R.id.tv_in));
        assertEquals("0", text(d.getWindow().getDecorView(), R.id.tv_hq));
    }

    @Test
    public void detailActsOnTheRowOfItsDate() throws Exception {
        // A template filled with an id, an is_review_daily flag and an expense_date.
        String row = "{\"id\":%d,\"staff_id\":11,\"is_review_daily\":%d,\"route_no\":3,\"distance_travelled\":12,\"rate\":5,"
                + "\"fare\":60,\"daily_allowance_ex\":0,\"daily_allowance_out\":300,\"daily_allowance_in\":0,\"phone_exp\":0,"
                + "\"others_exp\":0,\"designation\":\"\",\"headquater\":\"\",\"expense_date\":\"%s\",\"place_worked\":\"\","
                + "\"travel_mode\":\"Bus\",\"detail_of_bills\":\"\"}";
        // Record 401 is unreviewed on 2083-09-03 and 409 is reviewed on 2083-09-04; the detail
        // opened on 401's date must act on 401.
        answerEveryRequestWith("{\"error\":\"false\",\"expense\":[" + String.format(row, 401, 0, "2083-09-03") + ","
                + String.format(row, 409, 1, "2083-09-04") + "]}");
        Intent open = new Intent().putExtra("id", 401).putExtra("staff_id", 11).putExtra("date", "2083-09-03");
        Activity_ExpenseDetail d = Robolectric.buildActivity(Activity_ExpenseDetail.class, open).setup().get();
        View content = d.findViewById(R.id.linlay);
        // Waits for at least one request and for the content panel to show before checking the
        // accept button.
        waitFor(() -> !cannedLog.isEmpty() && content.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_accept).getVisibility());
        d.findViewById(R.id.btn_accept).performClick();
        waitFor(() -> cannedLog.stream().anyMatch(l -> l.startsWith("POST")));
        // cannedLog records paths with a leading slash, unlike the server log.
        assertTrue(cannedLog.contains("POST /staff/es/11/401/review"));
    }

    /** Opened on 2083-09-02 (no record) with a fare of 99; choosing day 3 fetches staff 11's expense 401. */
    @Test
    public void detailRefetchesChosenDateThenAcceptsAndRejects() {
        Intent open = new Intent().putExtra("id", 400).putExtra("staff_id", 11).putExtra("date", "2083-09-02")
                .putExtra("fare", 99.0).putExtra("daily_allowance_out", 300);
        Activity_ExpenseDetail d = Robolectric.buildActivity(Activity_ExpenseDetail.class, open).setup().get();
        View content = d.findViewById(R.id.linlay);
        waitFor(() -> server.log.contains("GET staff/es/2083-09-02/11 error=false") && content.getVisibility() == View.VISIBLE);
        // With no record on 2083-09-02 the total comes from the extras: fare 99 plus
        // daily_allowance_out 300 gives 399.00.
        assertEquals("Total: Rs. 399.00", text(content, R.id.tv_total));

        // Positions 10, 8, 2 choose 2083 Poush 3, so the detail asks for 2083-09-03/11.
        chooseDate(d, FETCHES, 10, 8, 2); // 2083 Poush 3
        waitFor(() -> server.log.contains("GET staff/es/2083-09-03/11 error=false") && content.getVisibility() == View.VISIBLE
                && "Lakeside, Pokhara".equals(text(content, R.id.tv_place_worked)));
        // The server's fare of 210 replaces the opening extra of 99.
        assertEquals("210.0", text(content, R.id.tv_fare));
        assertEquals("Total: Rs. 560.00", text(content, R.id.tv_total));

        View accepted = d.findViewById(R.id.rellay_accepted), rejected = d.findViewById(R.id.rellay_rejected);
        d.findViewById(R.id.btn_accept).performClick();
        waitFor(() -> accepted.getVisibility() == View.VISIBLE);
        d.findViewById(R.id.btn_reject).performClick();
        waitFor(() -> rejected.getVisibility() == View.VISIBLE);
        // Rejecting hides the accepted panel that the earlier accept showed.
        assertEquals(View.GONE, accepted.getVisibility());
        int review = server.log.indexOf("POST staff/es/11/401/review is_review=1 error=false");
        int reviewNot = server.log.indexOf("POST staff/es/11/401/reviewnot is_review=2 error=false");
        // indexOf gives -1 for a missing line, so this requires both posts, with the accept before
        // the reject.
        assertTrue(review >= 0 && reviewNot > review);
    }
}
