// Stand-in for the Google Maps SDK's GoogleMap: no Play services here to draw tiles, so the map
// only holds its markers and the last camera move, and tells its SupportMapFragment when they
// change so the fragment can list them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;
    private Runnable onChange;

    GoogleMap() {
    }

    /** Set by SupportMapFragment; run after every change of markers or camera. */
    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    /** The stand-in draws no tiles, so every type looks alike. */
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        changed();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        changed();
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        changed();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The last camera move, or null before the first. */
    public CameraUpdate getCamera() {
        return camera;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
