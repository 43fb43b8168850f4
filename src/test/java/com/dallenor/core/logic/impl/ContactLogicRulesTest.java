/*
 * Checks the contact logic's rules against both the local contact DAO and the test server. signIn
 * registers and signs in the account whose uid, mMe, is the owner key for every DAO query. Result
 * turns a logic callback into a blocking get, and deal, search and the tests are built on it.
 * Tests that need pushes first call connect. A Peer then plays the other user: it sends Messages
 * built by push and reads the app's outgoing messages by type with next. Local state changes come
 * in through async handlers, so the tests poll with Services.waitFor and do not read it once.
 */
package com.dallenor.core.logic.impl;

import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.DeviceContacts;
import testsupport.Peer;
import testsupport.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the contact jobs rest on, through the app's contact logic as signed in. */
@RunWith(RobolectricTestRunner.class)
public class ContactLogicRulesTest {

    @Rule
    public AppRule app = new AppRule();

    private long mMe;
    private IContactLogic mLogic;
    private IContactDao mDao;

    /** The result a logic call hands its callback (onSuccess, or the error). */
    private static final class Result<T> extends SimpleLogicCallBack<T> {
        /**
         * value holds either the success data or the error object, so callers cast it; both fields
         * are volatile because the callback may run on another thread.
         */
        volatile Object value;
        volatile boolean done;

        @Override
        public void onSuccess(T data) {
            // value is written before done, so a reader that sees done as true also sees the
            // value.
            value = data;
            done = true;
        }

        @Override
        public void onError(Object error) {
            value = error;
            done = true;
        }

        /**
         * Blocks through Services.waitFor until either callback method has run, then returns
         * whatever it stored.
         */
        Object get() throws Exception {
            Services.waitFor(() -> done);
            return value;
        }
    }

    @Before
    public void signIn() throws Exception {
        mMe = app.server.register("86", "13800000001", "secret1", "Me");
        Accounts.signIn("86", "13800000001", "secret1");
        mLogic = DaggerApplication.getAppComponent().getContactLogic();
        mDao = DaggerApplication.getAppComponent().getContactDao();
    }

    /**
     * get returns once done is set, so later steps see the value.
     */
    private void connect() throws Exception {
        DaggerApplication.getAppComponent().getPushLogic().connectChatServer();
        // Waiting for isConnected ensures that a push a Peer sends afterwards reaches the app.
        Services.waitFor(() -> DaggerApplication.getAppComponent().getPushLogic().isConnected());
    }

    /**
     * Reads the stored friendship for the pair (mMe, uid), both passed as decimal strings.
     */
    private FriendShip friendShip(long uid) {
        return mDao.loadFriendShip(String.valueOf(mMe), String.valueOf(uid));
    }

    /**
     * Polls because pushes change the stored friendship on another thread after the Peer's send
     * returns.
     */
    private void waitFriendShip(final long uid, final FriendShip expected) throws Exception {
        Services.waitFor(() -> friendShip(uid) == expected);
    }

    /**
     * Collects the uids from the friend list the logic loads from the DB, in its order.
     */
    private List<String> friendUids() {
        List<String> uids = new ArrayList<>();
        for (FriendEntity friend : mLogic.syncLoadFriendListFromDB()) {
            uids.add(friend.getUserInfo().getUid());
        }
        return uids;
    }

    /**
     * Starts asyncDealFriendShip and returns what its callback delivered, cast to FriendShip.
     */
    private FriendShip deal(long uid) throws Exception {
        Result<FriendShip> result = new Result<>();
        mLogic.asyncDealFriendShip(String.valueOf(uid), result);
        return (FriendShip) result.get();
    }

    /**
     * Builds a push with the given type and chat type 1, with from and to as decimal strings; each
     * test gives its pushes distinct msgIds such as 11, 12 and 13.
     */
    private static Message push(int type, long from, long to, long msgId) {
        return Message.newBuilder().setMsgType(type).setChatType(1).setFrom(String.valueOf(from))
                .setTo(String.valueOf(to)).setMsgId(msgId).build();
    }

