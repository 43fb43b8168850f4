/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps, a service no machine here
 * has): a marker kept by its GoogleMap.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    /** What the map does for its markers; GoogleMap implements it. */
    public interface Host {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Host mHost;
    private final MarkerOptions mOptions;

    public Marker(Host host, MarkerOptions options) {
        mHost = host;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return mOptions.getIcon();
    }

    public void remove() {
        mHost.removeMarker(this);
    }

    /** Shows the info window again, so it is built anew from the map's InfoWindowAdapter. */
    public void showInfoWindow() {
        mHost.showInfoWindow(this);
    }
}
