/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps, a service no machine here
 * has): hears when a map can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
