package stubserver;

import com.dallenor.core.protocol.protobuf.PhotoWall.PhotoWallItem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;

/**
 * Stand-in for the app's backend, which can't be had: its HTTP API (accounts ...), its file
 * servers, its push socket and the update server of the update library (stubs/md), all on 127.0.0.1, on the ports that the app's ini names ([Url]
 * baseUrl, baseIp, baseUrl4file, baseUrluserinfo, port), with in-memory state; the Places web
 * service the map asks is answered on the baseUrl listener too.
 * Started by tests through {@link #start()} and {@link #stop()}, or from the command line:
 * <pre>mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer</pre>
 * Each area of the backend is one {@link Http.Routes} class added in {@link #start()}.
 */
public final class StubServer {

    /** The ini the app ships; a JVM may name another with -Dcfgini. */
    static final String DEFAULT_INI = "src/main/assets/config.ini";

    private static volatile boolean sVerbose;

    /** ITMessage.MessageType.NEWS. */
    private static final int NEWS = 23;

    private final Store mStore = new Store();
    private final AtomicLong mNewsIds = new AtomicLong();
    private final MdApi mMd = new MdApi();
    private final Map<Integer, Http> mHttp = new LinkedHashMap<>();
    private PushServer mPush;
    private LiveRoomApi mLiveRooms;
    private PhotoWallApi mPhotoWall;
    private String mFileUrl;

    private StubServer() {
    }

    /** Starts every part on the ports of the ini; throws if one of them is taken. */
    public static StubServer start() throws IOException {
        if (System.getProperty(CfgIni.FILE_PROPERTY) == null && new File(DEFAULT_INI).isFile()) {
            System.setProperty(CfgIni.FILE_PROPERTY, DEFAULT_INI);
        }
        CfgIni ini = CfgIni.getInstance();
        StubServer server = new StubServer();
        try {
            server.mPush = new PushServer(server.mStore, ini.getValue("Url", "port", 2560));
            server.api(ini, new AccountApi(server.mStore, System.getProperty("stub.area", "86")));
            server.api(ini, new DiscussApi(server.mStore, server.mPush));
            server.api(ini, new SettingsApi(server.mStore, System.getProperty("stub.location", "CN_Shenzhen")));
            server.api(ini, server.mMd);
            server.api(ini, server.mLiveRooms = new LiveRoomApi(server.mStore, server.mPush));
            server.api(ini, server.mPhotoWall = new PhotoWallApi(server.mStore, server.mPush));
            server.api(ini, new ContactApi(server.mStore, server.mPush));
            server.mFileUrl = ini.getValue("Url", "baseUrl4file", "");
            server.http(ini.getValue("Url", "baseUrl4file", "")).add(new FileServer(server.mStore, false));
            server.http(ini.getValue("Url", "baseUrluserinfo", "")).add(new FileServer(server.mStore, true));
        } catch (IOException | RuntimeException e) {
            server.stop();
            throw e;
        }
        for (Http http : server.mHttp.values()) {
            http.start();
        }
        server.mPush.start();
        log("stand-in server on 127.0.0.1, HTTP ports " + server.mHttp.keySet() + ", push port "
                + ini.getValue("Url", "port", 2560));
        return server;
    }

    /** Adds an area's routes to the HTTP API: the listeners of baseUrl and of baseIp. */
    private void api(CfgIni ini, Http.Routes routes) throws IOException {
        for (String key : new String[]{"baseUrl", "baseIp"}) {
            http(ini.getValue("Url", key, "")).add(routes);
        }
    }

