/*
 * Stand-in for android-maps-utils (com.google.maps.android; the served 0.5 cannot link against the
 * Play services maps stand-in and clusters on camera idle, not on camera change): keeps the items,
 * groups those that lie within 100dp of each other at the camera's zoom, and lets the renderer
 * show the groups. Set as the map's camera, marker-click and info-window-click listener, it
 * reclusters when the zoom changes and hands clicks to its marker collections.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    private static final float CLUSTER_DISTANCE_DP = 100;

    private final GoogleMap mMap;
    private final float mDensity;
    private final MarkerManager mMarkerManager;
    private final MarkerManager.Collection mMarkers;
    private final MarkerManager.Collection mClusterMarkers;
    private final List<T> mItems = new ArrayList<>();
    private ClusterRenderer<T> mRenderer;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;
    private OnClusterItemInfoWindowClickListener<T> mOnClusterItemInfoWindowClickListener;
    private float mClusteredZoom = -1;

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    public ClusterManager(Context context, GoogleMap map) {
        mMap = map;
        mDensity = context.getResources().getDisplayMetrics().density;
        mMarkerManager = new MarkerManager(map);
        mMarkers = mMarkerManager.newCollection();
        mClusterMarkers = mMarkerManager.newCollection();
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
        mRenderer.onAdd();
    }

    public MarkerManager getMarkerManager() {
        return mMarkerManager;
    }

    /** The markers of single items. */
    public MarkerManager.Collection getMarkerCollection() {
        return mMarkers;
    }

    /** The markers of groups. */
    public MarkerManager.Collection getClusterMarkerCollection() {
        return mClusterMarkers;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        mRenderer.setOnClusterItemClickListener(null);
        mRenderer.setOnClusterItemInfoWindowClickListener(null);
        mRenderer.onRemove();
        mRenderer = renderer;
        mRenderer.onAdd();
        mRenderer.setOnClusterItemClickListener(mOnClusterItemClickListener);
        mRenderer.setOnClusterItemInfoWindowClickListener(mOnClusterItemInfoWindowClickListener);
        cluster();
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
        mRenderer.setOnClusterItemClickListener(listener);
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        mOnClusterItemInfoWindowClickListener = listener;
        mRenderer.setOnClusterItemInfoWindowClickListener(listener);
    }

    /** Adds the items (an item already held is not added twice); cluster() shows them. */
    public void addItems(Collection<T> items) {
        for (T item : items) {
            if (!mItems.contains(item)) {
                mItems.add(item);
            }
        }
    }

    /** Groups the items at the camera's zoom and hands the groups to the renderer. */
    public void cluster() {
        // Clustering runs at once on the calling thread and the renderer gets the groups before
        // this method returns. The library's cluster() instead runs its algorithm in a background
        // task and renders afterwards.
        float zoom = mMap.getCameraPosition().zoom;
        mClusteredZoom = zoom;
        double size = 256 * mDensity * Math.pow(2, zoom);
        double reach = CLUSTER_DISTANCE_DP * mDensity / 2;
        List<double[]> points = new ArrayList<>();
        for (T item : mItems) {
            points.add(project(item.getPosition(), size));
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        boolean[] taken = new boolean[mItems.size()];
        for (int i = 0; i < mItems.size(); i++) {
            if (taken[i]) {
                continue;
            }
            StaticCluster<T> cluster = new StaticCluster<>(mItems.get(i).getPosition());
            // An item joins the first group whose seed lies within reach on both axes, and it
            // stays in that group. The library's distance-based algorithm moves an item to
            // whichever candidate cluster is nearest.
            for (int j = i; j < mItems.size(); j++) {
                if (!taken[j] && Math.abs(points.get(j)[0] - points.get(i)[0]) <= reach
                        && Math.abs(points.get(j)[1] - points.get(i)[1]) <= reach) {
                    taken[j] = true;
                    cluster.mItems.add(mItems.get(j));
                }
            }
            clusters.add(cluster);
        }
        mRenderer.onClustersChanged(clusters);
    }

    /** Web-Mercator world coordinates for a world of the given size. */
    private static double[] project(LatLng latLng, double size) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.latitude))));
        return new double[]{(latLng.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (mRenderer instanceof GoogleMap.OnCameraChangeListener) {
            ((GoogleMap.OnCameraChangeListener) mRenderer).onCameraChange(position);
        }
        if (position.zoom != mClusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return mMarkerManager.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        mMarkerManager.onInfoWindowClick(marker);
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng mPosition;
        final List<T> mItems = new ArrayList<>();

        StaticCluster(LatLng position) {
            mPosition = position;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public Collection<T> getItems() {
            return mItems;
        }

        @Override
        public int getSize() {
            return mItems.size();
        }
    }
}
