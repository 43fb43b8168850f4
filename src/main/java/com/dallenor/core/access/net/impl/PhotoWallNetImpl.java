/*
 * Maps each photo-wall operation to one HTTP request on a backend endpoint from ProtoConstant,
 * sent through the injected IHttpRequestClient, and parses the raw reply body as a protobuf
 * message such as PhotoTagList, PhotoWallList or OperationResult. Per-photo calls build their path
 * with photoUrl and add "/comments", "/votes" or "/vote" after it. nearbySearch differs from the
 * rest: it asks for JSON from the Places endpoint and reads it with Gson into a list of Place.
 * Network failures, non-2xx replies and bodies that do not parse reach the caller as IOException.
 */
package com.dallenor.core.access.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dallenor.core.access.base.BaseAccess;
import com.dallenor.core.access.net.IPhotoWallNet;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.common.http.impl.OkHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.protocol.json.map.Place;
import com.dallenor.core.protocol.protobuf.PhotoWall;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.ProtoConstant;

public class PhotoWallNetImpl extends BaseAccess implements IPhotoWallNet {

    /**
     * The Places web service's nearby search ([Url] placesUrl, e.g. Google's
     * https://maps.googleapis.com/maps/api/place/nearbysearch/json with [Url] placesKey); unset, the
     * same path on the backend, where the stand-in server answers it.
     */
    private static final String PLACES_URL = CfgIni.getInstance().getValue("Url", "placesUrl",
            ProtoConstant.BASE_URL + "/maps/api/place/nearbysearch/json");
    /**
     * Read once at class initialization, like PLACES_URL, from the same [Url] section of the
     * config.
     */
    private static final String PLACES_KEY = CfgIni.getInstance().getValue("Url", "placesKey", "");

    /**
     * Set once in the constructor; every request in this class goes through it.
     */
    private IHttpRequestClient mHttpRequestClient;

    public PhotoWallNetImpl(Context context) {
        super(context);
        // Taken from the application's Dagger component, not built here.
        mHttpRequestClient = DaggerApplication.getAppComponent().getHttpRequestClient();
    }

    /**
     * Percent-encodes the pid as UTF-8 so that reserved characters stay inside one path segment,
     * e.g. pid "a/b" gives PHOTO_URL + "a%2Fb".
     */
    private static String photoUrl(String pid) throws IOException {
        return ProtoConstant.PHOTO_URL + URLEncoder.encode(pid, "UTF-8");
    }

    @Override
    public PhotoWall.PhotoTagList getPhotoWallTags(String token, String area) throws IOException {
        // Query order is token, then area; the reply is a serialized PhotoTagList.
        String url = String.format("%s?token=%s&area=%s", ProtoConstant.PHOTO_WALL_TAGS_URL, token, area);
        Logger.d("获取照片墙标签 url = " + ProtoConstant.PHOTO_WALL_TAGS_URL);
        // A body that is not a valid PhotoTagList makes parseFrom throw
        // InvalidProtocolBufferException, which is an IOException.
        return PhotoWall.PhotoTagList.parseFrom(mHttpRequestClient.get(url));
    }

    @Override
    public PhotoWall.PhotoWallList getPhotoWallList(int category, int page, int filter, String token, String area)
            throws IOException {
        // The three ints go in through %d; the token and area are placed after them.
        String url = String.format("%s?category=%d&page=%d&filter=%d&token=%s&area=%s", ProtoConstant.PHOTO_WALL_URL,
                category, page, filter, token, area);
        Logger.d("获取照片墙 category = " + category + " page = " + page + " filter = " + filter);
        return PhotoWall.PhotoWallList.parseFrom(mHttpRequestClient.get(url));
    }

    @Override
    public OperationResult postPhoto(String token, PhotoWall.PhotoWallItem item) throws IOException {
        String url = String.format("%s?token=%s", ProtoConstant.PHOTO_WALL_UPLOAD_URL, token);
        // The item travels as the request body in protobuf wire format, and the token stays in the
        // query.
        return OperationResult.parseFrom(mHttpRequestClient.post(url, item.toByteArray()));
    }

    @Override
    public OperationResult reportPhoto(String token, String uid, String pid) throws IOException {
        String url = String.format("%s?token=%s&uid=%s&pid=%s", ProtoConstant.PHOTO_WALL_REPORT_URL, token, uid,
                URLEncoder.encode(pid, "UTF-8"));
        // Every report field is in the query, so the POST carries an empty body.
        return OperationResult.parseFrom(mHttpRequestClient.post(url, new byte[0]));
    }

    @Override
    public OperationResult deletePhoto(String token, String pid) throws IOException {
        // DELETE goes to the photo's own path, with the token as its only query parameter.
        return OperationResult.parseFrom(mHttpRequestClient.delete(photoUrl(pid) + "?token=" + token));
    }

