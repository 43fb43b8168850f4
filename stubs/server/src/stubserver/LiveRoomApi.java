package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.UserProtos.UserList;

import static stubserver.Http.Response.result;

/**
 * Stand-in for the backend's live rooms: the room list and a room's detail (JSON {code, data},
 * a room being {gid, name, icon, total, online, status, country}, status 1 when the asker
 * follows it), following and quitting (POST / DELETE attention?token&gid), the followers as
 * members (UserList, {@link #PAGE_SIZE} a page from 1), a LIVE_ROOM_NOTIFY push
 * "gid=&total=&online=" to the followers whenever the followers change, and room chat
 * (chat type GROUP_CHAT) relayed to the other followers. total counts the followers, online
 * those of them signed in on the push socket.
 */
final class LiveRoomApi implements Http.Routes {

    static final int OK = 200;
    static final int NOT_FOUND = 404;
    static final int TOKEN_NOT_CORRECT = 10003;
    static final int GROUP_DELETED = 30002;
    static final int LIVE_ROOM_NOTIFY = 22;
    /** ITMessage.ChatType.GROUP_CHAT's ordinal. */
    static final int GROUP_CHAT = 2;
    static final int PAGE_SIZE = 20;

    /** A room and its followers in the order they followed. */
    private static final class Room {
        final long gid;
        final String name;
        final String country;
        final Set<Long> followers = new LinkedHashSet<>();

        Room(long gid, String name, String country) {
            this.gid = gid;
            this.name = name;
            this.country = country;
        }
    }

    private final Store mStore;
    private final PushServer mPush;
    private final Map<Long, Room> mRooms = new LinkedHashMap<>();
    private long mNextGid = 1001;

    LiveRoomApi(Store store, PushServer push) {
        mStore = store;
        mPush = push;
        push.onChat(GROUP_CHAT, this::relayChat);
    }

    /** Opens a room in a country (the English name of a region); returns its gid. */
    synchronized long createRoom(String name, String country) {
        Room room = new Room(mNextGid++, name, country);
        mRooms.put(room.gid, room);
        return room.gid;
    }

    @Override
    public void register(Http http) {
        http.route("GET", "/dallenor/liveroom", this::list);
        http.route("GET", "/dallenor/liveroom/{gid}", this::detail);
        http.route("POST", "/dallenor/liveroom/attention", r -> attention(r, true));
        http.route("DELETE", "/dallenor/liveroom/attention", r -> attention(r, false));
        http.route("GET", "/dallenor/liveroom/{gid}/members", this::members);
    }

    private synchronized Http.Response list(Http.Request request) {
        Store.Account account = mStore.accountByToken(request.query("token"));
        if (account == null) {
            return json(TOKEN_NOT_CORRECT, null);
        }
        JsonArray rooms = new JsonArray();
        for (Room room : mRooms.values()) {
            rooms.add(json(room, account.uid));
        }
        return json(OK, rooms);
    }

    private synchronized Http.Response detail(Http.Request request) {
        Store.Account account = mStore.accountByToken(request.query("token"));
        Room room = room(request.param("gid"));
        if (account == null || room == null) {
            return json(account == null ? TOKEN_NOT_CORRECT : NOT_FOUND, null);
        }
        return json(OK, json(room, account.uid));
    }

    private Http.Response attention(Http.Request request, boolean follow) {
        Store.Account account = mStore.accountByToken(request.query("token"));
        if (account == null) {
            return result(TOKEN_NOT_CORRECT);
        }
        return result(follow(account.uid, request.query("gid"), follow) ? OK : NOT_FOUND);
    }

    /**
     * Makes a user follow a room or quit it; when that changes the followers, all followers get
     * the new counts. False if there is no such room.
     */
    boolean follow(long uid, String gid, boolean follow) {
        List<Long> notified;
        Message notify;
        synchronized (this) {
            Room room = room(gid);
            if (room == null) {
                return false;
            }
            if (!(follow ? room.followers.add(uid) : room.followers.remove(uid))) {
                return true;
            }
            notified = new ArrayList<>(room.followers);
            notify = Message.newBuilder().setMsgType(LIVE_ROOM_NOTIFY).setMsgId(mPush.newMsgId())
                    .setContent("gid=" + room.gid + "&total=" + room.followers.size() + "&online=" + online(room))
                    .setTimestamp(System.currentTimeMillis()).build();
        }
        for (long follower : notified) {
            mPush.deliver(follower, notify);
        }
        return true;
    }

    private synchronized Http.Response members(Http.Request request) {
        Room room = room(request.param("gid"));
        if (mStore.accountByToken(request.query("token")) == null || room == null) {
            return Http.Response.proto(UserList.newBuilder().setCode(room == null ? NOT_FOUND : TOKEN_NOT_CORRECT).build());
        }
        int page = Math.max(1, Integer.parseInt(request.query("page")));
        List<Long> followers = new ArrayList<>(room.followers);
        UserList.Builder list = UserList.newBuilder().setCode(OK);
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(followers.size(), page * PAGE_SIZE); i++) {
            list.addUsers(mStore.account(followers.get(i)).info);
        }
        return Http.Response.proto(list.build());
    }

    /** A room message from a follower goes to every other follower; others get GROUP_DELETED. */
    private int relayChat(PushServer.Session session, Message message) {
        List<Long> followers;
        synchronized (this) {
            Room room = room(message.getTo());
            if (room == null || !room.followers.contains(session.uid)) {
                return GROUP_DELETED;
            }
            followers = new ArrayList<>(room.followers);
        }
        for (long uid : followers) {
            if (uid != session.uid) {
                mPush.deliver(uid, PushServer.stamp(session, message));
            }
        }
        return OK;
    }

    private Room room(String gid) {
        try {
            return mRooms.get(Long.parseLong(gid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private int online(Room room) {
        int online = 0;
        for (long uid : room.followers) {
            online += mPush.isOnline(uid) ? 1 : 0;
        }
        return online;
    }

    private JsonObject json(Room room, long asker) {
        JsonObject json = new JsonObject();
        json.addProperty("gid", String.valueOf(room.gid));
        json.addProperty("name", room.name);
        json.addProperty("icon", "");
        json.addProperty("total", room.followers.size());
        json.addProperty("online", online(room));
        json.addProperty("status", room.followers.contains(asker) ? 1 : 0);
        json.addProperty("country", room.country);
        return json;
    }

    private static Http.Response json(int code, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        if (data != null) {
            json.add("data", data);
        }
        return new Http.Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

}
