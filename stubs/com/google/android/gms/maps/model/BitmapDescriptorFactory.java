// Stand-in for the Google Maps SDK's BitmapDescriptorFactory: default markers by hue (degrees on
// the colour wheel, red = 0). No Play services here.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
