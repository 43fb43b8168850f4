package stubserver;

import com.dallenor.core.protocol.protobuf.PhoneCheckProtos.PhoneCheckResult;
import com.dallenor.core.protocol.protobuf.PhoneCheckProtos.PhoneCheckStat;
import com.dallenor.core.protocol.protobuf.PhoneCheckProtos.PhoneStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mobi.obreto.gsp.chat.proto.ContactProtos.Contact;
import mobi.obreto.gsp.chat.proto.ContactProtos.ContactResponse;
import mobi.obreto.gsp.chat.proto.ContactProtos.ContactUploadRequest;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.UserProtos.GetUserInfoResponse;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;
import mobi.obreto.gsp.chat.proto.UserProtos.UserList;

import static stubserver.Http.Response.result;

/**
 * Stand-in for the backend's contact service: friends, user profiles, user search, remark names,
 * black lists, phone-number matching, address-book backup, invite link and Facebook friends, and
 * the friend pushes: a request is answered to the asker with ADD_FRIEND_ASK, two people asking
 * each other become friends at once (AUTO_FRIEND to both), and an uploaded address book brings a
 * FRIEND_RECOMMENDATION of the users it holds.
 * The stand-in Facebook's people are the accounts linked to a Facebook id (login type 6 or
 * binding, AccountApi; tokens "fbstub.&lt;id&gt;"), all friends of each other.
 */
final class ContactApi implements Http.Routes {

    static final int OK = 200;
    static final int FAIL = 400;
    static final int NOT_FOUND = 404;
    static final int TOKEN_NOT_CORRECT = 10003;
    static final int AUTO_FRIEND = 17;
    static final int FRIEND_RECOMMENDATION = 21;
    static final int ADD_FRIEND_ASK = 1003;
    /** Users per page of a search or of the Facebook friends. */
    static final int PAGE_SIZE = 10;
    private static final String FACEBOOK = AccountApi.FACEBOOK + ":";
    private static final String FACEBOOK_TOKEN = AccountApi.FACEBOOK_TOKEN_PREFIX;

    private final Store mStore;
    private final PushServer mPush;
    /** owner -> (friend -> remark name). */
    private final Map<Long, Map<Long, String>> mRemarks = new HashMap<>();
    /** owner -> the contacts of every address book uploaded, by "area-phone". */
    private final Map<Long, Map<String, Contact>> mAddressBooks = new HashMap<>();

    ContactApi(Store store, PushServer push) {
        mStore = store;
        mPush = push;
        push.on(PushServer.ADD_FRIEND, this::addFriend);
    }

    @Override
    public void register(Http http) {
        http.route("GET", "/dallenor/friends", this::friends);
        http.route("GET", "/dallenor/user/{uid}", this::user);
        http.route("DELETE", "/dallenor/friend/{uid}", this::removeFriend);
        http.route("GET", "/dallenor/search", this::search);
        http.route("POST", "/dallenor/userList", this::userList);
        http.route("PUT", "/dallenor/friendName", this::remark);
        http.route("GET", "/dallenor/api/blk/{uid}", this::blackList);
        http.route("POST", "/dallenor/api/blk/{uid}", this::block);
        http.route("DELETE", "/dallenor/api/blk/{uid}", this::block);
        http.route("POST", "/dallenor/phones/check", this::phoneCheck);
        http.route("POST", "/dallenor/contact", this::uploadAddressBook);
        http.route("GET", "/dallenor/contact/{uid}", this::addressBook);
        http.route("GET", "/dallenor/url/smsUrl", this::inviteUrl);
        http.route("GET", "/dallenor/fbfriends", this::facebookFriends);
    }


    private static Http.Response users(int code, List<UserInfo> users) {
        return Http.Response.proto(UserList.newBuilder().setCode(code).addAllUsers(users).build());
    }

    private Store.Account me(Http.Request request) {
        return mStore.accountByToken(request.query("token"));
    }

    /** A user's profile as {@code owner} sees it: with the remark name the owner gave. */
    private UserInfo info(long owner, Store.Account account) {
        String remark;
        synchronized (this) {
            Map<Long, String> remarks = mRemarks.get(owner);
            remark = remarks == null ? null : remarks.get(account.uid);
        }
        synchronized (mStore) {
            return remark == null ? account.info : account.info.toBuilder().setRemarkName(remark).build();
        }
    }

