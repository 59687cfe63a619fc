/*
 * Robolectric tests of the dashboard's activity-log list. The setup opens the dashboard, waits
 * until seven log rows have arrived, then takes the laid-out list so each position has a view
 * holder. One test taps rows and checks which detail screen starts and which extras it carries.
 * The other checks each row's margin image, both as first bound and after a holder is rebound to
 * another position.
 */
package com.quanora.aryamanager.Activity_Log;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.DCR.Activity_DCR_Detail;
import com.quanora.aryamanager.Expense.Activity_ExpenseDetail;
import com.quanora.aryamanager.Orderpad.Activity_OP_Detail;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;
import com.quanora.aryamanager.TP.Activity_TPDetail;
import com.quanora.aryamanager.activity.Activity_Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's activity log: a tap opens the record's detail screen; the margin between rows. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLogTest extends ServerTest {
    private Activity_Main main;
    private RecyclerView list;

    @Before
    public void openActivityLog() {
        main = StandIn.dashboard().get();
        RecyclerView log = main.findViewById(R.id.recycler_activities);
        // newest first: es/11, dcr/11, dcr/12, op/11, "" (staff 14), tp/2083-09/12, dcr/13
        waitFor(() -> log.getAdapter().getItemCount() == 7);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // step must come before any tap or margin check.
        list = laidOut(main, R.id.recycler_activities);
    }

    /** Taps row i and returns the detail screen it starts, checking its id, staff_id and date extras. */
    private Intent tap(int i, Class<?> screen, int id, int staffId, String date) {
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Peeking does not consume the started intent, and the getNext call below does, so the
        // next tap sees only its own start.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A missing extra reads as 0, so an absent id or staff_id fails every check here, because
        // none of the expected values is 0.
        assertEquals(id, started.getIntExtra("id", 0));
        assertEquals(staffId, started.getIntExtra("staff_id", 0));
        assertEquals(date, started.getStringExtra("date"));
        return started;
    }

    @Test
    public void tapOpensEachRecordsDetail() {
        // Row 4 is the entry with the empty open_url, so tapping it must start nothing. Idling the
        // main looper lets any posted start happen before the null check.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The expense detail also carries its own fields, such as fare as a double and
        // daily_allowance_out as an int.
        Intent es = tap(0, Activity_ExpenseDetail.class, 401, 11, "2083-09-03");
        assertEquals(210.0, es.getDoubleExtra("fare", 0), 0);
        assertEquals(300, es.getIntExtra("daily_allowance_out", 0));
        assertEquals("Lakeside, Pokhara", es.getStringExtra("place_worked"));
        tap(3, Activity_OP_Detail.class, 201, 11, "2083-09-03");
        // The tour-programme date is a year and month, "2083-09", not a full day.
        tap(5, Activity_TPDetail.class, 302, 12, "2083-09");
        tap(1, Activity_DCR_Detail.class, 101, 11, "2083-09-03");
    }

    @Test
    public void marginShowsOnEveryRowButTheLastAfterRebinding() {
        // Row 6 is the last of the seven rows, so it alone expects GONE.
        for (int i = 0; i < 7; i++) {
            View margin = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgView_margin);
            assertEquals("row " + i, i == 6 ? View.GONE : View.VISIBLE, margin.getVisibility());
        }
        // the last row's holder recycled for the first row
        ActivityLogAdapter.MyViewHolder last = (ActivityLogAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(6);
        ((ActivityLogAdapter) list.getAdapter()).onBindViewHolder(last, 0);
        // Rebinding must set the margin back to VISIBLE and not only hide it, or a recycled last
        // row would lose its margin.
        assertEquals(View.VISIBLE, last.itemView.findViewById(R.id.imgView_margin).getVisibility());
    }
}
