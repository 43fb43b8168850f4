/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps, a service no machine here
 * has): a move of the camera: to a target, to a zoom level, or by a zoom step.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;
    private final float mZoomBy;

    /** target null keeps the target, zoom NaN keeps the zoom; zoomBy is added after. */
    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        mTarget = target;
        mZoom = zoom;
        mZoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition from) {
        float zoom = (Float.isNaN(mZoom) ? from.zoom : mZoom) + mZoomBy;
        zoom = Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
        return new CameraPosition(mTarget != null ? mTarget : from.target, zoom, from.tilt, from.bearing);
    }
}
