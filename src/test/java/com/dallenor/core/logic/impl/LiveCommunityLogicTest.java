/*
 * Checks that a live room is still served after the server goes away. The test signs in, creates a
 * room on the test server and reads it once with the server running and once after
 * app.server.stop(). Both reads must give the same name and total. A gid that was never stored
 * must fail with the unknown error code. getLiveRoom turns the callback into one string and waits
 * for it.
 */
package com.dallenor.core.logic.impl;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.group.LiveRoomEntity;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.chat.proto.ProtoConstant;
import testsupport.Accounts;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveCommunityLogicTest {

    @Rule
    public AppRule app = new AppRule();

    /** With the server out of reach a room comes as stored; one never stored is an error. */
    @Test
    public void roomAsStoredWhenTheServerIsAway() throws Exception {
        app.server.register("86", "13800000001", "secret1", "Ann");
        String gid = String.valueOf(app.server.createLiveRoom("Beijing live", "China"));
        Accounts.signIn("86", "13800000001", "secret1");
        // This read runs while the server is up, so the room is stored before the server is
        // stopped.
        assertEquals("Beijing live 0", getLiveRoom(gid));
        app.server.stop();
        assertEquals("Beijing live 0", getLiveRoom(gid));
        assertEquals("error " + ProtoConstant.ERROR_CODE_UNKNOWN, getLiveRoom("999"));
    }

    private static String getLiveRoom(String gid) throws Exception {
        final String[] result = {null};
        DaggerApplication.getAppComponent().getLiveCommunityLogic().getLiveRoom(gid, new SimpleLogicCallBack<LiveRoomEntity>() {
            @Override
            public void onSuccess(LiveRoomEntity room) {
                // A success is formatted as the name and total joined by a space, and an error as
                // "error " plus the code; any non-null result ends the wait.
                result[0] = room.name + " " + room.total;
            }

            @Override
            public void onError(Object code) {
                result[0] = "error " + code;
            }
        });
        AppRule.waitFor(() -> result[0] != null);
        return result[0];
    }
}
