package com.quanora.aryamanager.Orderpad;

/**
 * One spinner entry for the year, month or day pickers: an int id matched against the date
 * numbers, and the text shown.
 */
public class OPDateModel {
    int id;
    String value;

    public OPDateModel(int id, String value) {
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
