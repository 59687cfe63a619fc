package com.quanora.aryamanager.DCR;

/**
 * One spinner entry for the year, month or day pickers: an int id matched against the date
 * numbers, and the text shown.
 */
public class DCRDateModel {
    int id;
    String value;

    public DCRDateModel(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
