/*
 * Drives discussion pushes through the push component's message manager and checks the stored
 * group afterwards. The setup registers three users and has Bob create a group with Alice and
 * Carol. It then signs Alice in, connects the push logic and waits until the sync has stored the
 * group with its icon. push builds a DISCUSS message addressed to mGroup whose content carries an
 * action number, a uid and a URL-encoded name, and each test reads members and counts back from
 * the discuss DAO.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.DiscussGroupEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.Arrays;

import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.MessageResponseProtos.MessageResponse;
import mobi.obreto.gsp.common.utils.MessageIDUtils;
import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The discussion pushes (msg_type 1001, actions 1-6) bring the stored group in step. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionMessageProcessorTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Ids of the signed-in user and the other two, followed by the group id, its string form used
     * as the DAO key, and the DAO.
     */
    private long mMe;
    private long mBob;
    private long mCarol;
    private long mGid;
    private String mGroup;
    private IDiscussDao mDao;

    /** A group of Bob's with me and Carol, loaded by the sync that follows the push sign-in. */
    @Before
    public void signedInWithAGroup() throws Exception {
        mMe = app.server.register("86", "13800000001", "secret1", "Alice");
        mBob = app.server.register("86", "13800000002", "secret2", "Bob");
        mCarol = app.server.register("86", "13800000003", "secret3", "Carol");
        mGid = app.server.createGroup("Book club", mBob, Arrays.asList(mMe, mCarol));
        mGroup = String.valueOf(mGid);
        Accounts.signIn("86", "13800000001", "secret1");
        mDao = DaggerApplication.getAppComponent().getDiscussDao();
        DaggerApplication.getAppComponent().getPushLogic().connectChatServer();
        // A stored group row alone isn't enough; the wait also needs its icon, so later DAO reads
        // see the synced group.
        Services.waitFor(() -> DaggerApplication.getAppComponent().getPushLogic().isConnected()
                && mDao.queryDiscussGroupById(mGroup) != null && mDao.queryDiscussGroupById(mGroup).getIcon() != null);
        Services.settle();
    }

    private void push(int action, long uid, String name) throws Exception {
        // Each push gets a fresh time-based id and the current time, so repeated pushes are
        // separate messages; the name is URL-encoded because the content is a query string of
        // key=value pairs.
        Message message = Message.newBuilder().setMsgType(ITMessage.MessageType.DISCUSS.getValue())
                .setChatType(ITMessage.ChatType.DISCUSS_CHAT.ordinal()).setTo(mGroup)
                .setMsgId(MessageIDUtils.timeBasedUUID()).setTimestamp(System.currentTimeMillis())
                .setContent("action=" + action + "&uid=" + uid + "&name=" + URLEncoder.encode(name, "UTF-8")).build();
        // The message goes to the manager directly, not over the socket.
        DaggerApplication.getPushComponent().getMessageManager().process(MessageResponse.newBuilder().setMsg(message).build());
    }

    private DiscussGroupEntity.DiscussMember member(long uid) {
        return mDao.queryDiscussMemberById(mGroup, String.valueOf(uid));
    }

    @Test
    public void othersJoiningLeavingRenamingAndRemovalUpdateTheGroup() throws Exception {
        long dan = app.server.register("86", "13800000004", "secret4", "Dan");
        // Action 1 adds Dan under his name, raising the stored count from three to four.
        push(1, dan, "Dan");
        assertEquals("Dan", member(dan).getNickInDiscuss());
        assertEquals(4, mDao.queryDiscussGroupMemberNumberById(mGroup));
        // Action 4 changes Carol's name within the group, and action 3 below renames the group
        // itself.
        push(4, mCarol, "Caz");
        assertEquals("Caz", member(mCarol).getNickInDiscuss());
        push(3, mBob, "Reading circle");
        assertEquals("Reading circle", mDao.queryDiscussGroupById(mGroup).getName());
        // Actions 2 and 6 each remove a member, Carol and then Dan, leaving Alice and Bob: a count
        // of two.
        push(2, mCarol, "Caz");
        push(6, dan, "Dan");
        assertNull(member(mCarol));
        assertNull(member(dan));
        assertEquals(2, mDao.queryDiscussGroupMemberNumberById(mGroup));
        // A leave or removal for someone no longer stored leaves the count alone.
        push(2, mCarol, "Caz");
        push(6, dan, "Dan");
        assertEquals(2, mDao.queryDiscussGroupMemberNumberById(mGroup));
    }

    @Test
    public void myJoiningLoadsTheGroupAndMyRemovalHidesIt() throws Exception {
        // Carol's Chess group exists on the server but not yet in the store, and mGroup is pointed
        // at it so push addresses it.
        long other = app.server.createGroup("Chess", mCarol, Arrays.asList(mMe));
        String chess = String.valueOf(other);
        mGroup = chess;
        // When the joining uid is the signed-in user, the group is loaded from the server; Carol
        // appears as a member only once that load finishes, hence the wait.
        push(1, mMe, "Alice");
        Services.waitFor(() -> member(mCarol) != null);
        assertEquals("Chess", mDao.queryDiscussGroupById(chess).getName());
        // Carol created the group, so she is its manager.
        assertEquals(mCarol, mDao.queryDiscussGroupById(chess).getManager());
        push(6, mMe, "Alice");
        // Removing the signed-in user keeps the group row but sets its delete type to 1.
        assertEquals(1, mDao.queryDiscussGroupById(chess).getDeleteType());
    }
}
