/*
 * Stand-in for android-maps-utils (com.google.maps.android; the served 0.5 cannot link against the
 * Play services maps stand-in and clusters on camera idle, not on camera change): groups a map's
 * markers into collections, each with its own click listeners and info-window adapter; the map's
 * events are handed to the collection that holds the marker.
 */
package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The library's MarkerManager also implements GoogleMap.OnMarkerDragListener and passes drags to
 * the owning collection. This stub handles only marker clicks, info-window clicks and info
 * windows.
 */
public class MarkerManager implements GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {
    private final GoogleMap mMap;
    private final Map<Marker, Collection> mOwners = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        mMap = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Collection owner = mOwners.get(marker);
        return owner != null && owner.mInfoWindowAdapter != null ? owner.mInfoWindowAdapter.getInfoWindow(marker) : null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Collection owner = mOwners.get(marker);
        return owner != null && owner.mInfoWindowAdapter != null ? owner.mInfoWindowAdapter.getInfoContents(marker) : null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection owner = mOwners.get(marker);
        return owner != null && owner.mMarkerClickListener != null && owner.mMarkerClickListener.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Collection owner = mOwners.get(marker);
        if (owner != null && owner.mInfoWindowClickListener != null) {
            owner.mInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public class Collection {
        private final Set<Marker> mMarkers = new HashSet<>();
        private GoogleMap.InfoWindowAdapter mInfoWindowAdapter;
        private GoogleMap.OnMarkerClickListener mMarkerClickListener;
        private GoogleMap.OnInfoWindowClickListener mInfoWindowClickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = mMap.addMarker(options);
            mMarkers.add(marker);
            mOwners.put(marker, this);
            return marker;
        }

        public boolean remove(Marker marker) {
            if (!mMarkers.remove(marker)) {
                return false;
            }
            mOwners.remove(marker);
            marker.remove();
            return true;
        }

        public Set<Marker> getMarkers() {
            return Collections.unmodifiableSet(mMarkers);
        }

        public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
            mInfoWindowAdapter = adapter;
        }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            mMarkerClickListener = listener;
        }

        public void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
            mInfoWindowClickListener = listener;
        }
    }
}
