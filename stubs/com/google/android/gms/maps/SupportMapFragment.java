// Stand-in for the Google Maps SDK's SupportMapFragment: no Play services here to show a map, so
// the fragment's view is a plain text list of the markers its GoogleMap holds (title and
// position) and of the last camera move, so a person still sees what the map got.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.Locale;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private TextView textView;

    public SupportMapFragment() {
        map.setOnChange(new Runnable() {
            @Override
            public void run() {
                showMarkers();
            }
        });
    }

    /** The stand-in map has nothing to load, so it is ready at once: the callback gets it now. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        textView = new TextView(inflater.getContext());
        int padding = (int) (8 * inflater.getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        scrollView.addView(textView);
        showMarkers();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textView = null;
    }

    private void showMarkers() {
        if (textView == null) {
            return;
        }
        List<Marker> markers = map.getMarkers();
        StringBuilder text = new StringBuilder("Map (no map service here): ")
                .append(markers.size()).append(markers.size() == 1 ? " marker" : " markers");
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            text.append('\n').append(i + 1).append(". ").append(marker.getTitle())
                    .append("  (").append(format(marker.getPosition().latitude))
                    .append(", ").append(format(marker.getPosition().longitude)).append(')');
        }
        CameraUpdate camera = map.getCamera();
        if (camera != null) {
            text.append("\nCentred on ").append(format(camera.getTarget().latitude)).append(", ")
                    .append(format(camera.getTarget().longitude))
                    .append(String.format(Locale.US, ", zoom %.0f", camera.getZoom()));
        }
        textView.setText(text);
    }

    private static String format(double degrees) {
        return String.format(Locale.US, "%.6f", degrees);
    }
}
