/*
 * Gets today's date from the device clock and hands the year, month and day to
 * DateConverter.eng_to_nep, returning whatever that call builds.
 */
package com.quanora.aryamanager.Date;

import java.util.Calendar;

public class DateClass {
    public DateInfoModelClass getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 turns January into 1.
        int currmonth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);

        DateConverter dateConverter = new DateConverter();

        return dateConverter.eng_to_nep(year, currmonth, day);
    }

}
