/*
 * Tests the sales executives list and the three per-member reports it opens, against the server,
 * after the @Before step has logged in. For each report the test clicks the first member, picks
 * the matching entry in the AlertDialog list and keeps the started intent. Each kept intent then
 * opens its screen through openOnDate with a by-staff refetch, so the last answer belongs to the
 * chosen date. The server log confirms the request path, and shows checks the header, the rows and
 * the id that the first row passes on.
 */
package com.quanora.aryamanager.SalesExecutive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.DCR.Activity_DCR;
import com.quanora.aryamanager.Expense.Activity_Expense;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;
import com.quanora.aryamanager.TP.Activity_TP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sales executives list and each member's DCR, expense and tour programme opened by staff. */
@RunWith(RobolectricTestRunner.class)
public class SalesExecutiveTest extends ServerTest {
    /**
     * Common prefix of all three report fetches, so unanswered() counts every by-staff request
     * while the spinners change.
     */
    private static final String FETCHES = "GET staff/";

    @Before
    public void openDashboard() {
        StandIn.dashboard();
    }

    /** Checks the member's name in the header and the listed rows' dates, all the member's; returns the first row's record id. */
    private static int shows(Activity a, int id, String... dates) {
        View header = a.findViewById(R.id.relativeLayout_name);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Ram Bahadur Thapa", text(header, R.id.tv_name));
        // Measuring and laying out at 1080 by 4000 pixels binds the rows, so getChildCount counts
        // the bound rows.
        RecyclerView r = laidOut(a, id);
        // The row count must equal the number of dates, so an extra row fails.
        assertEquals(dates.length, r.getChildCount());
        for (int i = 0; i < dates.length; i++) {
            assertEquals("Ram Bahadur Thapa", text(row(r, i), R.id.tv_name));
            assertEquals(dates[i], text(row(r, i), R.id.tv_date));
        }
        // getNextStartedActivity below also removes the intent from the shadow's queue.
        row(r, 0).performClick();
        // Gives 0 if the started intent carries no id.
        return shadowOf(a).getNextStartedActivity().getIntExtra("id", 0);
    }

    @Test
    public void listsStaffAndOpensAMembersReportsByStaff() {
        Activity_SalesExecutive s = Robolectric.buildActivity(Activity_SalesExecutive.class).setup().get();
        RecyclerView staff = laidOut(s, R.id.recycler_staff);
        String[] names = {"Ram Bahadur Thapa", "Sita Sharma", "Hari Prasad Koirala", "Gita Gurung"};
        assertEquals(names.length, staff.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(staff, i), R.id.tv_name));
        }

        // Entry w of the dialog list must open screens[w] and be labelled reports[w].
        Class<?>[] screens = {Activity_DCR.class, Activity_Expense.class, Activity_TP.class};
        String[] reports = {"Daily Call Report", "Expense Statement", "Tour Programme"};
        Intent[] started = new Intent[3];
        for (int w = 0; w < 3; w++) {
            // A fresh dialog is opened for each choice by clicking the first member again.
            row(staff, 0).performClick();
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(reports[w], items.getAdapter().getItem(w));
            // Clicking position w picks the w-th report; the view argument may be null here.
            items.performItemClick(null, w, w);
            // Taking the intent clears it, so each pass reads only the start caused by its own
            // click.
            started[w] = shadowOf(s).getNextStartedActivity();
            assertEquals(screens[w].getName(), started[w].getComponent().getClassName());
            assertTrue(started[w].getBooleanExtra("byStaff", false));
            // Staff id 11 and the name come from the clicked row.
            assertEquals(11, started[w].getIntExtra("staff_id", 0));
            assertEquals("Ram Bahadur Thapa", started[w].getStringExtra("staff_name"));
        }

        // DCR for a day (2083 Poush 3; the blank day comes first)
        Activity_DCR dcr = openOnDate(Activity_DCR.class, started[0], FETCHES, Activity_DCR::fetchDCRDataByStaff, 10, 8, 3);
        // The path carries the date and then the staff id.
        assertTrue(server.log.contains("GET staff/dcr/2083-09-03/11 error=false"));
        assertEquals(101, shows(dcr, R.id.recycler_dcr, "2083-09-03"));
        // expense for the whole month: the blank day sends "2083-09"
        Activity_Expense es = openOnDate(Activity_Expense.class, started[1], FETCHES, Activity_Expense::fetchExpenseByStaffData, 10, 8, 0);
        assertTrue(server.log.contains("GET staff/es/2083-09/11 error=false"));
        assertEquals(401, shows(es, R.id.recycler_expense, "2083-09-03"));
        // tour programme for Poush (after the blank month), then the blank month sends the year "2083"
        Activity_TP tp = openOnDate(Activity_TP.class, started[2], FETCHES, Activity_TP::fetchTPDataByStaff, 10, 9);
        assertTrue(server.log.contains("GET staff/tp/2083-09/11 error=false"));
        assertEquals(301, shows(tp, R.id.recycler_tp, "2083-09"));
        // Sets the already open screen back to year position 10 and the blank month, then fetches
        // again by staff.
        chooseDate(tp, FETCHES, Activity_TP::fetchTPDataByStaff, 10, 0);
        assertTrue(server.log.contains("GET staff/tp/2083/11 error=false"));
        // The year request lists two programmes, shown in month order; the first row passes id
        // 303.
        assertEquals(303, shows(tp, R.id.recycler_tp, "2083-08", "2083-09"));
    }
}
