package com.dallenor.core.protocol.json.map;

import com.google.gson.annotations.SerializedName;

/**
 * A place of the map search, read with Gson from {"place_id": .., "geometry": {"location": {..}}}.
 */
public class Place {

    @SerializedName("place_id")
    private String placeId;

    private Geometry geometry;

    public String getPlaceId() {
        return placeId;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public static class Geometry {

        private Location location;

        public Location getLocation() {
            return location;
        }
    }
}
