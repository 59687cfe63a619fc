package com.quanora.aryamanager.SalesExecutive;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanora.aryamanager.DCR.Activity_DCR;
import com.quanora.aryamanager.Expense.Activity_Expense;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.StandIn;
import com.quanora.aryamanager.TP.Activity_TP;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sales executives list and each member's DCR, expense and tour programme opened by staff. */
@RunWith(RobolectricTestRunner.class)
public class SalesExecutiveTest {
    private StandIn server;
    private int toasts, lines;

    @Before
    public void start() throws Exception {
        server = new StandIn();
        StandIn.dashboard();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The server's log; concurrent requests can share a line, so it is searched as one text. */
    private String log() {
        return String.join("\n", server.log);
    }

    private long lists() {
        return log().split("GET staff/", -1).length - 1;
    }

    private <T extends Activity> T open(Class<T> c, Intent in, Consumer<T> refetch, int... pos) {
        toasts = ShadowToast.shownToastCount();
        lines = (int) lists();
        T a = Robolectric.buildActivity(c, in).setup().get();
        pick(a, refetch, pos);
        return a;
    }

    /** Selects year, month(, day) positions; once each fetch ("Fetching" toast) is answered, refreshes so the last answer is the chosen date's. */
    private <T extends Activity> void pick(T a, Consumer<T> refetch, int... pos) {
        int[] ids = {R.id.spinner_year, R.id.spinner_month, R.id.spinner_day};
        for (int i = 0; i < pos.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ((Spinner) a.findViewById(ids[i])).setSelection(pos[i]);
        }
        SwipeRefreshLayout refresh = a.findViewById(R.id.swipeRefreshLayout);
        Runnable quiet = () -> waitFor(() -> !refresh.isRefreshing() && ShadowToast.shownToastCount() - toasts == lists() - lines);
        quiet.run();
        refetch.accept(a);
        quiet.run();
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        r.measure(0, 0);
        r.layout(0, 0, 1080, 4000);
        return r;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Checks the member's name in the header and the listed rows' dates, all the member's; returns the first row's record id. */
    private static int shows(Activity a, int id, String... dates) {
        View header = a.findViewById(R.id.relativeLayout_name);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Ram Bahadur Thapa", text(header, R.id.tv_name));
        RecyclerView r = list(a, id);
        assertEquals(dates.length, r.getChildCount());
        for (int i = 0; i < dates.length; i++) {
            View row = r.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("Ram Bahadur Thapa", text(row, R.id.tv_name));
            assertEquals(dates[i], text(row, R.id.tv_date));
        }
        r.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(a).getNextStartedActivity().getIntExtra("id", 0);
    }

    @Test
    public void listsStaffAndOpensAMembersReportsByStaff() {
        Activity_SalesExecutive s = Robolectric.buildActivity(Activity_SalesExecutive.class).setup().get();
        RecyclerView staff = list(s, R.id.recycler_staff);
        String[] names = {"Ram Bahadur Thapa", "Sita Sharma", "Hari Prasad Koirala", "Gita Gurung"};
        assertEquals(names.length, staff.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(staff.findViewHolderForAdapterPosition(i).itemView, R.id.tv_name));
        }

        Class<?>[] screens = {Activity_DCR.class, Activity_Expense.class, Activity_TP.class};
        String[] reports = {"Daily Call Report", "Expense Statement", "Tour Programme"};
        Intent[] started = new Intent[3];
        for (int w = 0; w < 3; w++) {
            staff.findViewHolderForAdapterPosition(0).itemView.performClick();
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(reports[w], items.getAdapter().getItem(w));
            items.performItemClick(null, w, w);
            started[w] = shadowOf(s).getNextStartedActivity();
            assertEquals(screens[w].getName(), started[w].getComponent().getClassName());
            assertTrue(started[w].getBooleanExtra("byStaff", false));
            assertEquals(11, started[w].getIntExtra("staff_id", 0));
            assertEquals("Ram Bahadur Thapa", started[w].getStringExtra("staff_name"));
        }

        // DCR for a day (2083 Poush 3; the blank day comes first)
        Activity_DCR dcr = open(Activity_DCR.class, started[0], Activity_DCR::fetchDCRDataByStaff, 10, 8, 3);
        assertTrue(log().contains("GET staff/dcr/2083-09-03/11 error=false"));
        assertEquals(101, shows(dcr, R.id.recycler_dcr, "2083-09-03"));
        // expense for the whole month: the blank day sends "2083-09"
        Activity_Expense es = open(Activity_Expense.class, started[1], Activity_Expense::fetchExpenseByStaffData, 10, 8, 0);
        assertTrue(log().contains("GET staff/es/2083-09/11 error=false"));
        assertEquals(401, shows(es, R.id.recycler_expense, "2083-09-03"));
        // tour programme for Poush (after the blank month), then the blank month sends the year "2083"
        Activity_TP tp = open(Activity_TP.class, started[2], Activity_TP::fetchTPDataByStaff, 10, 9);
        assertTrue(log().contains("GET staff/tp/2083-09/11 error=false"));
        assertEquals(301, shows(tp, R.id.recycler_tp, "2083-09"));
        pick(tp, Activity_TP::fetchTPDataByStaff, 10, 0);
        assertTrue(log().contains("GET staff/tp/2083/11 error=false"));
        assertEquals(303, shows(tp, R.id.recycler_tp, "2083-08", "2083-09"));
    }
}
