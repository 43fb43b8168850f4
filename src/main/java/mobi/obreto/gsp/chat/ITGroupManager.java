/*
 * Keeps a local copy of the server's live rooms in the content provider's groups table and reads
 * it back. The two load methods fetch JSON with an HTTP GET inside a bolts background task.
 * request() checks the JSON code, json2Group maps each room, and saveGroup upserts it by gid. The
 * outcome then goes to an optional ITCallBack. getGroupByGid and getGroupList query the same table
 * and map rows with cursor2Group, so anything a load wrote is what the reads return.
 */
package mobi.obreto.gsp.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import bolts.Continuation;
import bolts.Task;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.core.common.http.impl.OkHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.group.LiveRoomEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.chat.model.GroupInfo;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.provider.ITContentProvider;

/**
 * Live rooms (group chats), kept in the "groups" table. The server answers JSON:
 * GET LIVE_ROOM_LIST_URL?token&area gives {code, data:[room]}, GET LIVE_ROOM_LIST_URL/gid?token&area
 * gives {code, data:room}, a room being {gid, name, icon, total, online, status, country}.
 */
public class ITGroupManager {

    /**
     * Created lazily by instance(); every caller shares this one object and its context.
     */
    private static ITGroupManager instance;

    /**
     * Taken from DallenorApplication.getInstance() and used only to reach the content resolver.
     */
    private Context mContext;

