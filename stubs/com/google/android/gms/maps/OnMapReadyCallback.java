// Stand-in for the Google Maps SDK's OnMapReadyCallback: receives the stand-in GoogleMap once
// SupportMapFragment has it. No Play services here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
