package com.quanora.aryamanager.Activity_Log;

/**
 * One activity-log row for ActivityLogAdapter. The id is accepted but not kept, as nothing reads
 * it. open_url has the form "<type>/<date>/<staff id>".
 */
public class ActivityLogModel {
    String fullname, description, image, created_at, open_url;

    public ActivityLogModel(int id, String fullname, String description, String image, String created_at, String open_url) {
        this.fullname = fullname;
        this.description = description;
        this.image = image;
        this.created_at = created_at;
        this.open_url = open_url;
    }

    public String getFullname() {
        return fullname;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOpen_url() {
        return open_url;
    }
}
