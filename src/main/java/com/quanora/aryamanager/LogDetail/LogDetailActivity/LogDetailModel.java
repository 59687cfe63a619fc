/*
 * Holds one log entry's values for a list row: a name, a creation datetime string and three
 * Integer flags. The flags are boxed so they can be null, and the adapter treats null the same as
 * a value below 1. The constructor sets every field, and each field can later be replaced through
 * its setter.
 */
package com.quanora.aryamanager.LogDetail.LogDetailActivity;

public class LogDetailModel {
    private String dcr_create_datetime;
    private String fullname;
    /**
     * Boxed Integer rather than int, so it can be null; any reader must check for null before
     * comparing it as a number.
     */
    private Integer is_tp;
    private Integer is_dcr_created;
    private Integer is_es;


    public LogDetailModel(String dcr_create_datetime, String fullname, Integer is_tp, Integer is_dcr_created, Integer is_es) {
        this.dcr_create_datetime = dcr_create_datetime;
        this.fullname = fullname;
        this.is_tp = is_tp;
        this.is_dcr_created = is_dcr_created;
        this.is_es = is_es;
    }

    public String getDcr_create_datetime() {
        return dcr_create_datetime;
    }

    public void setDcr_create_datetime(String dcr_create_datetime) {
        this.dcr_create_datetime = dcr_create_datetime;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public Integer getIs_tp() {
        return is_tp;
    }

    public void setIs_tp(Integer is_tp) {
        this.is_tp = is_tp;
    }

    public Integer getIs_dcr_created() {
        return is_dcr_created;
    }

    public void setIs_dcr_created(Integer is_dcr_created) {
        this.is_dcr_created = is_dcr_created;
    }

    public Integer getIs_es() {
        return is_es;
    }

    public void setIs_es(Integer is_es) {
        this.is_es = is_es;
    }
}
