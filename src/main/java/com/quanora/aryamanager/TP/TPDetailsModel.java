/*
 * Holds one tour row: its route number, date, route covered and base station. Every field has a
 * getter and setter and is also set by the constructor.
 */
package com.quanora.aryamanager.TP;

public class TPDetailsModel {

    int route_no;
    /**
     * Filled from the response's tour_date field and shown as the row's first column.
     */
    String date;
    String route_covering;
    String base_station;

    public TPDetailsModel(int route_no, String date, String route_covering, String base_station) {
        this.route_no = route_no;
        this.date = date;
        this.route_covering = route_covering;
        this.base_station = base_station;
    }

    public int getRoute_no() {
        return route_no;
    }

    public void setRoute_no(int route_no) {
        this.route_no = route_no;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRoute_covering() {
        return route_covering;
    }

    public void setRoute_covering(String route_covering) {
        this.route_covering = route_covering;
    }

    public String getBase_station() {
        return base_station;
    }

    public void setBase_station(String base_station) {
        this.base_station = base_station;
    }
}
