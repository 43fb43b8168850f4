package com.dallenor.core.access.net;

import com.dallenor.core.protocol.json.map.Place;
import com.dallenor.core.protocol.protobuf.PhotoWall;

import java.io.IOException;
import java.util.List;

import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;

/**
 * HTTP calls of the photo wall. Each call blocks, so run them off the main thread.
 */
public interface IPhotoWallNet {

    PhotoWall.PhotoTagList getPhotoWallTags(String token, String area) throws IOException;

    PhotoWall.PhotoWallList getPhotoWallList(int category, int page, int filter, String token, String area)
            throws IOException;

    /**
     * Posts a photo whose file is already on the file server; msg of the reply is the new pid.
     */
    OperationResult postPhoto(String token, PhotoWall.PhotoWallItem item) throws IOException;

    OperationResult reportPhoto(String token, String uid, String pid) throws IOException;

    OperationResult deletePhoto(String token, String pid) throws IOException;

    PhotoWall.PhotoCommentList getCommentList(String token, String pid, int page) throws IOException;

    OperationResult postComment(String token, String toUid, String pid, String content) throws IOException;

    PhotoWall.PhotoVoteList getVoteList(String token, String pid, int page) throws IOException;

    OperationResult putVote(String token, String uid, String pid) throws IOException;

    PhotoWall.PhotoWallList getUserTrendList(String token, String uid, int page) throws IOException;

    /**
     * msg of the reply is the cover's url.
     */
    OperationResult getCover(String token, String uid) throws IOException;

    OperationResult setCover(String token, String url) throws IOException;

    /**
     * Places around a point, from the places service named by the ini key Url/placesUrl.
     */
    List<Place> nearbySearch(double lat, double lng, int radius, String pageToken) throws IOException;

    /**
     * The photos posted at the given places.
     */
    PhotoWall.PhotoWallList getPlacePhotos(String token, String area, List<String> placeIds) throws IOException;
}
