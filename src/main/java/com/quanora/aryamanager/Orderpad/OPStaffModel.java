package com.quanora.aryamanager.Orderpad;

/**
 * One order pad for OPStaffAdapter. The constructor takes every list field in Activity_OP's order,
 * but keeps only what the row and the detail intent use; order_from, bill_no, pan_no, address,
 * transporter, payment_deadline and remark are dropped.
 */
public class OPStaffModel {
    int id, staff_id, is_review;
    String full_name, image, order_date, designation, headquater;

    public OPStaffModel(int id, int staff_id, String full_name, String image, String order_from, String bill_no, String pan_no, String address, String transporter,
                        String order_date, String payment_deadline, String remark, String designation, String headquater, int is_review) {
        this.id = id;
        this.staff_id = staff_id;
        this.full_name = full_name;
        this.image = image;
        this.order_date = order_date;
        this.designation = designation;
        this.headquater = headquater;
        this.is_review = is_review;
    }

    public int getId() {
        return id;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public int getIs_review() {
        return is_review;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getImage() {
        return image;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getDesignation() {
        return designation;
    }

    public String getHeadquater() {
        return headquater;
    }
}