    private List<UserInfo> infos(long owner, List<Long> uids) {
        List<UserInfo> infos = new ArrayList<>();
        for (long uid : uids) {
            Store.Account account = mStore.account(uid);
            if (account != null) {
                infos.add(info(owner, account));
            }
        }
        return infos;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    // ---- friends and profiles

    private Http.Response friends(Http.Request request) {
        Store.Account me = me(request);
        if (me == null) {
            return users(TOKEN_NOT_CORRECT, new ArrayList<UserInfo>());
        }
        return users(OK, infos(me.uid, mStore.friends(me.uid)));
    }

    private Http.Response user(Http.Request request) {
        Store.Account me = me(request);
        Store.Account account = mStore.account(request.param("uid"));
        if (me == null || account == null) {
            return Http.Response.proto(GetUserInfoResponse.newBuilder()
                    .setCode(me == null ? TOKEN_NOT_CORRECT : NOT_FOUND).build());
        }
        return Http.Response.proto(GetUserInfoResponse.newBuilder().setCode(OK).setInfo(info(me.uid, account)).build());
    }

    private Http.Response removeFriend(Http.Request request) {
        Store.Account me = me(request);
        Store.Account friend = mStore.account(request.param("uid"));
        if (me == null || friend == null) {
            return result(me == null ? TOKEN_NOT_CORRECT : NOT_FOUND);
        }
        mStore.unfriend(me.uid, friend.uid);
        return result(OK);
    }

    /** Users whose uid, nickname or user name holds the key (any case), by uid, a page at a time. */
    private Http.Response search(Http.Request request) {
        Store.Account me = me(request);
        if (me == null) {
            return users(TOKEN_NOT_CORRECT, new ArrayList<UserInfo>());
        }
        String key = request.query("k") == null ? "" : request.query("k").toLowerCase(Locale.ROOT);
        List<UserInfo> found = new ArrayList<>();
        for (Store.Account account : mStore.accounts()) {
            UserInfo info = info(me.uid, account);
            if (account.uid != me.uid && !key.isEmpty() && (info.getUid().contains(key)
                    || info.getNick().toLowerCase(Locale.ROOT).contains(key)
                    || account.userName.toLowerCase(Locale.ROOT).contains(key))) {
                found.add(info);
            }
        }
        return users(OK, page(found, number(request.query("p"), 1)));
    }

    private Http.Response userList(Http.Request request) throws Exception {
        Store.Account me = me(request);
        if (me == null) {
            return users(TOKEN_NOT_CORRECT, new ArrayList<UserInfo>());
        }
        List<Long> uids = new ArrayList<>();
        for (UserInfo user : request.parse(UserList.parser()).getUsersList()) {
            Store.Account account = mStore.account(user.getUid());
            if (account != null) {
                uids.add(account.uid);
            }
        }
        return users(OK, infos(me.uid, uids));
    }

    /** The remark name the signed-in user gives a friend; an empty one drops it. */
    private Http.Response remark(Http.Request request) throws Exception {
        Store.Account me = me(request);
        UserInfo body = request.parse(UserInfo.parser());
        Store.Account friend = mStore.account(body.getUid());
        if (me == null || friend == null) {
            return result(me == null ? TOKEN_NOT_CORRECT : NOT_FOUND);
        }
        synchronized (this) {
            Map<Long, String> remarks = mRemarks.get(me.uid);
            if (remarks == null) {
                remarks = new HashMap<>();
                mRemarks.put(me.uid, remarks);
            }
            if (body.getRemarkName().isEmpty()) {
                remarks.remove(friend.uid);
            } else {
                remarks.put(friend.uid, body.getRemarkName());
            }
        }
        return result(OK);
    }

    // ---- black list (path uid = the owner, who must be the token's user)

    private Store.Account owner(Http.Request request) {
        Store.Account me = me(request);
        return me != null && request.param("uid").equals(String.valueOf(me.uid)) ? me : null;
    }

    private Http.Response blackList(Http.Request request) {
        Store.Account me = owner(request);
        if (me == null) {
            return users(TOKEN_NOT_CORRECT, new ArrayList<UserInfo>());
        }
        return users(OK, infos(me.uid, mStore.blocked(me.uid)));
    }

    /** POST adds the body's users to the black list, DELETE takes them off. */
    private Http.Response block(Http.Request request) throws Exception {
        Store.Account me = owner(request);
        if (me == null) {
            return result(TOKEN_NOT_CORRECT);
        }
        for (UserInfo user : request.parse(UserList.parser()).getUsersList()) {
            Store.Account account = mStore.account(user.getUid());
            if (account == null) {
                return result(NOT_FOUND);
            }
            if ("POST".equals(request.method)) {
                mStore.block(me.uid, account.uid);
            } else {
                mStore.unblock(me.uid, account.uid);
            }
        }
        return result(OK);
    }

    // ---- phone numbers and address books

    /** The sent numbers that belong to an account, with its uid. */
    private Http.Response phoneCheck(Http.Request request) throws Exception {
        if (me(request) == null) {
            return Http.Response.proto(PhoneCheckResult.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        PhoneCheckResult.Builder result = PhoneCheckResult.newBuilder().setCode(OK);
        for (PhoneStat phone : request.parse(PhoneCheckStat.parser()).getPhoneList()) {
            Store.Account account = mStore.accountByPhone(phone.getArea(), phone.getPhone());
            if (account != null) {
                result.addPhone(phone.toBuilder().setUid(account.uid));
            }
        }
        return Http.Response.proto(result.build());
    }

    /**
     * Adds the address book to the owner's backup (a number already kept takes the new name) and
     * recommends to the owner the users whose numbers it holds and who are not yet friends.
     */
    private Http.Response uploadAddressBook(Http.Request request) throws Exception {
        ContactUploadRequest body = request.parse(ContactUploadRequest.parser());
        Store.Account me = mStore.accountByToken(body.getToken());
        if (me == null || me.uid != body.getUid()) {
            return result(TOKEN_NOT_CORRECT);
        }
        synchronized (this) {
            Map<String, Contact> book = mAddressBooks.get(me.uid);
            if (book == null) {
                book = new LinkedHashMap<>();
                mAddressBooks.put(me.uid, book);
            }
            for (Contact contact : body.getContactsList()) {
                book.put(Store.phoneKey(contact.getArea(), contact.getPhone()), contact);
            }
        }
        StringBuilder ids = new StringBuilder();
        for (Contact contact : body.getContactsList()) {
            Store.Account account = mStore.accountByPhone(contact.getArea(), contact.getPhone());
            if (account != null && account.uid != me.uid && !mStore.areFriends(me.uid, account.uid)) {
                ids.append(ids.length() == 0 ? "" : ",").append(account.uid);
            }
        }
        if (ids.length() > 0) {
            mPush.deliver(me.uid, push(FRIEND_RECOMMENDATION, 0, me.uid).setContent("ids=" + ids).build());
        }
        return result(OK);
    }

    private Http.Response addressBook(Http.Request request) {
        Store.Account me = owner(request);
        if (me == null) {
            return Http.Response.proto(ContactResponse.newBuilder().setCode(TOKEN_NOT_CORRECT).build());
        }
        ContactResponse.Builder response = ContactResponse.newBuilder().setCode(OK);
        synchronized (this) {
            Map<String, Contact> book = mAddressBooks.get(me.uid);
            if (book != null) {
                response.addAllContacts(book.values());
            }
        }
        return Http.Response.proto(response.build());
    }

    /** The link an SMS invite carries: plain text. */
    private Http.Response inviteUrl(Http.Request request) {
        Store.Account me = me(request);
        if (me == null) {
            return Http.Response.status(403, "token");
        }
        return Http.Response.text(request.base + "/dallenor/invite/" + me.uid);
    }

    // ---- Facebook

    /** The other accounts on the stand-in Facebook, a page at a time. */
    private Http.Response facebookFriends(Http.Request request) {
        Store.Account me = me(request);
        String fbtk = request.query("fbtk");
        if (me == null || fbtk == null || !fbtk.startsWith(FACEBOOK_TOKEN)) {
            return users(me == null ? TOKEN_NOT_CORRECT : FAIL, new ArrayList<UserInfo>());
        }
        String self = FACEBOOK + fbtk.substring(FACEBOOK_TOKEN.length());
        List<UserInfo> friends = new ArrayList<>();
        for (Store.Account account : mStore.accounts()) {
            String id;
            synchronized (mStore) {
                id = account.thirdPartyId;
            }
            if (id.startsWith(FACEBOOK) && !id.equals(self)) {
                friends.add(info(me.uid, account));
            }
        }
        return users(OK, page(friends, number(request.query("page"), 1)));
    }

    // ---- pushes

    private Message.Builder push(int type, long from, long to) {
        return Message.newBuilder().setMsgType(type).setChatType(1).setFrom(String.valueOf(from))
                .setTo(String.valueOf(to)).setMsgId(mPush.newMsgId())
                .setTimestamp(System.currentTimeMillis());
    }

    /**
     * A friend request: refused (ADD_FRIEND_ASK 400) for an unknown user or one who black-listed
     * the asker; when the other has asked too both become friends (AUTO_FRIEND to each); else it
     * is kept and relayed (already friends: only answered). The asker gets ADD_FRIEND_ASK 200.
     */
    private void addFriend(PushServer.Session session, Message message) throws java.io.IOException {
        Store.Account to = mStore.account(message.getTo());
        int code = OK;
        if (to == null || to.uid == session.uid || mStore.isBlocked(to.uid, session.uid)) {
            code = FAIL;
        } else if (mStore.hasFriendRequest(to.uid, session.uid)) {
            mStore.befriend(to.uid, session.uid);
            mPush.deliver(to.uid, push(AUTO_FRIEND, session.uid, to.uid).build());
            mPush.deliver(session.uid, push(AUTO_FRIEND, to.uid, session.uid).build());
        } else if (!mStore.areFriends(to.uid, session.uid)) {
            mStore.requestFriend(session.uid, to.uid);
            mPush.deliver(to.uid, PushServer.stamp(session, message));
        }
        session.send(Message.newBuilder().setMsgType(ADD_FRIEND_ASK).setTo(String.valueOf(session.uid))
                .setMsgId(message.getMsgId()).setCode(code).setTimestamp(System.currentTimeMillis()).build());
    }
}
