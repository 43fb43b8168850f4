package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;

/**
 * Stand-in for the backend's database: accounts, tokens, verification codes, friendships,
 * black lists, discussion groups, files and undelivered push messages, all in memory. Every
 * handler of the stand-in server reads and changes this one object; its methods are
 * synchronized on it.
 */
final class Store {

    /** How long a verification code stays valid. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    /** One account; its public profile is {@link #info}. */
    static final class Account {
        final long uid;
        String area = "";
        String phone = "";
        String userName = "";
        /** MD5 hex of the password, "" while none is set. */
        String password = "";
        String deviceId = "";
        String thirdPartyId = "";
        String token;
        UserInfo info;
        final Map<String, String> props = new HashMap<>();

        Account(long uid) {
            this.uid = uid;
        }
    }

    /** A discussion group: its manager, members (uid to nick in the group) and what was said in it. */
    static final class Group {
        final long id;
        String name;
        final long manager;
        final Map<Long, String> members = new LinkedHashMap<>();
        /** Chat messages and notices of the group, oldest first (members read them through /message/sync). */
        final List<Message> history = new ArrayList<>();
        /** Per member, the msg_id of the notice of their joining: what was said before stays hidden. */
        final Map<Long, Long> since = new HashMap<>();

        Group(long id, String name, long manager) {
            this.id = id;
            this.name = name;
            this.manager = manager;
        }
    }

    private static final class Code {
        final String code;
        final long issued;

        Code(String code, long issued) {
            this.code = code;
            this.issued = issued;
        }
    }

    private final SecureRandom mRandom = new SecureRandom();
    private long mNextUid = 10001;
    private long mNextGroupId = 1;
    private long mNextFileId = 1;
    private final Map<Long, Account> mAccounts = new HashMap<>();
    private final Map<String, Long> mTokens = new HashMap<>();
    private final Map<String, Code> mCodes = new HashMap<>();
    private final Map<Long, Set<Long>> mFriends = new HashMap<>();
    private final Map<Long, Set<Long>> mFriendRequests = new HashMap<>();
    private final Map<Long, Set<Long>> mBlocked = new HashMap<>();
    private final Map<Long, Group> mGroups = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<Long, Deque<Message>> mUndelivered = new HashMap<>();

    // ---- accounts and tokens

