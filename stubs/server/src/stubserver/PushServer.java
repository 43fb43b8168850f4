package stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.MessageRequestProtos.MessageRequest;
import mobi.obreto.gsp.chat.proto.MessageResponseProtos.MessageResponse;

/**
 * Stand-in for the backend's push socket: TCP on 127.0.0.1, frames of a varint32 length and a
 * protobuf message (MessageRequest in, MessageResponse out). A client signs in with an AUTH
 * message carrying the token that login issued and gets AUTH back with code 200 or 10003. Then
 * it sends heartbeats (not answered), ACKs of what it received, and chat messages, which are
 * relayed to the receiver or to each other member of a discussion group and answered with a
 * DELIVERY receipt (200, 30000 not friends, 30002 no such group, 30003 black-listed); other chat
 * types (live rooms) go to the relay an area sets with {@link #onChat}. A message
 * for a user who is not signed in, or sent but not acknowledged when the connection ends, waits
 * until that user signs in again; discussion messages wait in the group's history instead. An
 * account signing in from another device (imei) gets the earlier connection KICKED (13) and
 * closed. Other areas add message types with {@link #on}.
 */
final class PushServer {

    static final int HEARTBEAT = 0;
    static final int DELIVERY = 2;
    static final int AUTH = 3;
    static final int KICKED = 13;
    static final int ACK = 15;
    static final int ADD_FRIEND = 18;
    static final int ACCEPT_FRIEND = 19;
    static final int REFUSE_FRIEND = 20;
    /** ITMessage.ChatType.DISCUSS_CHAT's ordinal. */
    static final int DISCUSS_CHAT = 3;

    static final int OK = 200;
    static final int NOT_SUPPORTED = 404;
    static final int NOT_FRIEND = 30000;
    static final int GROUP_DELETED = 30002;
    static final int BLACKLISTED = 30003;
    static final int TOKEN_NOT_CORRECT = 10003;

    /** Chat messages the app stores and expects a receipt for: text, image, audio, video, file, cmd, card. */
    private static final Set<Integer> CHAT_TYPES = new HashSet<>(Arrays.asList(4, 5, 6, 7, 8, 14, 28));

    /** Handles one message type from a signed-in client. */
    interface Handler {
        void handle(Session session, Message message) throws IOException;
    }

    /** Relays a chat message of another chat type (live rooms ...); returns the receipt's code. */
    interface ChatRelay {
        int relay(Session session, Message message);
    }

    private final Store mStore;
    private final ServerSocket mServerSocket;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-push");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, Handler> mHandlers = new ConcurrentHashMap<>();
    private final Map<Integer, ChatRelay> mChatRelays = new ConcurrentHashMap<>();
    private long mLastMsgId;
    private final Map<Long, Session> mSessions = new ConcurrentHashMap<>();
    private final Set<Session> mOpen = ConcurrentHashMap.newKeySet();

    PushServer(Store store, int port) throws IOException {
        mStore = store;
        mServerSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        on(HEARTBEAT, (session, message) -> session.heartbeats++);
        on(ACK, (session, message) -> session.acknowledged(message.getMsgId()));
        for (int type : CHAT_TYPES) {
            on(type, this::relayChat);
        }
        on(ACCEPT_FRIEND, (session, message) -> {
            long asker = Long.parseLong(message.getTo());
            if (mStore.hasFriendRequest(asker, session.uid)) {
                mStore.befriend(asker, session.uid);
                relay(session, message);
            }
        });
        on(REFUSE_FRIEND, (session, message) -> {
            mStore.refuseFriend(Long.parseLong(message.getTo()), session.uid);
            relay(session, message);
        });
    }

    /** Ids of the server's own messages, increasing, in the app's form (milliseconds shifted left by 12). */
    synchronized long newMsgId() {
        mLastMsgId = Math.max(mLastMsgId + 1, System.currentTimeMillis() << 12);
        return mLastMsgId;
    }

