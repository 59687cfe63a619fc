// Stand-in for the Google Maps SDK's UiSettings: the stand-in map draws no controls, so the
// settings are only kept. No Play services here.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControls, myLocationButton, compass, rotateGestures, zoomGestures;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }
}
