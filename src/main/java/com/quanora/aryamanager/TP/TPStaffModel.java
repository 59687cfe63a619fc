package com.quanora.aryamanager.TP;

/**
 * One staff tour programme for TPStaffAdapter. id, staff_id and is_review go into the detail
 * intent as int extras. The review getter is getIsReview, not getIs_review as in the DCR models.
 */
public class TPStaffModel {
    int id, staff_id, is_review;
    /**
     * image is returned by getPhoto and tour_month by getDate.
     */
    String full_name, image, designation, headquater, tour_month;

    public TPStaffModel(int id, int staff_id, int is_review, String full_name, String image, String designation, String headquater, String tour_month) {
        this.id = id;
        this.staff_id = staff_id;
        this.is_review = is_review;
        this.full_name = full_name;
        this.image = image;
        this.designation = designation;
        this.headquater = headquater;
        this.tour_month = tour_month;
    }

    public int getId() {
        return id;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public int getIsReview() {
        return is_review;
    }

    public String getFullname() {
        return full_name;
    }

    public String getPhoto() {
        return image;
    }

    public String getDesignation() {
        return designation;
    }

    public String getHeadquarter() {
        return headquater;
    }

    public String getDate() {
        return tour_month;
    }
}