    private ITGroupManager() {
        mContext = DallenorApplication.getInstance();
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own instance.
     */
    public static synchronized ITGroupManager instance() {
        if (instance == null) {
            instance = new ITGroupManager();
        }
        return instance;
    }

    /**
     * Returns null when no row has this gid or the provider gives a null cursor; only the first
     * matching row is read.
     */
    public LiveRoomEntity getGroupByGid(String gid) {
        LiveRoomEntity result = null;
        Cursor c = mContext.getContentResolver().query(ITContentProvider.Groups.CONTENT_URI, null,
                "gid=?", new String[]{gid}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    result = cursor2Group(c);
                }
            } finally {
                // Closing in finally releases the cursor even if cursor2Group throws.
                c.close();
            }
        }
        return result;
    }

    public void saveGroup(LiveRoomEntity group) {
        // Public saves store the room under its own area field.
        saveGroup(group, group.area);
    }

    /**
     * The country argument, not group.area, becomes the stored area; json2Group never sets area,
     * so for server loads this argument is the only source of it.
     */
    private void saveGroup(LiveRoomEntity group, String country) {
        ContentValues values = new ContentValues();
        values.put(ITContentProvider.Groups.GID, group.gid);
        values.put(ITContentProvider.Groups.NAME, group.name);
        values.put(ITContentProvider.Groups.ICON, group.icon);
        values.put(ITContentProvider.Groups.TOTAL, group.total);
        values.put(ITContentProvider.Groups.ONLINE, group.online);
        values.put(ITContentProvider.Groups.STATUS, group.status);
        values.put(ITContentProvider.Groups.AREA, country);
        // A stored room is updated in place (a replacing insert would give it a new _id and move
        // it to the end of the list).
        if (mContext.getContentResolver().update(ITContentProvider.Groups.CONTENT_URI, values, "gid=?",
                new String[]{group.gid}) == 0) {
            // Runs only when the update matched no row, i.e. the first time a gid is stored, so
            // each gid keeps one row.
            mContext.getContentResolver().insert(ITContentProvider.Groups.CONTENT_URI, values);
        }
    }

    /**
     * Rooms grouped by country, in the order the countries first appear.
     */
    public List<GroupInfo> getGroupList() {
        // LinkedHashMap keeps countries in first-seen order; with rows read by _id, rows (CN, US,
        // CN) give [CN: r1, r3] then [US: r2].
        Map<String, GroupInfo> map = new LinkedHashMap<>();
        Cursor c = mContext.getContentResolver().query(ITContentProvider.Groups.CONTENT_URI, null,
                null, null, "_id ASC");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // A row with a null area is grouped under a null key, so such rooms end up
                    // together in one GroupInfo whose country is null.
                    String country = c.getString(c.getColumnIndex(ITContentProvider.Groups.AREA));
                    GroupInfo info = map.get(country);
                    if (info == null) {
                        info = new GroupInfo();
                        info.country = country;
                        map.put(country, info);
                    }
                    info.groups.add(cursor2Group(c));
                }
            } finally {
                c.close();
            }
        }
        // An empty table or a null cursor yields an empty list, not null.
        return new ArrayList<>(map.values());
    }

    /**
     * Blocks on the HTTP call and throws on a network, JSON or non-success-code failure; the
     * callback overload runs it in the background instead.
     */
    public void loadLiveRoomDetail(String gid, String token, String area) throws Exception {
        JSONObject json = request(ProtoConstant.LIVE_ROOM_LIST_URL + "/" + gid + "?token=" + token + "&area=" + area);
        JSONObject room = json.getJSONObject("data");
        // The room's "country" field, or null when absent, is stored as its area.
        saveGroup(json2Group(room), room.optString("country", null));
    }

    public void loadLiveRoomDetail(final String gid, final String token, final String area, final ITCallBack callBack) {
        // Wraps the blocking overload so its exceptions become a faulted task reported through
        // run().
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                loadLiveRoomDetail(gid, token, area);
                return null;
            }
        }, callBack);
    }

    public void loadLiveRoomListFromServer(final String token, final String area, final ITCallBack callBack) {
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                JSONObject json = request(ProtoConstant.LIVE_ROOM_LIST_URL + "?token=" + token + "&area=" + area);
                // Every listed room is upserted; rows for rooms not in this answer are left in the
                // table as they were.
                JSONArray rooms = json.getJSONArray("data");
                for (int i = 0; i < rooms.length(); i++) {
                    JSONObject room = rooms.getJSONObject(i);
                    // If one room fails to parse, rooms already saved stay saved and the callback
                    // gets onError.
                    saveGroup(json2Group(room), room.optString("country", null));
                }
                return null;
            }
        }, callBack);
    }

    /**
     * Failures reach onError with code -1 and the exception's message, which can be null.
     */
    private void run(Callable<Void> work, final ITCallBack callBack) {
        Task.callInBackground(work).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // A null callBack is allowed; the work still runs and its result is dropped.
                if (callBack == null) {
                    return null;
                }
                if (task.isFaulted()) {
                    callBack.onError(-1, task.getError().getMessage());
                } else {
                    callBack.onSuccess();
                }
                return null;
            }
        });
    }

    private JSONObject request(String url) throws Exception {
        byte[] bytes = DaggerApplication.getAppComponent().getHttpRequestClient().get(url, OkHttpRequestClient.TYPE_JSON);
        // The body is decoded as UTF-8 before parsing.
        JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
        int code = json.getInt("code");
        // Any code other than SUCCESS_CODE is turned into an exception, so callers see it as a
        // faulted task.
        if (code != ProtoConstant.SUCCESS_CODE) {
            throw new Exception("live room request failed, code = " + code);
        }
        return json;
    }

    /**
     * optString and optInt give "" and 0 for missing fields, so a partial room still maps; area is
     * left unset.
     */
    private static LiveRoomEntity json2Group(JSONObject room) {
        LiveRoomEntity group = new LiveRoomEntity();
        group.gid = room.optString("gid");
        group.name = room.optString("name");
        group.icon = room.optString("icon");
        group.total = room.optInt("total");
        group.online = room.optInt("online");
        group.status = room.optInt("status");
        return group;
    }

    /**
     * Mirrors json2Group but also reads area, which the table stores per row.
     */
    private static LiveRoomEntity cursor2Group(Cursor c) {
        LiveRoomEntity group = new LiveRoomEntity();
        group.gid = c.getString(c.getColumnIndex(ITContentProvider.Groups.GID));
        group.name = c.getString(c.getColumnIndex(ITContentProvider.Groups.NAME));
        group.icon = c.getString(c.getColumnIndex(ITContentProvider.Groups.ICON));
        group.total = c.getInt(c.getColumnIndex(ITContentProvider.Groups.TOTAL));
        group.online = c.getInt(c.getColumnIndex(ITContentProvider.Groups.ONLINE));
        group.status = c.getInt(c.getColumnIndex(ITContentProvider.Groups.STATUS));
        group.area = c.getString(c.getColumnIndex(ITContentProvider.Groups.AREA));
        return group;
    }
}
