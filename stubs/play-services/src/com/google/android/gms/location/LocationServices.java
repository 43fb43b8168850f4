/*
 * Stand-in for Google Play services location (a service no machine here has). The last location is
 * a setting: -Dlocation.last=<lat>,<lng> or the ini's [Location] last. Without it, or while the
 * client is not connected, there is none (null), as on a device without a fix.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.StubSetting;

public class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            if (ContextCompat.checkSelfPermission(client.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(client.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
            }
            double[] latLng = StubSetting.lastLocation();
            if (!client.isConnected() || latLng == null) {
                return null;
            }
            Location location = new Location("fused");
            location.setLatitude(latLng[0]);
            location.setLongitude(latLng[1]);
            location.setTime(System.currentTimeMillis());
            return location;
        }
    };

    private LocationServices() {
    }
}
