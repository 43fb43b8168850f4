/*
 * Keeps photos, comments, likes, album covers and map places in memory and answers the photo wall
 * routes from them. Each handler checks the token, then reads or changes the shared maps under
 * this object's lock, and pushes the owner's PHOTO_NOTIFY after leaving it. The nearby route
 * imitates the Places nearbysearch web service over places added with addPlace. Unlike the real
 * service, which answers REQUEST_DENIED without a key, it checks no API key.
 */
package stubserver;

import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoComment;
import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoCommentList;
import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoTag;
import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoTagList;
import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoVote;
import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoVoteList;
import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoWallItem;
import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoWallList;
import com.dallenor.core.protocol.protobuf.PhotoWall.PlaceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import mobi.obreto.gsp.chat.proto.MessageProtos.Message;

import static stubserver.Http.Response.result;

/**
 * Stand-in for the backend's photo wall: tags, the wall by tag and filter, posting, reporting and
 * deleting photos, comments and likes (the owner gets a PHOTO_NOTIFY push for each one another
 * user makes), a user's own photos, the album cover and the photos of map places. Also stands in
 * for the Places web service the map asks for nearby places (Google's nearbysearch JSON shape),
 * over places this server holds. Pages have {@link #PAGE_SIZE} entries, from page 1, newest first.
 */
final class PhotoWallApi implements Http.Routes {

    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;
    static final int TOKEN_NOT_CORRECT = 10003;
    static final int DUPLI_REPOST = -2;
    static final int VOTE_REPEAT = 70002;
    static final int PAGE_SIZE = 10;
    static final int PHOTO_NOTIFY = 24;
    static final int NOTIFY_COMMENT = 1, NOTIFY_VOTE = 2;
    /** The tab of every photo; filters do not apply to it. */
    static final int HOME_TAG = 8;
    static final int FILTER_MOST_LIKED = 2;

    private static final List<PhotoTag> TAGS = Arrays.asList(
            PhotoTag.newBuilder().setTagId(HOME_TAG).setName("Home").setIsHome(true).build(),
            PhotoTag.newBuilder().setTagId(6).setName("Scenery").build(),
            PhotoTag.newBuilder().setTagId(7).setName("Food").build());

    private static final class Photo {
        PhotoWallItem item;
        /** Voter to time, in voting order. */
        final Map<Long, Long> votes = new LinkedHashMap<>();
        final List<PhotoComment> comments = new ArrayList<>();
        final Set<Long> reporters = new HashSet<>();
    }

    private static final class Place {
        final String id;
        final double lat, lng;

