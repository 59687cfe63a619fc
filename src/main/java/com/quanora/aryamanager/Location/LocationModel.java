package com.quanora.aryamanager.Location;

/**
 * One tracked point for the map. Latitude and longitude stay Strings and are parsed when plotted;
 * track_date is the marker title.
 */
public class LocationModel {
    String track_date, latitude, longitude;

    public LocationModel(String track_date, String latitude, String longitude) {
        this.track_date = track_date;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTrack_date() {
        return track_date;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