    @Test
    public void requestWaitsUntilAcceptedRefusedGoesBackToIdleAndAskingEachOtherMakesFriends() throws Exception {
        long bob = app.server.register("86", "13800000002", "pw", "Bob");
        long dan = app.server.register("86", "13800000004", "pw", "Dan");
        connect();
        try (Peer peer = Peer.connect(app.server, bob)) {
            assertEquals(FriendShip.WAIT, deal(bob));
            // Reading the type 18 message from the peer shows the app's request went out before
            // the peer answers.
            peer.next(18);
            waitFriendShip(bob, FriendShip.WAIT);
            // After a type 20 reply the pair falls back from WAIT to IDLE, so a second deal can
            // send a new request.
            peer.send(push(20, bob, mMe, 11));
            waitFriendShip(bob, FriendShip.IDLE);

            assertEquals(FriendShip.WAIT, deal(bob));
            peer.next(18);
            peer.send(push(19, bob, mMe, 12));
            waitFriendShip(bob, FriendShip.FRIENDSHIP);
            assertTrue(app.server.areFriends(mMe, bob));
        }
        try (Peer peer = Peer.connect(app.server, dan)) {
            assertEquals(FriendShip.WAIT, deal(dan));
            peer.next(18);
            // Here the peer sends a type 18 message of its own while the app still waits; the app
            // must answer with a type 17 message from mMe, and the pair becomes friends on both
            // sides.
            peer.send(push(18, dan, mMe, 13));
            assertEquals(String.valueOf(mMe), peer.next(17).getFrom());
            waitFriendShip(dan, FriendShip.FRIENDSHIP);
            assertTrue(app.server.areFriends(mMe, dan));
            // The new-friend count for mMe must drop to 0 once the mutual request is settled.
            Services.waitFor(() -> mDao.loadNewsFriendCount(String.valueOf(mMe)) == 0);
        }
    }

    @Test
    public void incomingRequestAwaitsAcceptBlockingKeepsFriendshipToRestoreAndRefusesTheBlocked() throws Exception {
        long carol = app.server.register("86", "13800000003", "pw", "carol");
        long eve = app.server.register("86", "13800000005", "pw", "Eve");
        connect();
        try (Peer peer = Peer.connect(app.server, carol)) {
            peer.send(push(18, carol, mMe, 21));
            // The app's type 1003 message shows the incoming request was handled; the new-friend
            // count then reaches 1 and the pair stands at ACCEPT.
            peer.next(1003);
            Services.waitFor(() -> mDao.loadNewsFriendCount(String.valueOf(mMe)) == 1);
            assertEquals(FriendShip.ACCEPT, friendShip(carol));
            // Dealing with an ACCEPT pair gives FRIENDSHIP directly, and the app sends a type 19
            // message from mMe.
            assertEquals(FriendShip.FRIENDSHIP, deal(carol));
            assertEquals(String.valueOf(mMe), peer.next(19).getFrom());
            Services.waitFor(() -> app.server.areFriends(mMe, carol));
        }

        Result<Void> block = new Result<>();
        // Blocking a friend stores BLACK_FRIEND and removes the friend from the DB friend list;
        // unblocking restores FRIENDSHIP rather than IDLE.
        mLogic.asyncAddBlockFriend(String.valueOf(carol), block);
        block.get();
        assertEquals(FriendShip.BLACK_FRIEND, friendShip(carol));
        assertFalse(friendUids().contains(String.valueOf(carol)));
        Result<Void> unblock = new Result<>();
        mLogic.asyncDeleBlockFriend(Collections.singletonList(String.valueOf(carol)), unblock);
        unblock.get();
        assertEquals(FriendShip.FRIENDSHIP, friendShip(carol));
        assertTrue(friendUids().contains(String.valueOf(carol)));
        assertFalse(app.server.isBlocked(mMe, carol));

        Result<Void> blockEve = new Result<>();
        // This overload takes a list of uids; Eve was never a friend, yet the server must still
        // record the block.
        mLogic.asyncAddBlockFriend(Collections.singletonList(String.valueOf(eve)), blockEve);
        blockEve.get();
        assertTrue(app.server.isBlocked(mMe, eve));
    }

