/*
 * Holds one staff member's expense record for a single date: ids and flags, route and distance,
 * rate and fare, five whole-number allowance amounts, and text fields for the person and the trip.
 * Every field is filled by the one constructor. Getters expose each field, and every field but
 * fare also has a setter. ExpenseStaffAdapter reads these getters to fill a row, to sum the total
 * and to pass each value as an extra to the detail screen.
 */
package com.quanora.aryamanager.Expense;

public class ExpenseStaffModel {



    /**
     * Package-private, so classes in this package can read or write these fields directly,
     * bypassing the accessors.
     */
    int id, staff_id, is_review, route_no, distance_travelled;
    /**
     * Boxed Doubles can be null; the adapter unboxes fare when summing the total, so a null fare
     * fails there, while rate is only passed along as an extra.
     */
    Double rate, fare;
    /**
     * Plain ints, so these amounts hold whole values only, and their sum in the adapter is
     * computed in int before fare is added.
     */
    int daily_allowance_in, daily_allowance_out, daily_allowance_hq, phone_exp, others_exp;

    /**
     * photo is whatever Glide accepts as a load source in the adapter; fullname, designation and
     * headquarter are shown as-is.
     */
    String fullname, photo, designation, headquarter;
    /**
     * expense_date is kept as text and used unchanged for the row's date, the tap toast and the
     * "date" extra.
     */
    String expense_date, place_worked, travel_mode, details_of_bills;

    /**
     * The parameters are positional, and fare comes last even though it is declared next to rate.
     */
    public ExpenseStaffModel(int id, int staff_id, int is_review, int route_no, int distance_travelled, Double rate, int daily_allowance_in, int daily_allowance_out, int daily_allowance_hq, int phone_exp, int others_exp, String fullname, String photo, String designation, String headquarter, String expense_date, String place_worked, String travel_mode, String details_of_bills, Double fare) {
        this.id = id;
        this.staff_id = staff_id;
        this.is_review = is_review;
        this.route_no = route_no;
        this.distance_travelled = distance_travelled;
        this.rate = rate;
        this.daily_allowance_in = daily_allowance_in;
        this.daily_allowance_out = daily_allowance_out;
        this.daily_allowance_hq = daily_allowance_hq;
        this.phone_exp = phone_exp;
        this.others_exp = others_exp;
        this.fullname = fullname;
        this.photo = photo;
        this.designation = designation;
        this.headquarter = headquarter;
        this.expense_date = expense_date;
        this.place_worked = place_worked;
        this.travel_mode = travel_mode;
        this.details_of_bills = details_of_bills;
        this.fare = fare;
    }

    /**
     * There is no setFare, so fare stays at its constructor value for the object's whole life.
     */
    public Double getFare() {
        return fare;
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

    /**
     * Kept as an int and passed unchanged as the "is_review" extra; nothing here limits its range.
     */
    public int getIs_review() {
        return is_review;
    }

    public void setIs_review(int is_review) {
        this.is_review = is_review;
    }

    public int getRoute_no() {
        return route_no;
    }

    public void setRoute_no(int route_no) {
        this.route_no = route_no;
    }

    public int getDistance_travelled() {
        return distance_travelled;
    }

    public void setDistance_travelled(int distance_travelled) {
        this.distance_travelled = distance_travelled;
    }

    /**
     * Only forwarded as the "rate" extra; it plays no part in the adapter's total.
     */
    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    /**
     * The hq, in and out allowances are all added into the adapter's total.
     */
    public int getDaily_allowance_hq() {
        return daily_allowance_hq;
    }

    public void setDaily_allowance_hq(int daily_allowance_hq) {
        this.daily_allowance_hq = daily_allowance_hq;
    }

    public int getDaily_allowance_in() {
        return daily_allowance_in;
    }

    public void setDaily_allowance_in(int daily_allowance_in) {
        this.daily_allowance_in = daily_allowance_in;
    }

    public int getDaily_allowance_out() {
        return daily_allowance_out;
    }

    public void setDaily_allowance_out(int daily_allowance_out) {
        this.daily_allowance_out = daily_allowance_out;
    }

    /**
     * Together with others_exp, this amount is included in the row total.
     */
    public int getPhone_exp() {
        return phone_exp;
    }

    public void setPhone_exp(int phone_exp) {
        this.phone_exp = phone_exp;
    }

    public int getOthers_exp() {
        return others_exp;
    }

    public void setOthers_exp(int others_exp) {
        this.others_exp = others_exp;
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

    public String getExpense_date() {
        return expense_date;
    }

    public void setExpense_date(String expense_date) {
        this.expense_date = expense_date;
    }

    public String getPlace_worked() {
        return place_worked;
    }

    public void setPlace_worked(String place_worked) {
        this.place_worked = place_worked;
    }

    public String getTravel_mode() {
        return travel_mode;
    }

    public void setTravel_mode(String travel_mode) {
        this.travel_mode = travel_mode;
    }

    public String getDetails_of_bills() {
        return details_of_bills;
    }

    public void setDetails_of_bills(String details_of_bills) {
        this.details_of_bills = details_of_bills;
    }
}
