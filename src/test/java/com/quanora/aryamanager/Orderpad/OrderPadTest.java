/*
 * Tests the order-pad list and its detail against the server that ServerTest starts fresh before
 * each test, once the @Before step has logged in and the staff table is loaded. listFor20830903
 * opens Activity_OP through openOnDate, which sets the year, month and day spinners one at a time
 * and waits after each until every fetch that raised a toast has been logged by the server. detail
 * starts Activity_OP_Detail from intent extras and waits until its one order is bound. Tests read
 * the rows, open the products dialog, press accept and count the server's log lines, and one test
 * answers every request from a fixed JSON body.
 */
package com.quanora.aryamanager.Orderpad;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order-pad list for a chosen date and its detail: orders, products dialog, accept. */
@RunWith(RobolectricTestRunner.class)
public class OrderPadTest extends ServerTest {
    @Before
    public void openDashboard() {
        // Gives the screens a logged-in user and a filled staff table before any of them fetches.
        StandIn.dashboard();
    }

    /** Opens the list and picks 2083-09-03, each change's fetches answered before the next. */
    private RecyclerView listFor20830903() {
        // 10, 8 and 2 are the year, month and day spinner positions; the toast checked below shows
        // the date they produce. Only requests starting with "GET staff/op/" count as answered.
        Activity_OP op = openOnDate(Activity_OP.class, null, "GET staff/op/", 10, 8, 2);
        RecyclerView list = op.findViewById(R.id.recycler_dcr);
        // Rows appear only after the answer is handled on the main looper, so waitFor idles it
        // until both order pads are bound.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The latest toast belongs to the last spinner change, so it names the date that was
        // finally chosen.
        assertEquals("Fetching OP for 2083-09-03", ShadowToast.getTextOfLatestToast());
        return list;
    }

