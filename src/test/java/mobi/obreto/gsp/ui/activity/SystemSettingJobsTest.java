package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.app.Dialog;
import android.database.Cursor;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dallenor.app.ui.activity.AppSettingsActivity;
import com.dallenor.app.ui.activity.BlackListActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.app.ui.activity.UserPrivacyActivity;
import com.dallenor.app.ui.fragment.ProfileAndSettingsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.provider.ITContentProvider;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import testsupport.AppRule;
import testsupport.Peer;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingJobsTest {

    @Rule
    public AppRule app = new AppRule();

    private long mUid;
    private MainActivity mMain;
    private SystemSettingActivity mSystemSetting;

    @Before
    public void openSystemSettings() throws Exception {
        mUid = app.server.register("86", "13800000001", "secret1", "Alice");
        mMain = Screens.signedInMain("86", "13800000001", "secret1").get();
        mMain.findViewById(R.id.setting_iv).performClick();
        AppRule.idle(200);
        mMain.findViewById(R.id.settings).performClick();
        mSystemSetting = Screens.next(mMain, SystemSettingActivity.class).get();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
    }

    private static int storedMessages() {
        Cursor cursor = AppRule.app().getContentResolver().query(ITContentProvider.Message.CONTENT_URI,
                null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void chatHistoryCleared() throws Exception {
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        app.server.befriend(mUid, bob);
        Screens.runStartedServices();
        try (Peer peer = Peer.connect(app.server, bob)) {
            AppRule.waitFor(() -> app.server.isOnline(mUid));
            peer.send(Message.newBuilder().setMsgType(4).setChatType(0).setTo(String.valueOf(mUid))
                    .setMsgId(System.currentTimeMillis()).setContent("hi Alice").build());
            AppRule.waitFor(() -> storedMessages() == 1);
        }
        mSystemSetting.findViewById(R.id.chat_history).performClick();
        ChatHistoryActivity history = Screens.next(mSystemSetting, ChatHistoryActivity.class).get();
        history.findViewById(R.id.clear_rl).performClick();
        confirm();
        assertEquals(0, storedMessages());
        String me = String.valueOf(mUid);
        assertEquals(1, ITConversationManager.instance().getConversationIdsbyUid(me).size());
        history.findViewById(R.id.clear_session_ll).performClick();
        confirm();
        assertTrue(ITConversationManager.instance().getConversationIdsbyUid(me).isEmpty());
    }

    @Test
    public void privacySwitchesAndLogOut() throws Exception {
        mSystemSetting.findViewById(R.id.Privacy_ll).performClick();
        PrivacyActivity privacy = Screens.next(mSystemSetting, PrivacyActivity.class).get();
        privacy.findViewById(R.id.black_ll).performClick();
        Screens.next(privacy, BlackListActivity.class);
        privacy.findViewById(R.id.uerinfo_ll).performClick();
        UserPrivacyActivity userPrivacy = Screens.next(privacy, UserPrivacyActivity.class).get();
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRule.waitFor(() -> !loading.isShowing());
        userPrivacy.findViewById(R.id.friend_cb_ll).performClick();
        userPrivacy.findViewById(R.id.complete).performClick();
        AppRule.waitFor(() -> "2".equals(app.server.prop(mUid, "privacy")));

        // a stale local "recommend me": the screen shows the server's value once it has it
        GSPSharedPreferences.getInstance().setRecommendSetting(false);
        mSystemSetting.findViewById(R.id.sound_ll).performClick();
        AppSettingsActivity sound = Screens.next(mSystemSetting, AppSettingsActivity.class).get();
        ((SwitchCompat) sound.findViewById(R.id.push_sound_switch)).setChecked(false);
        assertFalse(GSPSharedPreferences.getInstance().getPushSound());
        SwitchCompat recommend = sound.findViewById(R.id.recommend_switch);
        AppRule.waitFor(recommend::isChecked);
        recommend.setChecked(false);
        AppRule.waitFor(() -> !GSPSharedPreferences.getInstance().getRecommendSetting());
        assertEquals("0", app.server.prop(mUid, "recommend"));

        mSystemSetting.findViewById(R.id.logout_ll).performClick();
        confirm();
        AppRule.waitFor(() -> shadowOf(mSystemSetting).peekNextStartedActivity() != null);
        assertEquals("", GSPSharedPreferences.getInstance().getUid());
        Intent signIn = Screens.started(mSystemSetting, SignInActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags());
    }

    private static void tap(View view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    /**
     * Back leaves the saved scale; a step saved with "complete" restarts the main screen on its
     * tab, whose resources carry that scale.
     */
    @Test
    public void fontSizeSavedAndApplied() throws Exception {
        mSystemSetting.findViewById(R.id.typeface_ll).performClick();
        Intent typeface = Screens.started(mSystemSetting, TypefaceSettingActivity.class);
        TypefaceSettingActivity leftWithBack = Screens.open(typeface, TypefaceSettingActivity.class).get();
        View slider = leftWithBack.findViewById(R.id.fontSliderBar);
        tap(slider, slider.getWidth());
        leftWithBack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(leftWithBack.isFinishing());
        assertEquals(1.0f, GSPSharedPreferences.getInstance().getFont(), 0f);

        TypefaceSettingActivity saved = Screens.open(typeface, TypefaceSettingActivity.class).get();
        slider = saved.findViewById(R.id.fontSliderBar);
        tap(slider, slider.getWidth());
        saved.findViewById(R.id.complete).performClick();
        assertEquals(1.3f, GSPSharedPreferences.getInstance().getFont(), 0f);
        AppRule.idle(100);
        Intent restart = Screens.started(mMain, MainActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity restarted = Screens.open(restart, MainActivity.class).get();
        assertEquals(1.3f, restarted.getResources().getConfiguration().fontScale, 0f);
        AppRule.idle(200);
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ProfileAndSettingsFragment);
    }
}
