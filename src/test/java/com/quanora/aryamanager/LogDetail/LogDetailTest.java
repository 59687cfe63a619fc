/*
 * Tests the staff log for 2083-09-03: each member's TP, DCR and expense flags with the DCR time,
 * and that failed fetches keep the rows. logFor20830903 opens the screen on the date positions,
 * then waits for all four rows and the announcing toast.
 */
package com.quanora.aryamanager.LogDetail;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.LogDetail.LogDetailActivity.LogDetailActivity;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The staff log for a chosen date: whether each member has a TP, a DCR (and its time) and an expense. */
@RunWith(RobolectricTestRunner.class)
public class LogDetailTest extends ServerTest {
    @Before
    public void openDashboard() {
        StandIn.dashboard();
    }

    /** Opens the log and picks 2083-09-03, each change's fetches answered before the next. */
    private LogDetailActivity logFor20830903() {
        // Positions 10, 8, 2 are 2083 Poush 3.
        LogDetailActivity log = openOnDate(LogDetailActivity.class, null, "GET staff/log/", 10, 8, 2);
        RecyclerView list = log.findViewById(R.id.recycler_dcr);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Fetching LOG for 2083-09-03", ShadowToast.getTextOfLatestToast());
        return log;
    }

    /** Row i's name and its TP, DCR, expense and DCR time columns. */
    private static String columns(RecyclerView list, int i) {
        // Going by the expected strings, each column is followed by '|', so a member without a DCR
        // time ends in "||".
        return texts(row(list, i), R.id.tv_name, R.id.is_tp, R.id.is_dcr, R.id.is_es, R.id.dcr_datetime);
    }

    @Test
    public void showsTpDcrAndExpenseForEachStaff() {
        RecyclerView list = logFor20830903().findViewById(R.id.recycler_dcr);
        assertEquals("Ram Bahadur Thapa|Yes|Yes|Yes|2083-09-03 17:05|", columns(list, 0));
        assertEquals("Sita Sharma|Yes|Yes|No|2083-09-03 16:40|", columns(list, 1));
        assertEquals("Hari Prasad Koirala|No|No|Yes||", columns(list, 2));
        assertEquals("Gita Gurung|No|No|No||", columns(list, 3));
    }

    @Test
    public void failedFetchesKeepTheRows() {
        LogDetailActivity log = logFor20830903();
        // An expired token gives the server error toast, and the four rows stay.
        log.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().putString("apiToken", "expired").commit();
        log.fetchlogData();
        waitFor(() -> "Error fetching LOG.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, ((RecyclerView) log.findViewById(R.id.recycler_dcr)).getAdapter().getItemCount());
        // With the server stopped, the next fetch gives the connection-failure toast instead.
        server.stop();
        log.fetchlogData();
        waitFor(() -> "No Internet Connection.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
