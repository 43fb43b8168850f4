/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps, a service no machine here
 * has): the map object. It keeps the camera and the markers in memory, tells its listeners about
 * camera moves, taps, marker clicks and info-window clicks coming from the placeholder view, and
 * builds info windows through the InfoWindowAdapter.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.common.internal.StubSetting;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap implements Marker.Host {
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        /** true when the listener handled the click; false lets the map show the info window and centre the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationButtonClickListener {
        /** true when the listener handled the click; false lets the map move to the user's location. */
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private MapSurface mSurface;
    private CameraPosition mCamera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private final List<Marker> mMarkers = new ArrayList<>();
    private Marker mInfoWindowMarker;
    private boolean mMyLocationEnabled;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMyLocationButtonClickListener mOnMyLocationButtonClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    GoogleMap(MapSurface surface) {
        attach(surface);
    }

    void attach(MapSurface surface) {
        mSurface = surface;
        surface.setMap(this);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(mCamera), true);
    }

    /** The placeholder has no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void stopAnimation() {
    }

    void setCamera(CameraPosition camera, boolean notify) {
        mCamera = camera;
        mSurface.refresh();
        if (notify && mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(camera);
        }
    }

    void zoomBy(float step) {
        moveCamera(new CameraUpdate(null, Float.NaN, step));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mSurface.refresh();
        return marker;
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // The stub makes no permission check here; the library throws SecurityException when
        // neither location permission has been granted.
        mMyLocationEnabled = enabled;
        mSurface.refresh();
    }

    boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        mOnMyLocationButtonClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    // Marker.Host

    @Override
    public void removeMarker(Marker marker) {
        if (marker == mInfoWindowMarker) {
            hideInfoWindow(marker);
        }
        mMarkers.remove(marker);
        mSurface.refresh();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (!mMarkers.contains(marker)) {
            return;
        }
        View window = mInfoWindowAdapter != null ? mInfoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoContents(marker);
        }
        // With no adapter, or with both adapter methods returning null, the stub shows no window
        // at all; the library then shows its default window with the marker's title and snippet.
        mInfoWindowMarker = window != null ? marker : null;
        mSurface.showInfoWindow(window);
    }

    private void hideInfoWindow(Marker marker) {
        if (marker == mInfoWindowMarker) {
            mInfoWindowMarker = null;
            mSurface.showInfoWindow(null);
        }
    }

    Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    // Events from the placeholder view

    void onMarkerTap(Marker marker) {
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (mMarkers.contains(marker)) {
            showInfoWindow(marker);
            moveCamera(new CameraUpdate(marker.getPosition(), Float.NaN, 0));
        }
    }

    void onMapTap(LatLng latLng) {
        if (mInfoWindowMarker != null) {
            hideInfoWindow(mInfoWindowMarker);
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }

    void onInfoWindowTap() {
        if (mInfoWindowMarker != null && mOnInfoWindowClickListener != null) {
            mOnInfoWindowClickListener.onInfoWindowClick(mInfoWindowMarker);
        }
    }

    void onMyLocationTap() {
        if (mOnMyLocationButtonClickListener != null && mOnMyLocationButtonClickListener.onMyLocationButtonClick()) {
            return;
        }
        // The camera goes to the configured last location rather than to a live fix, and with no
        // location set the tap does nothing.
        double[] location = StubSetting.lastLocation();
        if (location != null) {
            moveCamera(new CameraUpdate(new LatLng(location[0], location[1]), Float.NaN, 0));
        }
    }
}
