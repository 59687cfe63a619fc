package com.quanora.aryamanager.Location;

/**
 * One staff entry for LocationStaffAdapter. date is the requested "YYYY-MM-DD" (BS) date, which
 * Activity_LocationView splits into year, month and day.
 */
public class LocationStaffModel {
    int staff_id;
    String fullname, photo, designation, headquarter, date;

    public LocationStaffModel(int staff_id, String fullname, String photo, String designation, String headquarter, String date) {
        this.staff_id = staff_id;
        this.fullname = fullname;
        this.photo = photo;
        this.designation = designation;
        this.headquarter = headquarter;
        this.date = date;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDesignation() {
        return designation;
    }

    public String getHeadquarter() {
        return headquarter;
    }

    public String getDate() {
        return date;
    }
}
