/*
 * Holds one staff report entry: ids, route number, total distance and a review flag as ints, and
 * name, photo, designation, headquarters, date and worked-with as strings. DCRStaffAdapter
 * displays most of these and passes id, staff_id, dcr_date and is_review on to the detail screen.
 */
package com.quanora.aryamanager.DCR;

public class DCRStaffModel {
    /**
     * All numeric fields are primitive ints, so they are never null; is_review is an int rather
     * than a boolean and is passed on unchanged as an int extra.
     */
    int id, staff_id, route_no, total_distance, is_review;
    String fullname, photo, designation, headquarter, dcr_date, workedWith;

    /**
     * Five ints come before six strings, so a call that swaps two ints, such as route_no and
     * total_distance, or two strings still compiles and shows the wrong value.
     */
    public DCRStaffModel(int id, int staff_id, int route_no, int total_distance, int is_review, String fullname, String photo, String designation, String headquarter, String dcr_date, String workedWith) {
        this.id = id;
        this.staff_id = staff_id;
        this.route_no = route_no;
        this.total_distance = total_distance;
        this.is_review = is_review;
        this.fullname = fullname;
        this.photo = photo;
        this.designation = designation;
        this.headquarter = headquarter;
        this.dcr_date = dcr_date;
        this.workedWith = workedWith;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getRoute_no() {
        return route_no;
    }

    public void setRoute_no(int route_no) {
        this.route_no = route_no;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }

    public int getIs_review() {
        return is_review;
    }

    public void setIs_review(int is_review) {
        this.is_review = is_review;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getHeadquarter() {
        return headquarter;
    }

    public void setHeadquarter(String headquarter) {
        this.headquarter = headquarter;
    }

    /**
     * dcr_date is kept as a String and shown as given; no date format is parsed or checked here.
     */
    public String getDcr_date() {
        return dcr_date;
    }

    public void setDcr_date(String dcr_date) {
        this.dcr_date = dcr_date;
    }

    public String getWorkedWith() {
        return workedWith;
    }

    public void setWorkedWith(String workedWith) {
        this.workedWith = workedWith;
    }
}