    /** "area-phone" with the phone's leading zeros dropped, as the app sends it. */
    static String phoneKey(String area, String phone) {
        return area + "-" + (phone == null ? "" : phone.replaceFirst("^0*", ""));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized long newUid() {
        return mNextUid++;
    }

    synchronized Account createAccount(String area, String phone) {
        Account account = new Account(newUid());
        account.area = area == null ? "" : area;
        account.phone = phone == null ? "" : phone.replaceFirst("^0*", "");
        account.info = UserInfo.newBuilder().setUid(String.valueOf(account.uid)).setArea(account.area)
                .setPhone(account.phone).setStat(1).build();
        mAccounts.put(account.uid, account);
        return account;
    }

    synchronized Account account(long uid) {
        return mAccounts.get(uid);
    }

    synchronized Account account(String uid) {
        try {
            return mAccounts.get(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Every account, by uid. */
    synchronized List<Account> accounts() {
        List<Account> accounts = new ArrayList<>(mAccounts.values());
        accounts.sort((a, b) -> Long.compare(a.uid, b.uid));
        return accounts;
    }

    synchronized Account accountByPhone(String area, String phone) {
        String key = phoneKey(area, phone);
        for (Account account : mAccounts.values()) {
            if (!account.phone.isEmpty() && phoneKey(account.area, account.phone).equals(key)) {
                return account;
            }
        }
        return null;
    }

    synchronized Account accountByUserName(String userName) {
        for (Account account : mAccounts.values()) {
            if (!account.userName.isEmpty() && account.userName.equals(userName)) {
                return account;
            }
        }
        return null;
    }

    synchronized Account accountByThirdParty(String id) {
        for (Account account : mAccounts.values()) {
            if (!account.thirdPartyId.isEmpty() && account.thirdPartyId.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** Gives the account a new token; the one it had stops working. */
    synchronized String issueToken(Account account) {
        if (account.token != null) {
            mTokens.remove(account.token);
        }
        account.token = new BigInteger(128, mRandom).toString(16);
        mTokens.put(account.token, account.uid);
        return account.token;
    }

    /** The account a token was issued to, or null. */
    synchronized Account accountByToken(String token) {
        Long uid = token == null ? null : mTokens.get(token);
        return uid == null ? null : mAccounts.get(uid);
    }

    // ---- verification codes (the SMS a person would read)

    /** Sends a new 4-digit code to a phone, or the same one again while it is still valid. */
    synchronized String sendCode(String area, String phone, long now) {
        Code code = mCodes.get(phoneKey(area, phone));
        if (code == null || now - code.issued > CODE_LIFETIME_MS) {
            code = new Code(String.format("%04d", mRandom.nextInt(10000)), now);
            mCodes.put(phoneKey(area, phone), code);
        }
        return code.code;
    }

    /** The code last sent to a phone and still valid, or null: what its owner reads in the SMS. */
    synchronized String smsCode(String area, String phone, long now) {
        Code code = mCodes.get(phoneKey(area, phone));
        return code == null || now - code.issued > CODE_LIFETIME_MS ? null : code.code;
    }

    synchronized boolean checkCode(String area, String phone, String code, long now) {
        String sent = smsCode(area, phone, now);
        return sent != null && sent.equals(code);
    }

    // ---- friends and black lists

    synchronized boolean areFriends(long a, long b) {
        return set(mFriends, a).contains(b);
    }

    synchronized void befriend(long a, long b) {
        set(mFriends, a).add(b);
        set(mFriends, b).add(a);
        set(mFriendRequests, a).remove(b);
        set(mFriendRequests, b).remove(a);
    }

    synchronized void unfriend(long a, long b) {
        set(mFriends, a).remove(b);
        set(mFriends, b).remove(a);
    }

    synchronized List<Long> friends(long uid) {
        return new ArrayList<>(set(mFriends, uid));
    }

    /** Records that {@code from} asked {@code to} to be friends. */
    synchronized void requestFriend(long from, long to) {
        set(mFriendRequests, to).add(from);
    }

    /** Whether {@code from} has asked {@code to}, and the request is open. */
    synchronized boolean hasFriendRequest(long from, long to) {
        return set(mFriendRequests, to).contains(from);
    }

    synchronized void refuseFriend(long from, long to) {
        set(mFriendRequests, to).remove(from);
    }

    synchronized void block(long owner, long blocked) {
        set(mBlocked, owner).add(blocked);
    }

    synchronized void unblock(long owner, long blocked) {
        set(mBlocked, owner).remove(blocked);
    }

    synchronized List<Long> blocked(long owner) {
        return new ArrayList<>(set(mBlocked, owner));
    }

    synchronized boolean isBlocked(long owner, long other) {
        return set(mBlocked, owner).contains(other);
    }

    private static Set<Long> set(Map<Long, Set<Long>> map, long key) {
        Set<Long> set = map.get(key);
        if (set == null) {
            set = new HashSet<>();
            map.put(key, set);
        }
        return set;
    }

    // ---- discussion groups

    synchronized Group createGroup(String name, long manager, List<Long> members) {
        Group group = new Group(mNextGroupId++, name, manager);
        group.members.put(manager, "");
        for (Long member : members) {
            group.members.put(member, "");
        }
        mGroups.put(group.id, group);
        return group;
    }

    synchronized Group group(long id) {
        return mGroups.get(id);
    }

    synchronized List<Group> groupsOf(long uid) {
        List<Group> groups = new ArrayList<>();
        for (Group group : mGroups.values()) {
            if (group.members.containsKey(uid)) {
                groups.add(group);
            }
        }
        return groups;
    }

    // ---- files

    /** Keeps the bytes under a new path "/file/&lt;kind&gt;/&lt;n&gt;&lt;extension&gt;" and returns it. */
    synchronized String saveFile(String kind, String extension, byte[] bytes) {
        String path = "/file/" + kind + "/" + (mNextFileId++) + extension;
        mFiles.put(path, bytes);
        return path;
    }

    synchronized byte[] file(String path) {
        return mFiles.get(path);
    }

    // ---- push messages not yet delivered or not yet acknowledged

    synchronized void keep(long uid, Message message) {
        queue(uid).addLast(message);
    }

    /** Puts messages sent but not acknowledged back before the ones still waiting. */
    synchronized void keepFirst(long uid, List<Message> messages) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            queue(uid).addFirst(messages.get(i));
        }
    }

    synchronized List<Message> takeUndelivered(long uid) {
        List<Message> messages = new ArrayList<>(queue(uid));
        queue(uid).clear();
        return messages;
    }

    private Deque<Message> queue(long uid) {
        Deque<Message> queue = mUndelivered.get(uid);
        if (queue == null) {
            queue = new ArrayDeque<>();
            mUndelivered.put(uid, queue);
        }
        return queue;
    }
}