    @Override
    public PhotoWall.PhotoCommentList getCommentList(String token, String pid, int page) throws IOException {
        // For example pid "p1", page 2 and token "t" give PHOTO_URL +
        // "p1/comments?page=2&token=t".
        String url = String.format("%s/comments?page=%d&token=%s", photoUrl(pid), page, token);
        return PhotoWall.PhotoCommentList.parseFrom(mHttpRequestClient.get(url));
    }

    @Override
    public OperationResult postComment(String token, String toUid, String pid, String content) throws IOException {
        PhotoWall.PhotoComment comment = PhotoWall.PhotoComment.newBuilder()
                .setPid(pid)
                .setContent(content)
                .setToUid(Long.parseLong(toUid))
                .build();
        // The pid appears both in the body and in the path.
        String url = String.format("%s/comments?token=%s", photoUrl(pid), token);
        return OperationResult.parseFrom(mHttpRequestClient.post(url, comment.toByteArray()));
    }

    @Override
    public PhotoWall.PhotoVoteList getVoteList(String token, String pid, int page) throws IOException {
        String url = String.format("%s/votes?page=%d&token=%s", photoUrl(pid), page, token);
        return PhotoWall.PhotoVoteList.parseFrom(mHttpRequestClient.get(url));
    }

    @Override
    public OperationResult putVote(String token, String uid, String pid) throws IOException {
        // Singular "/vote" for casting a vote, unlike the "/votes" list; PUT with an empty body.
        String url = String.format("%s/vote?token=%s&uid=%s", photoUrl(pid), token, uid);
        return OperationResult.parseFrom(mHttpRequestClient.put(url));
    }

    @Override
    public PhotoWall.PhotoWallList getUserTrendList(String token, String uid, int page) throws IOException {
        // A user's trends come back as the same PhotoWallList message that the wall uses.
        String url = String.format("%s?uid=%s&page=%d&token=%s", ProtoConstant.USER_TRENDS_URL, uid, page, token);
        Logger.d("获取用户相册 uid = " + uid + " page = " + page);
        return PhotoWall.PhotoWallList.parseFrom(mHttpRequestClient.get(url));
    }

    @Override
    public OperationResult getCover(String token, String uid) throws IOException {
        // Reads the cover through GET on the settings URL; setCover writes to the same URL with
        // PUT.
        String url = String.format("%s?uid=%s&token=%s", ProtoConstant.GET_PHOTO_SETTING_URL, uid, token);
        return OperationResult.parseFrom(mHttpRequestClient.get(url));
    }

    @Override
    public OperationResult setCover(String token, String cover) throws IOException {
        // The cover value is URL-encoded because it sits in the query.
        String url = String.format("%s?token=%s&cover=%s", ProtoConstant.GET_PHOTO_SETTING_URL, token,
                URLEncoder.encode(cover, "UTF-8"));
        return OperationResult.parseFrom(mHttpRequestClient.put(url));
    }

    @Override
    public List<Place> nearbySearch(double lat, double lng, int radius, String pageToken) throws IOException {
        // Through %s the doubles print with Double.toString, which never uses locale commas, e.g.
        // 31.23, 121.47 and radius 500 give "location=31.23,121.47&radius=500&key=…".
        String url = String.format("%s?location=%s,%s&radius=%d&key=%s", PLACES_URL, lat, lng, radius, PLACES_KEY);
        // A page token is added only for later pages; the first call passes none.
        if (!TextUtils.isEmpty(pageToken)) {
            url += "&pagetoken=" + URLEncoder.encode(pageToken, "UTF-8");
        }
        // Asks for JSON instead of the client's default protobuf, and decodes the body as UTF-8.
        String json = new String(mHttpRequestClient.get(url, OkHttpRequestClient.TYPE_JSON), "UTF-8");
        JsonObject response = new Gson().fromJson(json, JsonObject.class);
        // Gson returns null for empty input, so an empty reply and a reply without "results" both
        // give an empty list instead of an error.
        if (response == null || !response.has("results")) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic type List<Place>, which Gson needs in
        // order to build the elements.
        return new Gson().fromJson(response.get("results"), new TypeToken<List<Place>>() {
        }.getType());
    }

    @Override
    public PhotoWall.PhotoWallList getPlacePhotos(String token, String area, List<String> placeIds) throws IOException {
        String url = String.format("%s?token=%s&area=%s", ProtoConstant.PHOTO_WALL_PLACES_URL, token, area);
        // The place ids go in a PlaceRequest body, and token and area go in the query.
        PhotoWall.PlaceRequest request = PhotoWall.PlaceRequest.newBuilder().addAllPlaceIds(placeIds).build();
        return PhotoWall.PhotoWallList.parseFrom(mHttpRequestClient.post(url, request.toByteArray()));
    }
}