    @Test
    public void newFriendRequestsComeTenAPage() throws Exception {
        String me = String.valueOf(mMe);
        // Saves 21 askers locally only; their uids mMe+100 to mMe+120 are not registered on the
        // server.
        for (int i = 0; i < 21; i++) {
            FriendEntity asker = new FriendEntity(new UserInfoEntity(String.valueOf(mMe + 100 + i)));
            asker.setFriendShip(FriendShip.ACCEPT);
            mDao.saveNewFriend(me, asker);
        }
        // With ten per page, 21 entries give pages of 10, 10 and 1, so page 2 holds 10 and page 3
        // holds 1.
        assertEquals(10, mDao.loadNewsFriendList(me, 2).size());
        assertEquals(1, mDao.loadNewsFriendList(me, 3).size());
    }

    @Test
    public void phoneContactsMatchUsersByAreaAndNumberWithoutKnownFriends() throws Exception {
        DeviceContacts.install();
        DeviceContacts.add("Bob", "+86 138-0000-0002");
        DeviceContacts.add("Carl", "0138 0000 0003");
        DeviceContacts.add("Eve", "+44 07700 900123");
        DeviceContacts.add("Other Eve", "+1 7700900123");
        DeviceContacts.add("Nobody", "13900000009");
        long bob = app.server.register("86", "13800000002", "pw", "Bob");
        long carl = app.server.register("86", "13800000003", "pw", "Carl");
        long eve = app.server.register("44", "7700900123", "pw", "Eve");
        app.server.befriend(mMe, carl);
        Result<List<FriendEntity>> friends = new Result<>();
        // The friend list is loaded from the server first, so Carl is known locally as a friend,
        // and the expected result leaves him out.
        mLogic.asyncLoadFriendListFromNet(friends);
        friends.get();

        Result<List<PhoneContactEntity>> result = new Result<>();
        mLogic.asyncLoadPhoneContactFromNet(result);
        List<String> matched = new ArrayList<>();
        for (Object o : (List<?>) result.get()) {
            PhoneContactEntity contact = (PhoneContactEntity) o;
            FriendEntity user = contact.getPhoneNumber().getFriendEntity();
            matched.add(contact.getDisplayName() + " " + contact.getPhoneNumber().getArea() + "-"
                    + contact.getPhoneNumber().getPhone() + (user == null ? "" : " " + user.getUserInfo().getUid()));
        }
        // Eve's "+44 07700 900123" must match area 44 and number 7700900123 without the leading 0.
        // "Other Eve" keeps area 1 and matches no user, and "Nobody", written without an area,
        // gets 86. The expected list is in display-name order.
        assertEquals(Arrays.asList("Bob 86-13800000002 " + bob, "Eve 44-7700900123 " + eve,
                "Nobody 86-13900000009", "Other Eve 1-7700900123"), matched);
    }

    @Test
    public void searchIsPagedAndTheFirstPageShowsTheExactUidFirst() throws Exception {
        // The stand-in hands out uids in order: the target comes after three fans whose names
        // hold its uid; eight more fans follow it.
        String key = String.valueOf(mMe + 4);
        List<String> fans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            fans.add(String.valueOf(app.server.register("86", "1370000000" + i, "pw", "fan of " + key)));
        }
        assertEquals(key, String.valueOf(app.server.register("86", "13700000009", "pw", "Target")));
        for (int i = 0; i < 8; i++) {
            fans.add(String.valueOf(app.server.register("86", "1370000001" + i, "pw", "fan of " + key)));
        }

        // The first page holds ten uids: the exact uid, then the first nine fans in registration
        // order (three from before the target and six from after). The last two fans fall beyond
        // page 1.
        List<String> first = new ArrayList<>(fans.subList(0, 9));
        first.add(0, key);
        assertEquals(first, search(key, 1));
    }

    /**
     * Runs asyncSearchFriendFromNet for one page and returns the uids in the order the logic hands
     * them back.
     */
    private List<String> search(String key, int page) throws Exception {
        Result<List<UserInfoEntity>> result = new Result<>();
        mLogic.asyncSearchFriendFromNet(key, page, result);
        List<String> uids = new ArrayList<>();
        for (Object user : (List<?>) result.get()) {
            uids.add(((UserInfoEntity) user).getUid());
        }
        return uids;
    }
}
