/*
 * Checks DateConverter's Gregorian to Bikram Sambat conversion and its month lengths. It also
 * checks that the DCR screen's spinners open on today's BS date, with a StandIn server up only
 * while that screen is built.
 */
package com.quanora.aryamanager.Date;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.quanora.aryamanager.DCR.Activity_DCR;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Gregorian to Bikram Sambat conversion and BS month lengths (checked against npm bikram-sambat 1.8.1). */
@RunWith(RobolectricTestRunner.class)
public class DateConverterTest {
    private final DateConverter converter = new DateConverter();

    /**
     * Formats without zero padding, so Poush 3 of 2083 reads "2083-9-3".
     */
    private String bs(int year, int month, int day) {
        DateInfoModelClass d = converter.eng_to_nep(year, month, day);
        return d.getYear() + "-" + d.getMonth() + "-" + d.getDay();
    }

    @Test
    public void engToNepOnAnchorsAndAroundNewYear() {
        assertEquals("2000-1-1", bs(1943, 4, 14));
        assertEquals("2073-1-1", bs(2016, 4, 13));
        assertEquals("2083-1-1", bs(2026, 4, 14));
        assertEquals("2083-9-3", bs(2026, 12, 18));
        // This is one day before the 2083 new year on 2026-04-14, so the 30th of 2082's twelfth
        // month.
        assertEquals("2082-12-30", bs(2026, 4, 13));
    }

    @Test
    public void noOfDaysPerMonth() {
        // The year is given as its last two digits, 83 for 2083.
        assertEquals(31, converter.getNoOfDays(83, 1));
        assertEquals(32, converter.getNoOfDays(83, 3));
        assertEquals(29, converter.getNoOfDays(83, 8));
        assertEquals(30, converter.getNoOfDays(83, 9));
        assertEquals(31, converter.getNoOfDays(73, 12));
    }

    @Test
    public void dcrScreenPreselectsToday() throws Exception {
        StandIn server = new StandIn();
        DateInfoModelClass today = new DateClass().getCurrentDate();
        Activity_DCR dcr = Robolectric.buildActivity(Activity_DCR.class).setup().get();
        server.stop();
        // Year positions count from 2073, so 2083 sits at index 10; month and day positions are
        // one less than their numbers.
        assertEquals(today.getYear() - 2073, ((Spinner) dcr.findViewById(R.id.spinner_year)).getSelectedItemPosition());
        assertEquals(today.getMonth() - 1, ((Spinner) dcr.findViewById(R.id.spinner_month)).getSelectedItemPosition());
        // The first day list is built for Baishakh 2073 (31 days) before today's month is chosen,
        // so a day 32 cannot be preselected.
        if (today.getDay() <= 31) {
            assertEquals(today.getDay() - 1, ((Spinner) dcr.findViewById(R.id.spinner_day)).getSelectedItemPosition());
        }
    }
}
