/*
 * Exercises the DCR list screen in its by-date and by-staff modes, and the DCR detail screen,
 * against the StandIn server through the screen-driving helpers inherited from ServerTest. Each
 * test opens the list at spinner positions through open, which hands openOnDate the LISTS prefix
 * and refetch so the screen's own fetch is repeated for the chosen date. Rows and dialog fields
 * are read through small wrappers around the inherited row and text helpers. Failures come from a
 * wrong apiToken written into the userDetails preferences, from stopping the server, or from one
 * canned body answering every request.
 */
package com.quanora.aryamanager.DCR;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.Date.DateConverter;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The DCR list for a date and by staff, and the DCR detail, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DCRTest extends ServerTest {
    /**
     * Covers both request forms the log shows: the by-date path staff/dcr/2083-09-03 and the
     * by-staff path staff/dcr/2083-09/11.
     */
    private static final String LISTS = "GET staff/dcr/";

    @Before
    public void openDashboard() {
        StandIn.dashboard();
    }

    /** Opens the list on the date at the spinner positions, refreshed so the last answer is the chosen date's. */
    private Activity_DCR open(Intent in, int... pos) {
        // Positions are year, month and day indexes. In the by-date list 10, 8, 2 is 2083 Poush 3,
        // because year indexes count from 2073 and month and day indexes from 1.
        return openOnDate(Activity_DCR.class, in, LISTS, DCRTest::refetch, pos);
    }

    private static void refetch(Activity_DCR a) {
        // Calls the fetch for the screen's current mode, so a by-staff screen repeats its month
        // request and a by-date screen its day request.
        if (a.byStaff) a.fetchDCRDataByStaff(); else a.fetchDCRData();
    }

    private static View row(Activity a, int id, int i) {
        return row((RecyclerView) a.findViewById(id), i);
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /**
     * Returns the visibility constant, which the tests compare with View.VISIBLE or View.GONE.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void listsChosenDateAndKeepsRowsOnErrors() {
        Activity_DCR a = open(null, 10, 8, 2); // 2083 Poush 3
        assertEquals(2, laidOut(a, R.id.recycler_dcr).getChildCount()); // staff 21's DCR 105 not shown
        View first = row(a, R.id.recycler_dcr, 0), second = row(a, R.id.recycler_dcr, 1);
        assertEquals("Ram Bahadur Thapa", text(first, R.id.tv_name));
        assertEquals("Worked with: Self", text(first, R.id.tv_workedWith));
        assertEquals("Route number: 3", text(first, R.id.tv_routeNumber));
        // The by-date list hides the date column; the by-staff test below expects it shown.
        assertEquals(View.GONE, first.findViewById(R.id.tv_date).getVisibility());
        assertEquals("Sita Sharma", text(second, R.id.tv_name));
        assertEquals("HQ: Kathmandu", text(second, R.id.tv_hq));
        assertEquals("Total distance: 18", text(second, R.id.tv_totalDistance));

        // commit() writes synchronously, so the next fetch sends api_token=wrong and the server
        // answers error=true.
        RuntimeEnvironment.getApplication().getSharedPreferences("userDetails", 0).edit().putString("apiToken", "wrong").commit();
        // The trailing space ends the path in the prefix, so only the exact day request matches,
        // not a longer path.
        fetchStartsNoThreads("GET staff/dcr/2083-09-03 ", a::fetchDCRData);
        waitFor(() -> "Error fetching DCR.".equals(ShadowToast.getTextOfLatestToast())
                && server.log.contains("GET staff/dcr/2083-09-03 api_token=wrong error=true"));
        // The earlier rows are still shown after the error toast.
        assertEquals("Sita Sharma", text(row(a, R.id.recycler_dcr, 1), R.id.tv_name));

        // With the server stopped the request cannot connect, which gives a different toast from
        // the server-side error above.
        server.stop();
        a.fetchDCRData();
        waitFor(() -> "No Internet Connection.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void byStaffListsWholeMonth() {
        Intent in = new Intent().putExtra("byStaff", true).putExtra("staff_id", 11).putExtra("staff_name", "Ram Bahadur Thapa");
        // Day index 0 is the blank day, so the screen asks for the whole month: path 2083-09, then
        // staff id 11.
        Activity_DCR a = open(in, 10, 8, 0); // 2083 Poush, blank day
        View header = a.findViewById(R.id.relativeLayout_name);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Ram Bahadur Thapa", text(header, R.id.tv_name));
        assertTrue(server.log.contains("GET staff/dcr/2083-09/11 error=false"));
        assertEquals(1, laidOut(a, R.id.recycler_dcr).getChildCount());
        View r = row(a, R.id.recycler_dcr, 0);
        // The rows span the month, so each one shows its own date here.
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_date).getVisibility());
        assertEquals("2083-09-03", text(r, R.id.tv_date));
        assertEquals("Ram Bahadur Thapa", text(r, R.id.tv_name));

        fetchStartsNoThreads("GET staff/dcr/2083-09/11 ", a::fetchDCRDataByStaff);
    }

    @Test
    public void detailListsVisitsShowsMoreAcceptsAndLocation() {
        Activity_DCR a = open(null, 10, 8, 2);
        // The clicked row's DCR 101 of staff 11 travels to the detail screen as extras, with
        // is_review 0 for not yet reviewed.
        row(a, R.id.recycler_dcr, 0).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_DCR_Detail.class.getName(), in.getComponent().getClassName());
        assertEquals(101, in.getIntExtra("id", 0));
        assertEquals(11, in.getIntExtra("staff_id", 0));
        assertEquals("2083-09-03", in.getStringExtra("date"));
        assertEquals(0, in.getIntExtra("is_review", -1));

        Activity_DCR_Detail d = Robolectric.buildActivity(Activity_DCR_Detail.class, in).setup().get();
        // One laid-out stockist row marks the detail answer as arrived before the field checks.
        waitFor(() -> laidOut(d, R.id.recycler_view_stockist).getChildCount() == 1);
        assertEquals("Ram Bahadur Thapa", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Lakeside, Pokhara", ((TextView) d.findViewById(R.id.tv_townCovered)).getText().toString());
        assertEquals(2, laidOut(d, R.id.recycler_view_customer).getChildCount());
        View cust = row(d, R.id.recycler_view_customer, 0);
        assertEquals("Dr. Binod Paudel", text(cust, R.id.tv_1));
        assertEquals("Mahendrapul, Pokhara", text(cust, R.id.tv_2));
        assertEquals("Dr. Sabina KC", text(row(d, R.id.recycler_view_customer, 1), R.id.tv_1));
        View ret = row(d, R.id.recycler_view_retailer, 0);
        assertEquals("Fewa Pharmacy", text(ret, R.id.tv_1));
        assertEquals("Gandaki Medical Suppliers", text(ret, R.id.tv_2));
        // The retailer's POB value shows as a decimal, 1500.0, while the stockist values show as
        // integers.
        assertEquals("1500.0", text(ret, R.id.tv_3));
        View stock = row(d, R.id.recycler_view_stockist, 0);
        assertEquals("Gandaki Medical Suppliers", text(stock, R.id.tv_1));
        assertEquals("5000", text(stock, R.id.tv_2));
        assertEquals("120", text(stock, R.id.tv_3));

        // The customer row's tv_4 opens a dialog with that customer's further details.
        cust.findViewById(R.id.tv_4).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        assertEquals("Dr. Binod Paudel", text(more, R.id.tv_name));
        assertEquals("Doctor", text(more, R.id.tv_type));
        assertEquals("A", text(more, R.id.tv_class));
        assertEquals("Prescribing Products: Pantop 40", text(more, R.id.tv_remark));
        assertEquals(View.VISIBLE, more.findViewById(R.id.linlay1).getVisibility());
        more.dismiss();

        assertEquals(View.VISIBLE, shown(d, R.id.btn_location));
        // Accepting posts is_review=1 for staff 11's DCR 101; the screen then shows the accepted
        // panel and hides the accept button.
        d.findViewById(R.id.btn_accept).performClick();
        waitFor(() -> shown(d, R.id.rellay_accepted) == View.VISIBLE
                && server.log.contains("POST staff/dcr/11/101/review is_review=1 error=false"));
        assertEquals(View.GONE, shown(d, R.id.btn_accept));

        // With the location preference at 0, a newly built detail screen hides its location
        // button.
        RuntimeEnvironment.getApplication().getSharedPreferences("userDetails", 0).edit().putInt("location", 0).commit();
        Activity_DCR_Detail again = Robolectric.buildActivity(Activity_DCR_Detail.class, in).setup().get();
        waitFor(() -> shown(again, R.id.rellay_accepted) == View.VISIBLE && shown(again, R.id.btn_accept) == View.GONE); // though its extras say is_review 0
        assertEquals(View.GONE, shown(again, R.id.btn_location));
    }

    @Test
    public void detailWithANullRetailerPobValueStaysOpen() throws Exception {
        // Every request gets this body, whose single retailer has a null pob_value and null
        // quantities; the test passes when the screen still fills its fields.
        answerEveryRequestWith("{\"error\":\"false\",\"dcr\":{\"town_covered\":\"Lakeside\",\"base_station\":\"Pokhara\","
                + "\"worked_with\":\"Self\",\"route_no\":3,\"total_distance\":12,\"is_review\":0,\"customers\":[],\"stockists\":[],"
                + "\"retailers\":[{\"full_name\":\"R\",\"name_of_stockist\":\"S\",\"pob_value\":null,\"sample\":\"\","
                + "\"sample_quantity\":null,\"gift\":\"\",\"gift_quantity\":null}]}}");
        Intent in = new Intent().putExtra("id", 101).putExtra("staff_id", 11).putExtra("date", "2083-09-03");
        Activity_DCR_Detail d = Robolectric.buildActivity(Activity_DCR_Detail.class, in).setup().get();
        // Waits for exactly one request and for the progress dialog to be gone before reading the
        // screen.
        waitFor(() -> cannedLog.size() == 1 && !d.progressDialog.isShowing());
        assertEquals("Lakeside", ((TextView) d.findViewById(R.id.tv_townCovered)).getText().toString());
    }

    @Test
    public void dayListFollowsTheChosenYear() {
        // Only year and month are chosen here: index 25 is 2098 (2073 plus 25), and index 1 is
        // Jestha.
        Activity_DCR a = open(null, 25, 1); // 2098 Jestha: the last year
        Spinner days = a.findViewById(R.id.spinner_day);
        // getNoOfDays takes the two-digit year, 98 for 2098, and the month counted from 1.
        assertEquals(new DateConverter().getNoOfDays(98, 2), days.getAdapter().getCount());
        // Year index 11 is 2084.
        chooseDate(a, LISTS, DCRTest::refetch, 11); // 2084 Jestha has 31 days, 2085's has 32
        assertEquals(new DateConverter().getNoOfDays(84, 2), days.getAdapter().getCount());
    }
}
