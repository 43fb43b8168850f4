/*
 * Stand-in for android-maps-utils (com.google.maps.android; the served 0.5 cannot link against the
 * Play services maps stand-in and clusters on camera idle, not on camera change): items close
 * together on the map at the current zoom.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
