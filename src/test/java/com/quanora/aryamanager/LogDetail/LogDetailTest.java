package com.quanora.aryamanager.LogDetail;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.LogDetail.LogDetailActivity.LogDetailActivity;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The staff log for a chosen date: whether each member has a TP, a DCR (and its time) and an expense. */
@RunWith(RobolectricTestRunner.class)
public class LogDetailTest {
    private StandIn server;

    @Before
    public void start() throws Exception {
        server = new StandIn();
        StandIn.dashboard();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Fetches begun (each shows a "Fetching" toast) that the stand-in has not answered yet. */
    private long unanswered() {
        // the stand-in may print two requests on one line
        return ShadowToast.shownToastCount() - server.log.stream().mapToLong(l -> l.split("GET staff/log/", -1).length - 1).sum();
    }

    /** Opens the log and picks 2083-09-03, each change's fetches answered before the next. */
    private LogDetailActivity logFor20830903() {
        LogDetailActivity log = Robolectric.buildActivity(LogDetailActivity.class).setup().get();
        int[] spinners = {R.id.spinner_year, R.id.spinner_month, R.id.spinner_day}, pos = {10, 8, 2};
        waitFor(() -> unanswered() == 0);
        for (int i = 0; i < pos.length; i++) {
            ((Spinner) log.findViewById(spinners[i])).setSelection(pos[i]);
            waitFor(() -> unanswered() == 0);
        }
        RecyclerView list = log.findViewById(R.id.recycler_dcr);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Fetching LOG for 2083-09-03", ShadowToast.getTextOfLatestToast());
        return log;
    }

    private static String row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View v = list.findViewHolderForAdapterPosition(i).itemView;
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.tv_name, R.id.is_tp, R.id.is_dcr, R.id.is_es, R.id.dcr_datetime})
            s.append(((TextView) v.findViewById(id)).getText()).append('|');
        return s.toString();
    }

    @Test
    public void showsTpDcrAndExpenseForEachStaff() {
        RecyclerView list = logFor20830903().findViewById(R.id.recycler_dcr);
        assertEquals("Ram Bahadur Thapa|Yes|Yes|Yes|2083-09-03 17:05|", row(list, 0));
        assertEquals("Sita Sharma|Yes|Yes|No|2083-09-03 16:40|", row(list, 1));
        assertEquals("Hari Prasad Koirala|No|No|Yes||", row(list, 2));
        assertEquals("Gita Gurung|No|No|No||", row(list, 3));
    }

    @Test
    public void failedFetchesKeepTheRows() {
        LogDetailActivity log = logFor20830903();
        log.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().putString("apiToken", "expired").commit();
        log.fetchlogData();
        waitFor(() -> "Error fetching LOG.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, ((RecyclerView) log.findViewById(R.id.recycler_dcr)).getAdapter().getItemCount());
        server.stop();
        log.fetchlogData();
        waitFor(() -> "No Internet Connection.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
