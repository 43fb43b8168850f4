/*
 * Checks the shake screen end to end against the test server. Two accounts are registered, and
 * Alice is signed in and opens the shake screen from the drawer. Bob shakes through the server's
 * shake service, while Alice's shake is made by pushing accelerometer events to the sensor
 * listeners. The test then follows the matched user row to Bob's details and to an add request
 * that Bob's peer connection receives. Last, it checks that pausing the screen unregisters the
 * sensor.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.dallenor.app.ui.activity.ContactDetailsActivity;
import com.dallenor.app.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.net.HttpURLConnection;
import java.net.URL;

import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.gsp.R;
import testsupport.AppRule;
import testsupport.Peer;
import testsupport.Screens;
import testsupport.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** Bob shakes his phone: he asks the shake service as his app would. */
    private void shakesHisPhone(long uid) throws Exception {
        // The token comes from signing Bob in on the test server, so the request is made as that
        // account; the base URL is the one the app's configuration holds.
        URL shake = new URL(CfgIni.getInstance().getValue("Url", "baseUrl", "") + "/dallenor/shake?uid=" + uid
                + "&token=" + app.server.signIn(uid) + "&area=86");
        HttpURLConnection connection = (HttpURLConnection) shake.openConnection();
        // A refused request fails the test here rather than as a timeout while waiting for the
        // matched user.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Two accelerometer samples 100 ms apart, the second moved far enough to count as a shake. */
    private static void shake(ShadowSensorManager sensors, Sensor accelerometer) {
        // Only the x axis changes, from 0 to 40, while z stays at 9.8 in both samples.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1000000000L).setValues(new float[]{0, 0, 9.8f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1100000000L).setValues(new float[]{40, 0, 9.8f}).build());
    }

    @Test
    public void shakeMeetsAnotherUser() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        // The shake icon rotates forever; its frames would keep the test's main looper busy.
        ShadowChoreographer.setPaused(true);
        // The sensor is added before the shake screen opens, so it is already on the sensor
        // manager when the screen is created.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf((SensorManager) AppRule.app().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        Services.runStarted();
        Screens.clickDrawerItem(main, main.getString(R.string.title_shake));
        ActivityController<ShakeActivity> screen = Screens.next(main, ShakeActivity.class);
        ShakeActivity shakeScreen = screen.get();

        // Bob's peer connection is closed on leaving the block, before the test's last check.
        try (Peer peer = Peer.connect(app.server, bob)) {
            shakesHisPhone(bob);
            shake(sensors, accelerometer);
            // waitFor keeps running the main looper, for up to 10 seconds, until the match row is
            // shown.
            AppRule.waitFor(() -> shakeScreen.findViewById(R.id.rl_shake_user).getVisibility() == View.VISIBLE);
            assertEquals("Bob", ((TextView) shakeScreen.findViewById(R.id.tv_username)).getText().toString());

            shakeScreen.findViewById(R.id.rl_shake_user).performClick();
            Intent details = Screens.started(shakeScreen, ContactDetailsActivity.class);
            assertEquals(String.valueOf(bob), details.getStringExtra("userId"));

            shakeScreen.findViewById(R.id.bt_add).performClick();
            // The next request that Bob's connection receives must come from Alice's id.
            assertEquals(String.valueOf(alice), peer.next(18).getFrom());
            AppRule.waitFor(() -> shadowOf(shakeScreen).peekNextStartedActivity() != null);
            Screens.started(shakeScreen, ContactDetailsActivity.class);
        }

        // a shake, and the screen left before its sequence ends: the sensor stays off
        shake(sensors, accelerometer);
        // Pausing right after the shake and then idling 1.5 seconds lets any delayed step of the
        // shake run; the listener list must still end up empty.
        screen.pause();
        AppRule.idle(1500);
        assertTrue(sensors.getListeners().isEmpty());
    }
}
