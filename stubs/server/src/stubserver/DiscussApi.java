package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.DiscussGroup;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.DiscussGroupList;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.GroupMember;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.MessageList;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;
import mobi.obreto.gsp.chat.proto.UserProtos.UserList;

import static stubserver.Http.Response.result;

/**
 * Stand-in for the backend's discussion-group service: create, list, detail, rename, invite,
 * quit, nickname in a group, removal by the manager, member lookup and the group's history
 * (/message/sync). Every change is told to the other members as a DISCUSS push (msg_type 1001,
 * chat_type 3, from = who did it, to = group id, content "action=N&uid=..&name=..": 1 joined,
 * 2 left, 3 renamed, 4 nickname, 6 removed), kept in the group's history like its chat messages.
 */
final class DiscussApi implements Http.Routes {

    static final int OK = 200;
    static final int NOT_SUPPORT = 404;
    static final int TOKEN_NOT_CORRECT = 10003;
    static final int GROUP_DELETED = 30002;
    static final int DISCUSS = 1001;


    private final Store mStore;
    private final PushServer mPush;

    DiscussApi(Store store, PushServer push) {
        mStore = store;
        mPush = push;
    }

    @Override
    public void register(Http http) {
        http.route("POST", "/dallenor/discuzRoom", this::create);
        http.route("GET", "/dallenor/discuzRoom", this::list);
        http.route("PUT", "/dallenor/discuzRoom", this::rename);
        http.route("POST", "/dallenor/discuzRoom/kick", this::kick);
        http.route("GET", "/dallenor/discuzRoom/{gid}", this::detail);
        http.route("PUT", "/dallenor/discuzRoomMembers", this::invite);
        http.route("DELETE", "/dallenor/discuzRoom/{gid}/members", this::quit);
        http.route("PUT", "/dallenor/discuzRoom/{gid}/members", this::nick);
        http.route("PUT", "/dallenor/discuzRoom/{gid}/{uid}", this::member);
        http.route("GET", "/message/sync", this::sync);
    }