    /** Sets the relay of chat messages of a chat type other than single and discussion chats. */
    void onChat(int chatType, ChatRelay relay) {
        mChatRelays.put(chatType, relay);
    }

    /** Sets the handler of a message type (AUTH is always this server's own). */
    void on(int type, Handler handler) {
        mHandlers.put(type, handler);
    }

    void start() {
        mExecutor.execute(() -> {
            while (!mServerSocket.isClosed()) {
                try {
                    Socket socket = mServerSocket.accept();
                    socket.setTcpNoDelay(true);
                    mExecutor.execute(() -> serve(socket));
                } catch (IOException e) {
                    if (!mServerSocket.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    void stop() {
        try {
            mServerSocket.close();
        } catch (IOException ignored) {
        }
        for (Session session : mOpen) {
            session.close();
        }
        mExecutor.shutdownNow();
    }

    boolean isOnline(long uid) {
        return mSessions.containsKey(uid);
    }

    /** Heartbeats the user's current connection has sent; -1 when not signed in. */
    int heartbeats(long uid) {
        Session session = mSessions.get(uid);
        return session == null ? -1 : session.heartbeats;
    }

    /** Ends the user's connection from the server's side, as a restart or a network fault would. */
    void drop(long uid) {
        Session session = mSessions.get(uid);
        if (session != null) {
            session.close();
        }
    }

    /** Sends a message to a user now if signed in, else keeps it until they sign in. */
    void deliver(long uid, Message message) {
        Session session = mSessions.get(uid);
        if (session == null || !session.sendTracked(message)) {
            mStore.keep(uid, message);
        }
    }

    /**
     * A message of a discussion group: kept in the group's history and sent now to each signed-in
     * member but {@code except}. Members who are not signed in, or whose connection ends before
     * they store it, read it from that history through /message/sync, not from the offline queue.
     */
    void toGroup(Store.Group group, Message message, long except) {
        List<Long> members;
        synchronized (mStore) {
            group.history.add(message);
            members = new ArrayList<>(group.members.keySet());
        }
        for (long member : members) {
            Session session = mSessions.get(member);
            if (member != except && session != null) {
                try {
                    session.send(message);
                } catch (IOException e) {
                    StubServer.log("push to " + member + " failed: " + e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        Session session;
        try {
            session = new Session(socket);
        } catch (IOException e) {
            return;
        }
        mOpen.add(session);
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            MessageRequest request;
            while ((request = MessageRequest.parseDelimitedFrom(in)) != null) {
                Message message = request.getMsg();
                StubServer.log("push <- " + (session.uid < 0 ? "?" : session.uid) + " type " + message.getMsgType()
                        + " to " + message.getTo());
                if (message.getMsgType() == AUTH) {
                    auth(session, message);
                    continue;
                }
                Handler handler = mHandlers.get(message.getMsgType());
                if (session.uid < 0 || handler == null) {
                    continue;
                }
                handler.handle(session, message);
            }
        } catch (IOException e) {
            StubServer.log("push connection ended: " + e);
        } finally {
            session.close();
        }
    }

    /** Checks "token=..&ver=..&..." of an AUTH message against the token login gave its sender. */
    private void auth(Session session, Message message) throws IOException {
        Map<String, String> content = parseContent(message.getContent());
        Store.Account account = mStore.accountByToken(content.get("token"));
        boolean ok = account != null && String.valueOf(account.uid).equals(message.getFrom());
        session.send(Message.newBuilder().setMsgType(AUTH).setCode(ok ? OK : TOKEN_NOT_CORRECT)
                .setTo(message.getFrom()).setTimestamp(System.currentTimeMillis()).build());
        if (!ok) {
            return;
        }
        session.uid = account.uid;
        session.device = content.get("imei");
        Session earlier = mSessions.put(account.uid, session);
        if (earlier != null && earlier != session && !Objects.equals(earlier.device, session.device)) {
            // the account signed in on another device: the earlier one is told and let go (the
            // same device signing in again has left its earlier connection)
            try {
                earlier.send(Message.newBuilder().setMsgType(KICKED).setTo(message.getFrom())
                        .setTimestamp(System.currentTimeMillis()).build());
            } catch (IOException gone) {
                // that connection had ended already
            }
            earlier.close();
        }
        for (Message waiting : mStore.takeUndelivered(account.uid)) {
            deliver(account.uid, waiting);
        }
    }

    static Map<String, String> parseContent(String content) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : content.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    /** A chat message to one friend, to a discussion group the sender belongs to, or to its chat type's relay. */
    private void relayChat(Session session, Message message) throws IOException {
        int code;
        ChatRelay chatRelay = mChatRelays.get(message.getChatType());
        if (chatRelay != null) {
            code = chatRelay.relay(session, message);
        } else if (message.getChatType() == DISCUSS_CHAT) {
            Store.Group group = groupOf(message.getTo());
            if (group == null || !group.members.containsKey(session.uid)) {
                code = GROUP_DELETED;
            } else {
                toGroup(group, stamp(session, message), session.uid);
                code = OK;
            }
        } else {
            long to = parseUid(message.getTo());
            if (to < 0 || !mStore.areFriends(session.uid, to)) {
                code = NOT_FRIEND;
            } else if (mStore.isBlocked(to, session.uid)) {
                code = BLACKLISTED;
            } else {
                deliver(to, stamp(session, message));
                code = OK;
            }
        }
        session.send(Message.newBuilder().setMsgType(DELIVERY).setChatType(message.getChatType())
                .setTo(message.getTo()).setMsgId(message.getMsgId()).setSubject(message.getSubject())
                .setCode(code).setTimestamp(System.currentTimeMillis()).build());
    }

    private void relay(Session session, Message message) {
        long to = parseUid(message.getTo());
        if (to >= 0) {
            deliver(to, stamp(session, message));
        }
    }

    private Store.Group groupOf(String id) {
        long gid = parseUid(id);
        return gid < 0 ? null : mStore.group(gid);
    }

    /** The message as its receiver gets it: from its signed-in sender, with a time. */
    static Message stamp(Session session, Message message) {
        return message.toBuilder().setFrom(String.valueOf(session.uid))
                .setTimestamp(message.getTimestamp() > 0 ? message.getTimestamp() : System.currentTimeMillis())
                .build();
    }

    private static long parseUid(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One client connection; uid is -1 until it signs in. */
    final class Session {
        private final Socket mSocket;
        private final OutputStream mOut;
        private final Map<Long, Message> mUnacknowledged = new LinkedHashMap<>();
        volatile long uid = -1;
        /** The device (imei) that signed in on this connection. */
        volatile String device;
        volatile int heartbeats;

        Session(Socket socket) throws IOException {
            mSocket = socket;
            mOut = new BufferedOutputStream(socket.getOutputStream());
        }

        synchronized void send(Message message) throws IOException {
            MessageResponse.newBuilder().setMsg(message).build().writeDelimitedTo(mOut);
            mOut.flush();
        }

        /** Sends a relayed message, kept until the client acknowledges it; false if it could not be sent. */
        synchronized boolean sendTracked(Message message) {
            try {
                send(message);
            } catch (IOException e) {
                return false;
            }
            if (message.getMsgId() != 0) {
                mUnacknowledged.put(message.getMsgId(), message);
            }
            return true;
        }

        synchronized void acknowledged(long msgId) {
            mUnacknowledged.remove(msgId);
        }

        void close() {
            List<Message> unacknowledged;
            synchronized (this) {
                unacknowledged = new ArrayList<>(mUnacknowledged.values());
                mUnacknowledged.clear();
            }
            if (!mOpen.remove(this)) {
                return;
            }
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            if (uid >= 0 && mSessions.remove(uid, this)) {
                mStore.keepFirst(uid, unacknowledged);
            } else if (uid >= 0) {
                // a newer connection of the same user is signed in: it gets them now
                for (Message message : unacknowledged) {
                    deliver(uid, message);
                }
            }
        }
    }
}
