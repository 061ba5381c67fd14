package com.google.android.gms.maps.model;

/**
 * Replacement of the Google Maps SDK's LatLng (no public registry serves that SDK): a point as latitude and
 * longitude in degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