    private static long parse(String number) {
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** The group of that id when the caller belongs to it, else null. */
    private Store.Group groupOf(Store.Account caller, long gid) {
        Store.Group group = mStore.group(gid);
        synchronized (mStore) {
            return group != null && group.members.containsKey(caller.uid) ? group : null;
        }
    }

    /** A member's name in the group: the nick set there, else the profile's. */
    private String nameIn(Store.Group group, long uid) {
        String nick = group.members.get(uid);
        if (nick != null && !nick.isEmpty()) {
            return nick;
        }
        Store.Account account = mStore.account(uid);
        return account == null ? String.valueOf(uid) : account.info.getNick();
    }

    private DiscussGroup toProto(Store.Group group) {
        DiscussGroup.Builder builder = DiscussGroup.newBuilder().setId(group.id).setName(group.name)
                .setByUid(group.manager);
        for (long uid : group.members.keySet()) {
            builder.addMembers(member(group, uid));
        }
        return builder.build();
    }

    private GroupMember member(Store.Group group, long uid) {
        GroupMember.Builder member = GroupMember.newBuilder().setUid(uid).setName(nameIn(group, uid));
        Store.Account account = mStore.account(uid);
        if (account != null && !account.info.getIcon().isEmpty()) {
            member.setIcon(account.info.getIcon());
        }
        return member.build();
    }

    /**
     * A notice of what {@code actor} did, to the group's history and its other signed-in members
     * (the actor's app has stored the change already).
     */
    private void notice(Store.Group group, long actor, int action, long uid, String name)
            throws UnsupportedEncodingException {
        mPush.toGroup(group, noticeMessage(group, actor, action, uid, name), actor);
    }

    private Message noticeMessage(Store.Group group, long actor, int action, long uid, String name)
            throws UnsupportedEncodingException {
        return Message.newBuilder().setMsgType(DISCUSS).setChatType(PushServer.DISCUSS_CHAT)
                .setFrom(String.valueOf(actor)).setTo(String.valueOf(group.id)).setMsgId(mPush.newMsgId())
                .setTimestamp(System.currentTimeMillis())
                .setContent("action=" + action + "&uid=" + uid + "&name=" + URLEncoder.encode(name, "UTF-8"))
                .build();
    }

    /**
     * Adds members and tells the others, each new member first seeing the notice of his own
     * joining (by which his app learns of the group).
     */
    private void join(Store.Group group, long actor, List<Long> uids) throws UnsupportedEncodingException {
        for (long uid : uids) {
            Message message;
            synchronized (mStore) {
                if (group.members.containsKey(uid)) {
                    continue;
                }
                group.members.put(uid, "");
                message = noticeMessage(group, actor, 1, uid, nameIn(group, uid));
                group.since.put(uid, message.getMsgId());
            }
            mPush.toGroup(group, message, actor);
        }
    }

    /** Body DiscussGroup{name, members (the creator among them), by_uid}; msg = the new group's id. */
    private Http.Response create(Http.Request request) throws Exception {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        if (caller == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        DiscussGroup body = request.parse(DiscussGroup.parser());
        List<Long> members = new ArrayList<>();
        members.add(caller.uid);
        for (GroupMember member : body.getMembersList()) {
            if (mStore.account(member.getUid()) == null) {
                return result(NOT_SUPPORT, "no user " + member.getUid());
            }
            members.add(member.getUid());
        }
        Store.Group group = mStore.createGroup(body.getName(), caller.uid, new ArrayList<Long>());
        synchronized (mStore) {
            // join adds each member, the creator first, with the notice of his joining
            group.members.clear();
        }
        join(group, caller.uid, members);
        return result(OK, String.valueOf(group.id));
    }

    private Http.Response list(Http.Request request) {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        if (caller == null) {
            return Http.Response.proto(DiscussGroupList.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        DiscussGroupList.Builder list = DiscussGroupList.newBuilder().setCode(OK);
        synchronized (mStore) {
            for (Store.Group group : mStore.groupsOf(caller.uid)) {
                list.addGroups(toProto(group));
            }
        }
        return Http.Response.proto(list.build());
    }

    private Http.Response detail(Http.Request request) {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        Store.Group group = caller == null ? null : groupOf(caller, parse(request.param("gid")));
        if (group == null) {
            return Http.Response.proto(DiscussGroupList.newBuilder()
                    .setCode(caller == null ? TOKEN_NOT_CORRECT : GROUP_DELETED).build());
        }
        synchronized (mStore) {
            return Http.Response.proto(DiscussGroupList.newBuilder().setCode(OK).addGroups(toProto(group)).build());
        }
    }

    /** Body DiscussGroup{id, name}; any member may rename. */
    private Http.Response rename(Http.Request request) throws Exception {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        if (caller == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        DiscussGroup body = request.parse(DiscussGroup.parser());
        Store.Group group = groupOf(caller, body.getId());
        if (group == null || body.getName().trim().isEmpty()) {
            return result(group == null ? GROUP_DELETED : NOT_SUPPORT, "");
        }
        synchronized (mStore) {
            group.name = body.getName();
        }
        notice(group, caller.uid, 3, caller.uid, body.getName());
        return result(OK, "");
    }

    /** Body DiscussGroup{id, members}; any member may invite. */
    private Http.Response invite(Http.Request request) throws Exception {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        if (caller == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        DiscussGroup body = request.parse(DiscussGroup.parser());
        Store.Group group = groupOf(caller, body.getId());
        if (group == null) {
            return result(GROUP_DELETED, "");
        }
        List<Long> uids = new ArrayList<>();
        for (GroupMember member : body.getMembersList()) {
            if (mStore.account(member.getUid()) == null) {
                return result(NOT_SUPPORT, "no user " + member.getUid());
            }
            uids.add(member.getUid());
        }
        join(group, caller.uid, uids);
        return result(OK, "");
    }

    private Http.Response quit(Http.Request request) throws Exception {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        Store.Group group = caller == null ? null : groupOf(caller, parse(request.param("gid")));
        if (group == null) {
            return result(caller == null ? TOKEN_NOT_CORRECT : GROUP_DELETED, "");
        }
        String name;
        synchronized (mStore) {
            name = nameIn(group, caller.uid);
            group.members.remove(caller.uid);
            group.since.remove(caller.uid);
        }
        notice(group, caller.uid, 2, caller.uid, name);
        return result(OK, "");
    }

    /** My nickname in the group, from the query's nick. */
    private Http.Response nick(Http.Request request) throws Exception {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        Store.Group group = caller == null ? null : groupOf(caller, parse(request.param("gid")));
        String nick = request.query("nick");
        if (group == null || nick == null || nick.trim().isEmpty()) {
            return result(caller == null ? TOKEN_NOT_CORRECT : group == null ? GROUP_DELETED : NOT_SUPPORT, "");
        }
        synchronized (mStore) {
            group.members.put(caller.uid, nick);
        }
        notice(group, caller.uid, 4, caller.uid, nick);
        return result(OK, "");
    }

    /** Query groupId, body UserList{users[{uid}]}; only the manager may remove members. */
    private Http.Response kick(Http.Request request) throws Exception {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        Store.Group group = caller == null ? null : groupOf(caller, parse(request.query("groupId")));
        if (group == null) {
            return result(caller == null ? TOKEN_NOT_CORRECT : GROUP_DELETED, "");
        }
        if (group.manager != caller.uid) {
            return result(NOT_SUPPORT, "only the manager removes members");
        }
        for (UserInfo user : request.parse(UserList.parser()).getUsersList()) {
            long uid = parse(user.getUid());
            String name;
            synchronized (mStore) {
                if (uid == caller.uid || !group.members.containsKey(uid)) {
                    continue;
                }
                name = nameIn(group, uid);
                group.members.remove(uid);
                group.since.remove(uid);
            }
            // The removed member reads no more history, so he gets his notice as a push.
            mPush.deliver(uid, noticeMessage(group, caller.uid, 6, uid, name));
            notice(group, caller.uid, 6, uid, name);
        }
        return result(OK, "");
    }

    /** One member of a group the caller belongs to, as a raw GroupMember. */
    private Http.Response member(Http.Request request) {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        Store.Group group = caller == null ? null : groupOf(caller, parse(request.param("gid")));
        long uid = parse(request.param("uid"));
        synchronized (mStore) {
            if (group == null || !group.members.containsKey(uid)) {
                return Http.Response.status(NOT_SUPPORT, "no such member");
            }
            return Http.Response.proto(member(group, uid));
        }
    }

    /**
     * What was said in a group after the message fromId ("0": all), oldest first: what the
     * caller can read (since his joining) and did not send himself.
     */
    private Http.Response sync(Http.Request request) {
        Store.Account caller = mStore.accountByToken(request.query("token"));
        Store.Group group = caller == null ? null : groupOf(caller, parse(request.query("groupId")));
        if (group == null) {
            return Http.Response.proto(MessageList.newBuilder()
                    .setCode(caller == null ? TOKEN_NOT_CORRECT : GROUP_DELETED).build());
        }
        long fromId = Math.max(0, parse(request.query("fromId")));
        MessageList.Builder list = MessageList.newBuilder().setCode(OK);
        synchronized (mStore) {
            Long since = group.since.get(caller.uid);
            for (Message message : group.history) {
                if (message.getMsgId() > fromId && (since == null || message.getMsgId() >= since)
                        && !message.getFrom().equals(String.valueOf(caller.uid))) {
                    list.addMessages(message);
                }
            }
        }
        return Http.Response.proto(list.build());
    }
}
