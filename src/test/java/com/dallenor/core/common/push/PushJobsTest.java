/*
 * Checks how the push connection behaves, as seen in the chats tab title and on the rule's server.
 * openChats registers and signs in, passes through the splash screen into the main screen, and
 * records each later title change in mTitles. waitForTitles waits for an exact sequence and then
 * clears the list, so each step of a test sees only its own changes. The tests cover connecting
 * and heartbeats, a dropped and a taken-over connection, sign-out stopping the service, and
 * retries that end after four attempts when the server is down or the sign-in is refused.
 */
package com.dallenor.core.common.push;

import android.app.AlarmManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.SplashActivity;
import com.dallenor.core.common.push.component.service.PushService;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.push.IPushLogic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mobi.obreto.gsp.R;
import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Screens;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push connection the chats tab opens, kept, lost, taken over and closed. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Every text the chats title takes after openChats, in order; the watcher adds to it and
     * waitForTitles clears it.
     */
    private final List<String> mTitles = new ArrayList<>();
    /**
     * The registered account's id, set by openChats and used for the server's heartbeat and
     * connection calls.
     */
    private long mUid;

    /** Signs in and opens the main screen; the chats tab's title is followed from then on. */
    private ActivityController<MainActivity> openChats() throws Exception {
        mUid = app.server.register("86", "13800000001", "secret1", "Alice");
        Accounts.signIn("86", "13800000001", "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main activity is built from the intent the splash screen starts, so it opens as it
        // does after a normal launch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Screens.next(splash)).setup();
        TextView title = (TextView) main.get().findViewById(R.id.session_tv);
        // Before the push service starts, the title reads as not connected; the watcher is added
        // after this check, so that text is not recorded.
        assertEquals(main.get().getString(R.string.chat_not_connected), title.getText().toString());
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged records, once for each change, using the whole new title.
                mTitles.add(s.toString());
            }
        });
        return main;
    }

    private void waitForTitles(final String... titles) throws Exception {
        // The list must equal the given titles exactly, so an extra or missing change keeps the
        // wait going.
        AppRule.waitFor(() -> mTitles.equals(Arrays.asList(titles)));
        // Clearing lets the next wait start from an empty history.
        mTitles.clear();
    }

    @Test
    public void chatsTabConnectsBeatsAndReconnects() throws Exception {
        openChats();
        MainScreen.startPushService();
        // A fresh connect shows Connecting… and then Chats, and the server has counted no
        // heartbeat yet.
        waitForTitles("Connecting…", "Chats");
        assertTrue(app.server.heartbeats(mUid) == 0);

        // the heartbeat alarm fires while signed in
        ShadowAlarmManager alarms = shadowOf((AlarmManager) AppRule.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The repeating interval is 240 seconds, given in milliseconds: 240 * 1000 = 240000.
        assertEquals(240 * 1000, alarm.interval);
        // Sending the alarm's pending intent directly causes one heartbeat without waiting out the
        // interval.
        alarm.operation.send();
        AppRule.waitFor(() -> app.server.heartbeats(mUid) == 1);

        // the server ends the connection: the app connects and signs in again
        app.server.dropConnection(mUid);
        // After the drop, the title goes through Not connected and Connecting… back to Chats, and
        // the new connection starts its heartbeat count at zero.
        waitForTitles("Not connected", "Connecting…", "Chats");
        assertTrue(app.server.heartbeats(mUid) == 0);

        // the account signs in on another device: this one is told (13) and stays off
        Peer other = Peer.connect(app.server, mUid);
        waitForTitles("Not connected");
        // The idle followed by the empty check shows that no reconnect is tried afterwards.
        AppRule.idle(1000);
        assertTrue(mTitles.isEmpty());
        assertEquals(IPushLogic.Status.Disconnect, DaggerApplication.getAppComponent().getPushLogic().getStatus());
        // No alarm remains scheduled, so heartbeats have stopped.
        assertNull(alarms.getNextScheduledAlarm());
        other.close();
    }

    @Test
    public void signOutStopsTheService() throws Exception {
        ActivityController<MainActivity> main = openChats();
        ServiceController<PushService> service = MainScreen.startPushService();
        waitForTitles("Connecting…", "Chats");

        main.get().findViewById(R.id.setting_iv).performClick();
        AppRule.idle(200);
        // Logging out from the profile tab leads to a request to stop the push service.
        main.get().findViewById(R.id.logout).performClick();
        AppRule.waitFor(() -> shadowOf(AppRule.app()).getNextStoppedService() != null);
        // After the stop is recorded, the controller destroys the service, which runs its
        // teardown.
        service.destroy();
        // The server's heartbeat count goes below zero once the service ends; after a further idle
        // it is still below zero, so nothing reconnects.
        AppRule.waitFor(() -> app.server.heartbeats(mUid) < 0);
        AppRule.idle(1000);
        assertTrue(app.server.heartbeats(mUid) < 0);
    }

    /** Four attempts, each shown on the chats tab, then the app stays off. */
    private void waitForFourAttempts() throws Exception {
        // The wait needs exactly four Connecting… titles with Not connected last; the idle and the
        // repeated count then show that no fifth attempt comes.
        AppRule.waitFor(() -> Collections.frequency(mTitles, "Connecting…") == 4
                && "Not connected".equals(mTitles.get(mTitles.size() - 1)));
        AppRule.idle(1000);
        assertEquals(4, Collections.frequency(mTitles, "Connecting…"));
        assertEquals(IPushLogic.Status.Disconnect, DaggerApplication.getAppComponent().getPushLogic().getStatus());
    }

    @Test
    public void failedConnectIsRetriedUpToTheLimit() throws Exception {
        openChats();
        // Stopping the server before the service starts makes every connect attempt fail.
        app.server.stop();
        MainScreen.startPushService();
        waitForFourAttempts();
    }

    @Test
    public void refusedSignInIsRetriedUpToTheLimit() throws Exception {
        openChats();
        // the account signed in elsewhere since: the app's token is refused (10003)
        app.server.signIn(mUid);
        MainScreen.startPushService();
        waitForFourAttempts();
    }
}
