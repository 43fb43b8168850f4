/*
 * Builds map info-window entities from place search results, then fills them from photo-wall items
 * and friends. placeList2MapInfoWindowEntityList creates one entity per place with its id and
 * position. photoWallItemList2MapInfoWindowEntityList then matches items to those entities by
 * place id, fills each match and removes every entity left without one.
 * friendEntity2MapInfoWindowEntity adds user details to a single entity.
 */
package com.dallenor.core.convert;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.dallenor.core.entity.map.MapInfoWindowEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.protocol.json.map.Location;
import com.dallenor.core.protocol.json.map.Place;
import com.dallenor.core.protocol.protobuf.PhotoWall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapConvert {

    public static List<MapInfoWindowEntity> placeList2MapInfoWindowEntityList(List<Place> places) {
        List<MapInfoWindowEntity> entities = new ArrayList<>();
        if (places == null || places.size() <= 0) {
            return entities;
        }
        for (Place place : places) {
            // Each place must have a geometry with a location. Only the place id and coordinates
            // are set here.
            Location location = place.getGeometry().getLocation();
            MapInfoWindowEntity entity = new MapInfoWindowEntity();
            entity.setPlaceId(place.getPlaceId());
            entity.setLatLng(new LatLng(location.getLat(), location.getLng()));
            entities.add(entity);
        }
        return entities;
    }

    public static void photoWallItemList2MapInfoWindowEntityList(List<MapInfoWindowEntity> entities,
                                                                 List<PhotoWall.PhotoWallItem> photoWallItems) {
        if (entities == null || photoWallItems == null) {
            return;
        }
        // Items without a place id are ignored, and when a place id repeats the later item wins.
        Map<String, PhotoWall.PhotoWallItem> photoWallItemMap = new HashMap<>();
        for (PhotoWall.PhotoWallItem photoWallItem : photoWallItems) {
            if (photoWallItem.hasPlaceId() && !TextUtils.isEmpty(photoWallItem.getPlaceId())) {
                photoWallItemMap.put(photoWallItem.getPlaceId(), photoWallItem);
            }
        }
        // The caller's list is changed in place and nothing is returned; a null list or item list
        // leaves it unchanged.
        Iterator<MapInfoWindowEntity> it = entities.iterator();
        MapInfoWindowEntity entity;
        // Removal goes through the iterator so the list can shrink during the loop. With entities
        // for places A and B and items only for A, B is removed and A is filled.
        while (it.hasNext()) {
            entity = it.next();
            if (TextUtils.isEmpty(entity.getPlaceId()) ||
                    photoWallItemMap.get(entity.getPlaceId()) == null) {
                it.remove();
            } else {
                photoWallITem2MapInfoWindowEntity(entity, photoWallItemMap.get(entity.getPlaceId()));
            }
        }

    }

    public static void photoWallITem2MapInfoWindowEntity(MapInfoWindowEntity entity,
                                                          PhotoWall.PhotoWallItem photoWallItem) {
        // The Photo is created only if absent, and fields whose has-check fails keep any earlier
        // value.
        entity.setUid(String.valueOf(photoWallItem.getUid()));
        entity.setPid(photoWallItem.getPid());
        MapInfoWindowEntity.Photo photo = entity.getPhoto();
        if (photo == null) {
            photo = entity.new Photo();
            entity.setPhoto(photo);
        }
        if (photoWallItem.hasDescr()) {
            photo.setDescription(photoWallItem.getDescr());
        }
        if (photoWallItem.hasUrl()) {
            photo.setPhotoRemoteUrl(photoWallItem.getUrl());
        }
        if (photoWallItem.hasThumbUrl()) {
            photo.setPhotoThumbUrl(photoWallItem.getThumbUrl());
        }
        if (photoWallItem.hasTag()) {
            photo.setCategory(photoWallItem.getTag());
        }
    }

    public static void friendEntity2MapInfoWindowEntity(MapInfoWindowEntity entity,
                                                         FriendEntity friendEntity) {
        UserInfoEntity userInfo = friendEntity.getUserInfo();
        // A friend without user info leaves the entity untouched. An empty avatar or display name
        // never overwrites an existing user value.
        if (userInfo == null) {
            return;
        }
        MapInfoWindowEntity.User user = entity.getUser();
        if (user == null) {
            user = entity.new User();
            entity.setUser(user);
        }
        if (!TextUtils.isEmpty(userInfo.getAvatarThumb())) {
            user.setAvatar(userInfo.getAvatarThumb());
        }
        if (!TextUtils.isEmpty(userInfo.getDisplayName())) {
            user.setDisplayName(userInfo.getDisplayName());
        }
    }
}
