/*
 * Stand-in for android-maps-utils (com.google.maps.android; the served 0.5 cannot link against the
 * Play services maps stand-in and clusters on camera idle, not on camera change): an item a
 * ClusterManager places.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();
}
