/*
 * Stand-in for android-maps-utils (com.google.maps.android; the served 0.5 cannot link against the
 * Play services maps stand-in and clusters on camera idle, not on camera change): shows a group of
 * more than four items as one marker with the count, and every other item as a marker of its own.
 * Subclasses style the markers before they are added. Markers of items that stay single are kept.
 */
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private static final int MIN_CLUSTER_SIZE = 4;

    private final float mDensity;
    private final MarkerManager.Collection mMarkers;
    private final MarkerManager.Collection mClusterMarkers;
    private final Map<T, Marker> mItemMarkers = new HashMap<>();
    private final Map<Marker, T> mMarkerItems = new HashMap<>();
    private ClusterManager.OnClusterItemClickListener<T> mItemClickListener;
    private ClusterManager.OnClusterItemInfoWindowClickListener<T> mItemInfoWindowClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mMarkers = clusterManager.getMarkerCollection();
        mClusterMarkers = clusterManager.getClusterMarkerCollection();
    }

    @Override
    public void onAdd() {
        // Listeners are set only on the item markers, so a click on a group marker reaches no
        // listener. The library's renderer also routes group-marker clicks to a cluster click
        // listener.
        mMarkers.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                T item = mMarkerItems.get(marker);
                return item != null && mItemClickListener != null && mItemClickListener.onClusterItemClick(item);
            }
        });
        mMarkers.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                T item = mMarkerItems.get(marker);
                if (item != null && mItemInfoWindowClickListener != null) {
                    mItemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
                }
            }
        });
    }

    @Override
    public void onRemove() {
        mMarkers.setOnMarkerClickListener(null);
        mMarkers.setOnInfoWindowClickListener(null);
        for (Marker marker : mMarkerItems.keySet()) {
            mMarkers.remove(marker);
        }
        for (Marker marker : new ArrayList<>(mClusterMarkers.getMarkers())) {
            mClusterMarkers.remove(marker);
        }
        mItemMarkers.clear();
        mMarkerItems.clear();
    }

    @Override
    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    @Override
    public void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener) {
        mItemInfoWindowClickListener = listener;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > MIN_CLUSTER_SIZE;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /** Draws the group's count on a circle. */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        int size = (int) (40 * mDensity);
        Bitmap bubble = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bubble);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF0099CC);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * mDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // The exact count is drawn on one fixed colour. The library's default icon buckets counts
        // (such as "10+") and tints the bubble by bucket.
        canvas.drawText(String.valueOf(cluster.getSize()), size / 2f, size / 2f + 5 * mDensity, paint);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bubble));
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Markers are removed and added at once, with no animation. The library animates markers
        // as they split and merge, and renders in the background.
        for (Marker marker : new ArrayList<>(mClusterMarkers.getMarkers())) {
            mClusterMarkers.remove(marker);
        }
        Set<T> singles = new HashSet<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                mClusterMarkers.addMarker(options);
            } else {
                singles.addAll(cluster.getItems());
            }
        }
        for (T item : new ArrayList<>(mItemMarkers.keySet())) {
            if (!singles.contains(item)) {
                Marker marker = mItemMarkers.remove(item);
                mMarkerItems.remove(marker);
                mMarkers.remove(marker);
            }
        }
        for (T item : singles) {
            if (!mItemMarkers.containsKey(item)) {
                MarkerOptions options = new MarkerOptions().position(item.getPosition());
                onBeforeClusterItemRendered(item, options);
                Marker marker = mMarkers.addMarker(options);
                mItemMarkers.put(item, marker);
                mMarkerItems.put(marker, item);
            }
        }
    }
}
