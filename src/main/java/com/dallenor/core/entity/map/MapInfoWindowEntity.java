/*
 * Holds one map marker's data: position, place and photo ids, and optional photo and poster
 * details. The clustering library reads the marker's place through getPosition, and the photo and
 * poster are attached later through setPhoto and setUser.
 */
package com.dallenor.core.entity.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A place on the photo map: the place found by the nearby search, the photo posted there and its
 * poster. Photo and User are inner classes, made through an entity (entity.new Photo()).
 */
public class MapInfoWindowEntity implements ClusterItem {

    private String placeId;
    private LatLng latLng;
    private String uid;
    private String pid;
    private Photo photo;
    private User user;

    /**
     * Required by ClusterItem; the clustering library places the marker here, and it is null until
     * setLatLng has been called.
     */
    @Override
    public LatLng getPosition() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * A non-static inner class, so each Photo holds a reference to the entity that made it and
     * cannot be built without one.
     */
    public class Photo {
        private String description;
        private String photoRemoteUrl;
        private String photoThumbUrl;
        /**
         * Kept as the raw int; this class gives no meaning to its values.
         */
        private int category;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPhotoRemoteUrl() {
            return photoRemoteUrl;
        }

        public void setPhotoRemoteUrl(String photoRemoteUrl) {
            this.photoRemoteUrl = photoRemoteUrl;
        }

        public String getPhotoThumbUrl() {
            return photoThumbUrl;
        }

        public void setPhotoThumbUrl(String photoThumbUrl) {
            this.photoThumbUrl = photoThumbUrl;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }
    }

    /**
     * Also non-static, so a User is made as entity.new User() and keeps its outer entity alive.
     */
    public class User {
        private String avatar;
        private String displayName;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