        Place(String id, double lat, double lng) {
            this.id = id;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private final Store mStore;
    private final PushServer mPush;
    private final Map<String, Photo> mPhotos = new LinkedHashMap<>();
    private final Map<Long, String> mCovers = new HashMap<>();
    private final Map<String, Place> mPlaces = new LinkedHashMap<>();
    private long mNextPid = 1;
    private long mLastTime;

    PhotoWallApi(Store store, PushServer push) {
        mStore = store;
        mPush = push;
    }

    @Override
    public void register(Http http) {
        http.route("GET", "/dallenor/wall/tags", this::tags);
        http.route("GET", "/dallenor/wall", this::wall);
        http.route("POST", "/dallenor/wall/photo", this::post);
        http.route("POST", "/dallenor/wall/report", this::report);
        http.route("POST", "/dallenor/wall/places", this::placePhotos);
        http.route("GET", "/dallenor/me/wall", this::userWall);
        http.route("DELETE", "/dallenor/gallery/photo/{pid}", this::delete);
        http.route("GET", "/dallenor/gallery/photo/{pid}/comments", this::comments);
        http.route("POST", "/dallenor/gallery/photo/{pid}/comments", this::comment);
        http.route("GET", "/dallenor/gallery/photo/{pid}/votes", this::votes);
        http.route("PUT", "/dallenor/gallery/photo/{pid}/vote", this::vote);
        http.route("GET", "/dallenor/gallery/setting", this::cover);
        http.route("PUT", "/dallenor/gallery/setting", this::setCover);
        http.route("GET", "/maps/api/place/nearbysearch/json", this::nearby);
    }


    private Store.Account asker(Http.Request request) {
        return mStore.accountByToken(request.query("token"));
    }

    private static int page(Http.Request request) {
        String page = request.query("page");
        return page == null ? 1 : Math.max(1, Integer.parseInt(page));
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** The photo as the asker sees it: counts now, and whether the asker liked it. */
    private static PhotoWallItem view(Photo photo, long asker) {
        return photo.item.toBuilder().setVoteCount(photo.votes.size()).setCommentCount(photo.comments.size())
                .setVoteStatus(photo.votes.containsKey(asker) ? 1 : 0).build();
    }

    private static List<Photo> newestFirst(List<Photo> photos) {
        photos.sort(Comparator.comparingLong((Photo p) -> p.item.getUploadTime()).reversed());
        return photos;
    }

    private Http.Response tags(Http.Request request) {
        if (asker(request) == null) {
            return Http.Response.proto(PhotoTagList.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        return Http.Response.proto(PhotoTagList.newBuilder().setCode(OK).addAllTags(TAGS).build());
    }

    /** category: a tag, the home tag for all; filter: 1 newest, 2 most liked (home: newest). */
    private Http.Response wall(Http.Request request) {
        Store.Account asker = asker(request);
        if (asker == null) {
            return Http.Response.proto(PhotoWallList.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        int category = Integer.parseInt(request.query("category"));
        String filter = request.query("filter");
        synchronized (this) {
            List<Photo> photos = new ArrayList<>();
            for (Photo photo : mPhotos.values()) {
                if (category == HOME_TAG || photo.item.getTag() == category) {
                    photos.add(photo);
                }
            }
            newestFirst(photos);
            if (category != HOME_TAG && String.valueOf(FILTER_MOST_LIKED).equals(filter)) {
                photos.sort(Comparator.comparingInt((Photo p) -> -p.votes.size()));
            }
            return list(page(photos, page(request)), asker.uid);
        }
    }

    private static Http.Response list(List<Photo> photos, long asker) {
        PhotoWallList.Builder list = PhotoWallList.newBuilder().setCode(OK);
        for (Photo photo : photos) {
            list.addItems(view(photo, asker));
        }
        return Http.Response.proto(list.build());
    }

    /** A user's photos (uid), newest first. */
    private Http.Response userWall(Http.Request request) {
        Store.Account asker = asker(request);
        if (asker == null) {
            return Http.Response.proto(PhotoWallList.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        long uid = Long.parseLong(request.query("uid"));
        synchronized (this) {
            List<Photo> photos = new ArrayList<>();
            for (Photo photo : mPhotos.values()) {
                if (photo.item.getUid() == uid) {
                    photos.add(photo);
                }
            }
            return list(page(newestFirst(photos), page(request)), asker.uid);
        }
    }

    /** Body: a PhotoWallItem with at least url and tag; answers the new pid. */
    private Http.Response post(Http.Request request) throws Exception {
        Store.Account asker = asker(request);
        if (asker == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        PhotoWallItem body = request.parse(PhotoWallItem.parser());
        if (body.getUrl().isEmpty() || !body.hasTag()) {
            return result(BAD_REQUEST, "url and tag needed");
        }
        return result(OK, add(body.toBuilder().setUid(asker.uid)));
    }

    /** Adds a photo, stamped now; returns its pid. */
    synchronized String add(PhotoWallItem.Builder item) {
        Photo photo = new Photo();
        String pid = String.valueOf(mNextPid++);
        // distinct times keep "newest first" a strict order
        mLastTime = Math.max(System.currentTimeMillis(), mLastTime + 1);
        photo.item = item.setPid(pid).setUploadTime(mLastTime).clearVoteCount()
                .clearCommentCount().clearVoteStatus().build();
        mPhotos.put(pid, photo);
        return pid;
    }

    /** A user reports a photo once: -2 for a second report. */
    private Http.Response report(Http.Request request) {
        Store.Account asker = asker(request);
        if (asker == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        synchronized (this) {
            Photo photo = mPhotos.get(request.query("pid"));
            if (photo == null) {
                return result(NOT_FOUND, "no photo");
            }
            return photo.reporters.add(asker.uid) ? result(OK, "") : result(DUPLI_REPOST, "already reported");
        }
    }

    private Http.Response delete(Http.Request request) {
        Store.Account asker = asker(request);
        if (asker == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        synchronized (this) {
            Photo photo = mPhotos.get(request.param("pid"));
            if (photo == null) {
                return result(NOT_FOUND, "no photo");
            }
            if (photo.item.getUid() != asker.uid) {
                return result(FORBIDDEN, "not the owner");
            }
            mPhotos.remove(request.param("pid"));
            return result(OK, "");
        }
    }

    private Http.Response comments(Http.Request request) {
        Store.Account asker = asker(request);
        if (asker == null) {
            return Http.Response.proto(PhotoCommentList.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        synchronized (this) {
            Photo photo = mPhotos.get(request.param("pid"));
            if (photo == null) {
                return Http.Response.proto(PhotoCommentList.newBuilder().setCode(NOT_FOUND).build());
            }
            List<PhotoComment> comments = new ArrayList<>(photo.comments);
            Collections.reverse(comments);
            return Http.Response.proto(PhotoCommentList.newBuilder().setCode(OK)
                    .addAllComments(page(comments, page(request))).build());
        }
    }

    /** Body: PhotoComment{pid, content, to_uid}. */
    private Http.Response comment(Http.Request request) throws Exception {
        Store.Account asker = asker(request);
        if (asker == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        return result(comment(asker.uid, request.param("pid"), request.parse(PhotoComment.parser()).getContent()), "");
    }

    /** A user comments on a photo; the owner is told unless they wrote it. */
    int comment(long uid, String pid, String content) {
        if (content.trim().isEmpty()) {
            return BAD_REQUEST;
        }
        Photo photo;
        synchronized (this) {
            photo = mPhotos.get(pid);
            if (photo == null) {
                return NOT_FOUND;
            }
            photo.comments.add(PhotoComment.newBuilder().setUid(uid).setPid(pid).setContent(content)
                    .setTime(System.currentTimeMillis()).build());
        }
        notifyOwner(photo, uid, NOTIFY_COMMENT, content);
        return OK;
    }

    private Http.Response votes(Http.Request request) {
        Store.Account asker = asker(request);
        if (asker == null) {
            return Http.Response.proto(PhotoVoteList.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        synchronized (this) {
            Photo photo = mPhotos.get(request.param("pid"));
            if (photo == null) {
                return Http.Response.proto(PhotoVoteList.newBuilder().setCode(NOT_FOUND).build());
            }
            List<PhotoVote> votes = new ArrayList<>();
            for (Map.Entry<Long, Long> vote : photo.votes.entrySet()) {
                votes.add(0, PhotoVote.newBuilder().setUid(vote.getKey()).setPid(photo.item.getPid())
                        .setTime(vote.getValue()).build());
            }
            return Http.Response.proto(PhotoVoteList.newBuilder().setCode(OK)
                    .addAllVotes(page(votes, page(request))).build());
        }
    }

    private Http.Response vote(Http.Request request) {
        Store.Account asker = asker(request);
        return asker == null ? result(TOKEN_NOT_CORRECT, "") : result(vote(asker.uid, request.param("pid")), "");
    }

    /** A user likes a photo once: 70002 for a repeat; the owner is told unless it is their own. */
    int vote(long uid, String pid) {
        Photo photo;
        synchronized (this) {
            photo = mPhotos.get(pid);
            if (photo == null) {
                return NOT_FOUND;
            }
            if (photo.votes.containsKey(uid)) {
                return VOTE_REPEAT;
            }
            photo.votes.put(uid, System.currentTimeMillis());
        }
        notifyOwner(photo, uid, NOTIFY_VOTE, "");
        return OK;
    }

    /** PHOTO_NOTIFY to the photo's owner: "type&uid&pid&url&content", values URL-encoded. */
    private void notifyOwner(Photo photo, long from, int type, String content) {
        long owner = photo.item.getUid();
        if (owner == from) {
            return;
        }
        mPush.deliver(owner, Message.newBuilder().setMsgType(PHOTO_NOTIFY).setMsgId(mPush.newMsgId())
                .setFrom(String.valueOf(from)).setTo(String.valueOf(owner)).setTimestamp(System.currentTimeMillis())
                .setContent("type=" + type + "&uid=" + from + "&pid=" + encode(photo.item.getPid())
                        + "&url=" + encode(photo.item.getThumbUrl()) + "&content=" + encode(content))
                .build());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET ?uid: that user's cover url, "" if none. */
    private Http.Response cover(Http.Request request) {
        if (asker(request) == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        synchronized (this) {
            String cover = mCovers.get(Long.parseLong(request.query("uid")));
            return result(OK, cover == null ? "" : cover);
        }
    }

    /** PUT ?cover: the asker's new cover url. */
    private Http.Response setCover(Http.Request request) {
        Store.Account asker = asker(request);
        if (asker == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        synchronized (this) {
            mCovers.put(asker.uid, request.query("cover"));
        }
        return result(OK, "");
    }

    /** Body: PlaceRequest; the photos taken at those places. */
    private Http.Response placePhotos(Http.Request request) throws Exception {
        Store.Account asker = asker(request);
        if (asker == null) {
            return Http.Response.proto(PhotoWallList.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        Set<String> places = new HashSet<>(request.parse(PlaceRequest.parser()).getPlaceIdsList());
        synchronized (this) {
            List<Photo> photos = new ArrayList<>();
            for (Photo photo : mPhotos.values()) {
                if (places.contains(photo.item.getPlaceId())) {
                    photos.add(photo);
                }
            }
            return list(photos, asker.uid);
        }
    }

    /** Adds a place at a position; returns its id. */
    synchronized String addPlace(double lat, double lng) {
        Place place = new Place("place-" + (mPlaces.size() + 1), lat, lng);
        mPlaces.put(place.id, place);
        return place.id;
    }

    /** Places web service: ?location=lat,lng&radius=m -> the places within the radius, as JSON. */
    private Http.Response nearby(Http.Request request) {
        String[] location = request.query("location").split(",");
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(request.query("radius"));
        StringBuilder results = new StringBuilder();
        synchronized (this) {
            for (Place place : mPlaces.values()) {
                if (distance(lat, lng, place.lat, place.lng) <= radius) {
                    // Each result carries only place_id and geometry.location, in the order the
                    // places were added. The real service also returns fields such as name, and by
                    // default ranks results by prominence.
                    results.append(results.length() == 0 ? "" : ",").append(String.format(Locale.US,
                            "{\"place_id\":\"%s\",\"geometry\":{\"location\":{\"lat\":%s,\"lng\":%s}}}",
                            place.id, place.lat, place.lng));
                }
            }
        }
        // Every place within the radius comes back in one response, with no next_page_token and no
        // html_attributions. The real service returns results a page at a time and continues with
        // a next_page_token.
        return new Http.Response(OK, "application/json; charset=utf-8", String.format(
                "{\"status\":\"%s\",\"results\":[%s]}", results.length() == 0 ? "ZERO_RESULTS" : "OK", results)
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