    /** One listener per port: two keys naming one port share it. */
    private Http http(String url) throws IOException {
        URI uri = URI.create(url);
        if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
            throw new IllegalArgumentException("the ini must point at 127.0.0.1: " + url);
        }
        int port = uri.getPort() < 0 ? 80 : uri.getPort();
        Http http = mHttp.get(port);
        if (http == null) {
            http = new Http(port);
            mHttp.put(port, http);
        }
        return http;
    }

    public void stop() {
        for (Http http : new ArrayList<>(mHttp.values())) {
            http.stop();
        }
        if (mPush != null) {
            mPush.stop();
        }
    }

    /** The verification code last sent to a phone, as its owner reads it in the SMS; null if none. */
    public String smsCode(String area, String phone) {
        return mStore.smsCode(area, phone, System.currentTimeMillis());
    }

    /**
     * Makes an account with a password and a nickname, as one that signed up earlier; returns its
     * uid. For runs and tests that need a second person.
     */
    public long register(String area, String phone, String password, String nick) {
        Store.Account account = mStore.createAccount(area, phone);
        synchronized (mStore) {
            account.password = Store.md5(password);
            account.info = account.info.toBuilder().setNick(nick).build();
        }
        return account.uid;
    }

    /** Links an account to a Facebook user, as a sign-in with Facebook or a binding would. */
    public void linkFacebook(long uid, String facebookUserId) {
        synchronized (mStore) {
            mStore.account(uid).thirdPartyId = AccountApi.FACEBOOK + ":" + facebookUserId;
        }
    }

    /** Signs an account in as a second device would: a new token, which its old one no longer matches. */
    public String signIn(long uid) {
        return mStore.issueToken(mStore.account(uid));
    }

    /** The profile an account has on the server now, as its friends are given it. */
    public UserInfo profile(long uid) {
        synchronized (mStore) {
            return mStore.account(uid).info;
        }
    }

    /** A property of an account as the server keeps it (privacy, recommend ...); null if never set. */
    public String prop(long uid, String key) {
        synchronized (mStore) {
            return mStore.account(uid).props.get(key);
        }
    }

    /** Keeps a new version of a package on the update server, as a release would. */
    public void publishPackage(String appid, int version, byte[] file) {
        mMd.publish(appid, version, file);
    }

    /**
     * Sends a news item to every account, as the news desk does: a NEWS push message from no
     * sender, delivered now to those signed in and kept for the others.
     */
    public void publishNews(String title, String excerpt, String image, String url) {
        long id = mNewsIds.incrementAndGet();
        String content = "id=" + id + "&title=" + encode(title) + "&excerpt=" + encode(excerpt)
                + "&image=" + encode(image) + "&url=" + encode(url);
        for (Store.Account account : mStore.accounts()) {
            long uid = account.uid;
            mPush.deliver(uid, Message.newBuilder().setMsgType(NEWS).setChatType(0).setTo(String.valueOf(uid))
                    .setMsgId(mPush.newMsgId()).setTimestamp(System.currentTimeMillis())
                    .setContent(content).build());
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes two accounts friends, as an accepted request would. */
    public void befriend(long a, long b) {
        mStore.befriend(a, b);
    }

    public boolean areFriends(long a, long b) {
        return mStore.areFriends(a, b);
    }

    /** Whether {@code owner} has {@code other} on the black list. */
    public boolean isBlocked(long owner, long other) {
        return mStore.isBlocked(owner, other);
    }

    /** Puts an account on another's black list, as the owner's black-list request would. */
    public void block(long owner, long blocked) {
        mStore.block(owner, blocked);
    }

    /** Makes a discussion group, as the group service would; returns its id. */
    public long createGroup(String name, long manager, List<Long> members) {
        return mStore.createGroup(name, manager, members).id;
    }

    /**
     * Pushes what the backend's own services send (system notices, links, news) to a user, now
     * or when they next sign in.
     */
    public void push(long uid, Message message) {
        mPush.deliver(uid, message);
    }

    /** Heartbeats the user's current push connection has sent; -1 when not signed in. */
    public int heartbeats(long uid) {
        return mPush.heartbeats(uid);
    }

    /** Ends the user's push connection from the server's side (a restart, a network fault). */
    public void dropConnection(long uid) {
        mPush.drop(uid);
    }

    /** Opens a live room in a country (a region's English name, as the app's regions name it); returns its gid. */
    public long createLiveRoom(String name, String country) {
        return mLiveRooms.createRoom(name, country);
    }

    /** Makes a user follow a live room, as its attention request would. */
    public void followLiveRoom(long uid, long gid) {
        mLiveRooms.follow(uid, String.valueOf(gid), true);
    }

    /**
     * Puts a photo on the wall as the user would have posted it from another device, taken at a
     * place (an id from {@link #addPlace}) or none; returns its pid.
     */
    public String postPhoto(long uid, int tag, String description, String placeId) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = mFileUrl + mStore.saveFile("image", ".png", png.toByteArray());
        PhotoWallItem.Builder item = PhotoWallItem.newBuilder().setUid(uid).setTag(tag).setDescr(description)
                .setUrl(url).setThumbUrl(url + "_240_320").setWidth(4).setHeight(3);
        return mPhotoWall.add(placeId == null ? item : item.setPlaceId(placeId));
    }

    /** A user comments on a photo from another device (the owner gets the push); returns the code. */
    public int comment(long uid, String pid, String content) {
        return mPhotoWall.comment(uid, pid, content);
    }

    /** A user likes a photo from another device (the owner gets the push); returns the code. */
    public int like(long uid, String pid) {
        return mPhotoWall.vote(uid, pid);
    }

    /** Adds a place that the Places stand-in finds near its position; returns its id. */
    public String addPlace(double lat, double lng) {
        return mPhotoWall.addPlace(lat, lng);
    }

    static void log(String line) {
        if (sVerbose) {
            System.out.println("[stub] " + line);
        }
    }

    public static void main(String[] args) throws Exception {
        sVerbose = true;
        StubServer server = start();
        server.createLiveRoom("Beijing live", "China");
        server.createLiveRoom("New York live", "United States");
        Thread.currentThread().join();
    }
}
