/*
 * Checks that an offline sync keeps the local notify switch of a discussion group. Setup registers
 * three users and creates Bob's group with me and Carol on the test server. It then signs in,
 * connects push and waits until the sync that follows puts the group into the discuss DAO. await
 * runs a logic call with its own callback and blocks until either result slot is filled. The test
 * switches notify off, syncs and reads the group back from the DAO.
 */
package com.dallenor.core.logic.impl;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.Consumer;

import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.Services;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DiscussGroupLogicImplTest {

    @Rule
    public AppRule app = new AppRule();

    private String mGroup;
    private IDiscussGroupLogic mLogic;
    private IDiscussDao mDao;

    /** Bob's group with me and Carol, loaded by the sync that follows the push sign-in. */
    @Before
    public void signedInWithBobsGroup() throws Exception {
        long me = app.server.register("86", "13800000001", "secret1", "Alice");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        long carol = app.server.register("86", "13800000003", "secret3", "Carol");
        // Bob creates the group and adds me and Carol, so the synced group has three members.
        mGroup = String.valueOf(app.server.createGroup("Book club", bob, Arrays.asList(me, carol)));
        Accounts.signIn("86", "13800000001", "secret1");
        mLogic = DaggerApplication.getAppComponent().getDiscussLogic();
        mDao = DaggerApplication.getAppComponent().getDiscussDao();
        DaggerApplication.getAppComponent().getPushLogic().connectChatServer();
        // The group row appears only after the sync that the push connection starts, so the setup
        // polls for it.
        Services.waitFor(() -> mDao.queryDiscussGroupById(mGroup) != null);
    }

    /** What a logic call hands its callback: the value, or the error. */
    private static <T> Object[] await(Consumer<SimpleLogicCallBack<T>> call) throws Exception {
        Object[] result = new Object[2];
        call.accept(new SimpleLogicCallBack<T>() {
            @Override
            public void onSuccess(T value) {
                // A Void call succeeds with null, so null is stored as "done"; otherwise the
                // non-null check below would never end.
                result[0] = value == null ? "done" : value;
            }

            @Override
            public void onError(Object error) {
                result[1] = error;
            }
        });
        // Slot 0 holds the success value and slot 1 the error; the wait ends when either is
        // filled.
        Services.waitFor(() -> result[0] != null || result[1] != null);
        return result;
    }

    @Test
    public void theNextSyncKeepsTheNotifySwitch() throws Exception {
        DiscussGroupLogicImplTest.<Void>await(cb -> mLogic.modifyNotifyStatus(mGroup, false, cb));
        DiscussGroupLogicImplTest.<Void>await(cb -> mLogic.syncOfflineMessages(cb));
        // After the sync the stored notify flag must still be FALSE and not be replaced by the
        // server's copy.
        assertEquals(Boolean.FALSE, mDao.queryDiscussGroupById(mGroup).getNotify());
        assertEquals(3, mDao.queryDiscussMembersById(mGroup).size());
    }
}