    private static Activity_OP_Detail detail(int id, int staffId) {
        // The same four extras the list passes when a row is clicked, as checked in the test
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_OP_Detail.class)
                .putExtra("id", id).putExtra("date", "2083-09-03").putExtra("staff_id", staffId).putExtra("is_review", 0);
        Activity_OP_Detail d = Robolectric.buildActivity(Activity_OP_Detail.class, intent).setup().get();
        RecyclerView orders = d.findViewById(R.id.recycler_view_retailer);
        // The detail fetch is asynchronous; this waits until exactly one order is bound.
        waitFor(() -> orders.getAdapter().getItemCount() == 1);
        return d;
    }

    @Test
    public void listsOrderPadsForChosenDateAndOpensDetail() {
        RecyclerView list = listFor20830903();
        // Name, designation and headquarter; texts() ends every value with '|', hence the trailing
        // bar in the expected strings.
        int[] ids = {R.id.tv_name, R.id.tv_designation, R.id.tv_hq};
        assertEquals("Ram Bahadur Thapa|Medical Representative|Pokhara|", texts(row(list, 0), ids));
        assertEquals("Sita Sharma|Senior Medical Representative|Kathmandu|", texts(row(list, 1), ids));
        // Robolectric records the started activity instead of launching it, so the intent can be
        // read back.
        row(list, 1).performClick();
        // The list's context is the hosting Activity_OP, whose shadow holds the started intent.
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Activity_OP_Detail.class.getName(), next.getComponent().getClassName());
        // The second row passes order id 202, the chosen date, that member's staff id 12 and
        // is_review 0.
        assertEquals("202 2083-09-03 12 0", next.getIntExtra("id", -1) + " " + next.getStringExtra("date") + " "
                + next.getIntExtra("staff_id", -1) + " " + next.getIntExtra("is_review", -1));
    }

    @Test
    public void detailShowsOrdersProductsAndAccepts() {
        Activity_OP_Detail d = detail(201, 11);
        View order = row(d.findViewById(R.id.recycler_view_retailer), 0);
        // The three texts the order row shows, before its tv_4 is clicked.
        assertEquals("Fewa Pharmacy|Gandaki Cargo|B-2083-201|", texts(order, R.id.tv_1, R.id.tv_2, R.id.tv_3));

        // Clicking tv_4 opens the products dialog, taken below as the latest shown dialog.
        order.findViewById(R.id.tv_4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView products = dialog.findViewById(R.id.listviewop);
        ListAdapter adapter = products.getAdapter();
        assertEquals(2, adapter.getCount());
        int[] ids = {R.id.tv_name, R.id.tv_category, R.id.tv_quantity, R.id.tv_price, R.id.tv_amount};
        // getView with a null convertView inflates a fresh row; the amount is quantity times
        // price, 10 × 12.5 = 125.0.
        assertEquals("Pantop 40|Tablet|10|12.5|125.0|", texts(adapter.getView(0, null, products), ids));
        // 5 × 85 = 425.0 for the second product.
        assertEquals("Cetrizin Syrup|Syrup|5|85|425.0|", texts(adapter.getView(1, null, products), ids));
        // The total is the sum of the amounts: 125.0 + 425.0 = 550.0.
        assertEquals("550.0", ((TextView) dialog.findViewById(R.id.tv_gift_quantity)).getText().toString());

        d.findViewById(R.id.btn_accept).performClick();
        // The accepted banner appears only after the server's answer is handled.
        waitFor(() -> d.findViewById(R.id.rellay_accepted).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.btn_accept).getVisibility());
        // Exactly one review POST, with is_review=1 and no error, reached the server.
        assertEquals(1, requests("POST staff/op/11/201/review is_review=1 error=false"));
    }

    @Test
    public void productTotalShowsWhereTheDecimalSeparatorIsAComma() throws Exception {
        // Every request, the detail fetch included, gets this body: one order with one product of
        // quantity 3 at price 2.5. The call also points URLS.BASE_URL at the fixed-answer server.
        answerEveryRequestWith("{\"error\":\"false\",\"op\":[{\"order_from\":\"Fewa Pharmacy\",\"transporter\":\"T\","
                + "\"bill_no\":\"B\",\"order_date\":\"2083-09-03\",\"address\":\"A\",\"products\":[{\"name\":\"P\","
                + "\"category\":\"C\",\"quantity\":3,\"price\":2.5}]}]}");
        // Kept so that the finally block can restore it.
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma; the expected "7.5" (3 × 2.5) shows the
        // total is not written in the default locale's format.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity_OP_Detail d = detail(201, 11);
            row(d.findViewById(R.id.recycler_view_retailer), 0).findViewById(R.id.tv_4).performClick();
            assertEquals("7.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_quantity)).getText().toString());
        } finally {
            // Restoring in finally keeps the German locale from leaking into later tests in the
            // same JVM, even when an assert fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void refusedAcceptAndFailedListKeepWhatIsShown() {
        Activity_OP_Detail d = detail(202, 11); // order 202 is Sita's: the server refuses it for staff 11
        d.findViewById(R.id.btn_accept).performClick();
        // Waits for both the refused POST in the log and the progress dialog being dismissed, so
        // the checks below see the screen's settled state.
        waitFor(() -> requests("POST staff/op/11/202/review error=true") == 1 && !d.progressDialog.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.rellay_accepted).getVisibility());

        RecyclerView list = listFor20830903();
        Activity_OP op = (Activity_OP) list.getContext();
        // commit() writes at once, so the next fetch already sends a token the server refuses.
        op.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().putString("apiToken", "expired").commit();
        op.fetchOPData();
        // The list screen's error toast reads "Error fetching DCR."; the exact text is matched.
        waitFor(() -> "Error fetching DCR.".equals(ShadowToast.getTextOfLatestToast()));
        // The two rows shown before the refused fetch are kept.
        assertEquals(2, list.getAdapter().getItemCount());
        // Stopping the server process makes the next fetch fail to connect.
        server.stop();
        op.fetchOPData();
        // A connection failure is reported with its own toast, not the error toast above.
        waitFor(() -> "No Internet Connection.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
