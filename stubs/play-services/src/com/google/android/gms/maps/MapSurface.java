/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps, a service no machine here
 * has): the placeholder map view. A plain background with the markers placed by a Web-Mercator
 * projection of the camera; a drag pans, a tap hits a marker or the map, "+" and "-" zoom, "My
 * location" is the my-location button. The info window sits above its marker and can be tapped.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

class MapSurface extends FrameLayout {
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final FrameLayout mInfoWindow;
    private final Button mMyLocation;
    private final int mTouchSlop;
    private GoogleMap mMap;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private CameraPosition mDragStart;

    MapSurface(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8EFE0);

        LinearLayout zoom = new LinearLayout(context);
        zoom.setOrientation(LinearLayout.VERTICAL);
        zoom.addView(button(context, "+", 1));
        zoom.addView(button(context, "-", -1));
        addView(zoom, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        mMyLocation = button(context, "My location", 0);
        addView(mMyLocation, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        mInfoWindow = new FrameLayout(context);
        mInfoWindow.setVisibility(GONE);
        mInfoWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onInfoWindowTap();
            }
        });
        addView(mInfoWindow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private Button button(Context context, String text, final int zoomStep) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomStep == 0) {
                    mMap.onMyLocationTap();
                } else {
                    mMap.zoomBy(zoomStep);
                }
            }
        });
        return button;
    }

    void setMap(GoogleMap map) {
        mMap = map;
        refresh();
    }

    void refresh() {
        mMyLocation.setVisibility(mMap != null && mMap.isMyLocationEnabled() ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    void showInfoWindow(View window) {
        mInfoWindow.removeAllViews();
        if (window != null) {
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            mInfoWindow.addView(window);
        }
        mInfoWindow.setVisibility(window != null ? VISIBLE : GONE);
        refresh();
    }

    // Web-Mercator projection: the world is 256dp wide at zoom 0 and doubles with each level.

    private double worldSize(float zoom) {
        return 256 * mDensity * Math.pow(2, zoom);
    }

    private PointF world(LatLng latLng, float zoom) {
        double size = worldSize(zoom);
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.latitude))));
        double x = (latLng.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new PointF((float) x, (float) y);
    }

    private LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    /**
     * The projection ignores tilt and bearing, whereas the library's map turns and tilts the view
     * by them.
     */
    PointF toScreen(LatLng latLng) {
        CameraPosition camera = mMap.getCameraPosition();
        PointF point = world(latLng, camera.zoom);
        PointF center = world(camera.target, camera.zoom);
        return new PointF(point.x - center.x + getWidth() / 2f, point.y - center.y + getHeight() / 2f);
    }

    LatLng fromScreen(float x, float y, CameraPosition camera) {
        PointF center = world(camera.target, camera.zoom);
        return fromWorld(center.x + x - getWidth() / 2f, center.y + y - getHeight() / 2f, camera.zoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMap == null) {
            return;
        }
        float radius = 8 * mDensity;
        for (Marker marker : mMap.getMarkers()) {
            PointF point = toScreen(marker.getPosition());
            Drawable icon = marker.getIcon() != null ? marker.getIcon().toDrawable(getContext()) : null;
            if (icon != null && icon.getIntrinsicWidth() > 0) {
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                icon.setBounds((int) (point.x - w / 2f), (int) (point.y - h), (int) (point.x + w / 2f), (int) point.y);
                icon.draw(canvas);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(point.x, point.y - radius, radius, mPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = mMap != null ? mMap.getInfoWindowMarker() : null;
        if (marker != null && mInfoWindow.getVisibility() == VISIBLE) {
            PointF point = toScreen(marker.getPosition());
            int w = mInfoWindow.getMeasuredWidth();
            int h = mInfoWindow.getMeasuredHeight();
            int x = (int) (point.x - w / 2f);
            // The window sits a fixed 20dp above the marker point whatever the icon's height,
            // while the library anchors it to the top of the marker image.
            int y = (int) (point.y - 20 * mDensity - h);
            mInfoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                mDragStart = mMap.getCameraPosition();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                mDragging |= Math.hypot(dx, dy) > mTouchSlop;
                if (mDragging) {
                    LatLng target = fromScreen(getWidth() / 2f - dx, getHeight() / 2f - dy, mDragStart);
                    mMap.setCamera(new CameraPosition(target, mDragStart.zoom, mDragStart.tilt, mDragStart.bearing), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMap.setCamera(mMap.getCameraPosition(), true);
                } else {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** The last-drawn (topmost) marker within reach of the tap gets it; else the map does. */
    private void onTap(float x, float y) {
        List<Marker> markers = mMap.getMarkers();
        float reach = 16 * mDensity;
        for (int i = markers.size() - 1; i >= 0; i--) {
            PointF point = toScreen(markers.get(i).getPosition());
            // The hit box is a fixed area around the marker point rather than the bounds of its
            // icon as in the library.
            if (Math.abs(point.x - x) <= reach && y <= point.y + reach / 2 && y >= point.y - 3 * reach) {
                mMap.onMarkerTap(markers.get(i));
                return;
            }
        }
        mMap.onMapTap(fromScreen(x, y, mMap.getCameraPosition()));
    }
}
