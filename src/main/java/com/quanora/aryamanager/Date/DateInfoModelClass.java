package com.quanora.aryamanager.Date;

/**
 * A Bikram Sambat date as DateConverter.eng_to_nep returns it: four-digit year, month 1 (Baishakh)
 * to 12 (Chaitra) and day of month, all plain ints so callers can compare them with ==.
 */
public class DateInfoModelClass {
    private final int year;
    private final int month;
    private final int day;

    public DateInfoModelClass(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
