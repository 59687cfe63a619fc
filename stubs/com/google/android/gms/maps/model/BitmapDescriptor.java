// Stand-in for the Google Maps SDK's BitmapDescriptor: a marker icon, which the stand-in map's
// text list does not draw. No Play services here.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
