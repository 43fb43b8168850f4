package com.dallenor.core.protocol.json.map;

/**
 * A point of a place's geometry, as the map search answers it in JSON ({"lat": .., "lng": ..}).
 */
public class Location {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
