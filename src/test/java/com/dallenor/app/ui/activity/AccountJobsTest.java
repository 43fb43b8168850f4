/*
 * Runs each account job through the app's own screens under Robolectric: sign-up by SMS code,
 * sign-in, forgotten password, sign-in through the facebook screen with profile setup, settings,
 * terms, privacy level and sign-out. The AppRule field supplies app.server, where a test registers
 * accounts before a screen opens and reads back the SMS code a screen asked for; AppRule.waitFor
 * polls until a screen's asynchronous result shows. Screens are chained by taking the Intent a
 * screen started (next) and opening it (open, openNext). AccountRulesTest calls the static helpers
 * (welcome, signInScreen, requestCode, signIn, nextIs) and PHONE, so changing their waits or
 * signatures changes both classes.
 */
package com.dallenor.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.dallenor.app.ui.activity.welcome.WelcomeActivity;
import com.dallenor.core.component.application.AnalyticsApplication;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.UserInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.ui.activity.FirstSettingActivity;
import mobi.obreto.gsp.ui.activity.PrivacyActivity;
import mobi.obreto.gsp.ui.activity.SettingsActivity;
import mobi.obreto.gsp.ui.activity.SystemSettingActivity;
import mobi.obreto.gsp.ui.activity.UserDirectionsActivity;
import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.allow;
import static testsupport.Screens.click;
import static testsupport.Screens.launch;
import static testsupport.Screens.next;
import static testsupport.Screens.open;
import static testsupport.Screens.openNext;
import static testsupport.Screens.text;
import static testsupport.Screens.type;

/** The account jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Phone number the tests sign up and sign in with; requestCode always types it, so every SMS
     * code is read back under area "86" and this number.
     */
    static final String PHONE = "13800000001";

    /**
     * JUnit needs a rule field to be public; app.server is the server each test seeds with
     * register(area, phone, password, name) and reads SMS codes from.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * The splash asks twice, and allow returns the request it answered, so the codes are checked
     * in order: 1000 first, then 1001. The welcome sign-up Intent must carry SignUp=true. The same
     * SignUp2Activity also serves the forgotten-password job, and AccountRulesTest opens it with
     * SignUp=false for that.
     */
    @Test
    public void firstStartAsksPermissionsThenWelcomeLeadsToSignUpAndSignIn() throws Exception {
        // A first start: nothing granted yet, so the start chain made no analytics tracker.
        shadowOf(AppRule.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // sTracker is static, so a tracker set by an earlier start in the same process would still
        // be there. Clearing it through reflection makes this start behave as a first one.
        Field tracker = AnalyticsApplication.class.getDeclaredField("sTracker");
        tracker.setAccessible(true);
        tracker.set(null, null);

        SplashActivity splash = launch();
        assertEquals(1000, allow(splash).requestCode);
        assertEquals(1001, allow(splash).requestCode);
        WelcomeActivity welcome = openNext(splash);
        click(welcome, R.id.signUp);
        // The sign-up tap is checked only by its Intent; no sign-up screen is opened, so the same
        // welcome screen takes the second tap.
        Intent signUp = next(welcome);
        assertEquals(SignUp2Activity.class.getName(), signUp.getComponent().getClassName());
        assertTrue(signUp.getBooleanExtra("SignUp", false));
        click(welcome, R.id.signIn);
        assertEquals(SignInActivity.class.getName(), next(welcome).getComponent().getClassName());
        // Finishing is checked only after both taps.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signUpWithTheCodeFromTheSmsThenSignIn() throws Exception {
        WelcomeActivity welcome = welcome();
        click(welcome, R.id.signUp);
        SignUp2Activity signUp = openNext(welcome);
        // The returned code is the one the server issued for PHONE. The send button must stay
        // disabled while its countdown runs.
        String code = requestCode(signUp, R.id.user_name, R.id.verify_code_down);
        assertFalse(signUp.findViewById(R.id.verify_code_down).isEnabled());
        // Moves the main looper 60 seconds of app time ahead, so the send button's countdown runs
        // out and its text turns into the resend string.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(AppRule.app().getString(R.string.resend), text(signUp, R.id.verify_code_down));
        type(signUp, R.id.verify_code, code);
        type(signUp, R.id.pass_word, "secret12");
        ((CheckBox) signUp.findViewById(R.id.term_check)).setChecked(true);
        click(signUp, R.id.sign_up);
        // Sign-up ends on a server reply, so the test waits for the screen to finish before it
        // reads the latest toast.
        AppRule.waitFor(signUp::isFinishing);
        assertEquals(AppRule.app().getString(R.string.sign_up_login_success), ShadowToast.getTextOfLatestToast());

        // Signing in with the same phone and password shows that the sign-up reached the server.
        click(welcome, R.id.signIn);
        open(signIn(openNext(welcome), PHONE, "secret12", MainActivity.class));
    }

    @Test
    public void pagedSignUpSignsInByCodeThenSetsUserNameAndPassword() throws Exception {
        // Nothing in the code opens these pages (ISignInViewModel.signUp has no caller); its Intent.
        SignUpActivity signUp = open(new Intent(AppRule.app(), SignUpActivity.class));
        // The code signs up and in as soon as its last digit is typed.
        type(signUp, R.id.code, requestCode(signUp, R.id.phone, R.id.send));
        // Typing the last digit signs in by code; the test waits until the ViewPager moves to its
        // second page (index 1), where the user name and password are set.
        AppRule.waitFor(() -> ((ViewPager) signUp.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        type(signUp, R.id.username, "ann_01");
        type(signUp, R.id.passWord, "secret12");
        click(signUp, R.id.complete);
        CompleteRegisterActivity complete = openNext(signUp);
        // The id shown on the completion screen must match the uid that the code sign-in saved in
        // GSPSharedPreferences.
        assertEquals(GSPSharedPreferences.getInstance().getUid(), text(complete, R.id.dallenor_id));
        // Signing in with the user name instead of the phone shows that the name and password were
        // stored on the server.
        open(signIn(open(new Intent(AppRule.app(), SignInActivity.class)), "ann_01", "secret12", MainActivity.class));
    }

    @Test
    public void signInWithPhoneAndPasswordThenALaterStartSignsInFromTheSavedToken() throws Exception {
        app.server.register("86", PHONE, "secret12", "Ann");
        open(signIn(signInScreen(), PHONE, "secret12", MainActivity.class));
        // The token from the first sign-in, kept to compare with the one saved after the relaunch.
        String token = GSPSharedPreferences.getInstance().getToken();

        // With a token saved, a new launch goes straight to MainActivity and skips welcome and
        // sign-in.
        Intent main = next(launch());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Signed in again: the server issued a new token.
        assertFalse(token.equals(GSPSharedPreferences.getInstance().getToken()));
        open(main);
    }

    @Test
    public void forgotPasswordFromSignInSetsANewOneByCode() throws Exception {
        app.server.register("86", PHONE, "oldpass1", "Ann");
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.forgot_pass_word);
        SignUp2Activity forgot = openNext(signIn);
        // Opened from forgot_pass_word, the shared SignUp2Activity shows the forget_psw text in
        // phone_tip.
        assertEquals(AppRule.app().getString(R.string.forget_psw), text(forgot, R.id.phone_tip));
        type(forgot, R.id.verify_code, requestCode(forgot, R.id.user_name, R.id.verify_code_down));
        type(forgot, R.id.pass_word, "newpass1");
        ((CheckBox) forgot.findViewById(R.id.term_check)).setChecked(true);
        click(forgot, R.id.sign_up);
        AppRule.waitFor(forgot::isFinishing);
        // Signs in on the sign-in screen that stayed open underneath, with the new password.
        signIn(signIn, PHONE, "newpass1", MainActivity.class);
    }

    @Test
    public void forgotPasswordPagesSetANewOneAndOpenSignIn() throws Exception {
        app.server.register("86", PHONE, "oldpass1", "Ann");
        // Nothing in the code opens these pages; their Intent.
        ForgotPasswordActivity forgot = open(new Intent(AppRule.app(), ForgotPasswordActivity.class));
        type(forgot, R.id.code, requestCode(forgot, R.id.phone, R.id.send));
        type(forgot, R.id.passWord, "newpass2");
        click(forgot, R.id.complete);
        Intent signIn = next(forgot);
        // Masking the flags with FLAG_ACTIVITY_CLEAR_TASK compares only that bit, so other flags
        // on the Intent don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        signIn(open(signIn), PHONE, "newpass2", MainActivity.class);
    }

    @Test
    public void facebookSignInCompletesRegisterThenSetsProfileWithAnUploadedAvatar() throws Exception {
        // Marks external storage as mounted before the photo steps, which write under
        // PathUtils.cameraImagePath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.facebook_sign_in);
        Intent facebook = next(signIn);
        Activity login = open(facebook);
        // Passes the login screen's result code and data back to sign-in as the result for the
        // facebook Intent, the same way a finished screen's result would come back.
        shadowOf(signIn).receiveResult(facebook, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        CompleteRegisterActivity complete = openNext(signIn);
        // The uid saved by the facebook sign-in, which the completion screen must show.
        String uid = GSPSharedPreferences.getInstance().getUid();
        assertEquals(uid, text(complete, R.id.dallenor_id));

        click(complete, R.id.complete);
        SetProfileActivity profile = openNext(complete);
        click(profile, R.id.avatar);
        Intent pick = next(profile);
        Activity photos = open(pick);
        // The first cell takes a photo; the camera writes it where it is asked to.
        ((GridView) photos.findViewById(R.id.photo_gv)).getChildAt(0).findViewById(R.id.photo).performClick();
        // The camera is started for a result, so its Intent is taken from the for-result list.
        Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a four-byte file in cameraImagePath, named after the last segment of the Uri the
        // camera was told to write to. Its first byte, 0xFF, is what the avatar check reads back
        // from the server.
        try (FileOutputStream jpeg = new FileOutputStream(new File(PathUtils.cameraImagePath, output.getLastPathSegment()))) {
            jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The camera answers RESULT_OK with no data Intent, so the file written above is its only
        // output.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
        // Then the photo screen's result is handed to the profile screen as the answer to the pick
        // Intent.
        shadowOf(profile).receiveResult(pick, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        type(profile, R.id.display_name, "Ann");
        click(profile, R.id.gender);
        // The gender choice opens as a popup window, reached through the Application shadow's
        // latest popup.
        shadowOf(AppRule.app()).getLatestPopupWindow().getContentView().findViewById(R.id.female).performClick();
        click(profile, R.id.complete);
        open(nextIs(MainActivity.class, profile));

        // Reads the signed-in user from the app's account logic to check what the profile screen
        // saved.
        UserInfoEntity me = DaggerApplication.getAppComponent().getAccountLogic().getCurrentUser().getUserInfo();
        assertEquals("Ann", me.getNickName());
        assertEquals(Sex.FEMALE, me.getSex());
        // Downloads the avatar from the URL the user record holds and compares its first byte with
        // the one written for the photo.
        try (InputStream avatar = new URL(me.getAvatar()).openStream()) {
            assertEquals(0xFF, avatar.read());
        }
        // No phone yet: the settings row offers to bind one.
        SettingsActivity settings = open(new Intent(AppRule.app(), SettingsActivity.class));
        assertEquals("", text(settings, R.id.phone_tv));
    }

    @Test
    public void settingsSetUserNameAndPasswordForSigningIn() throws Exception {
        app.server.register("86", PHONE, "secret12", "Ann");
        // Signs in through Accounts instead of the sign-in screen, so the job starts at settings.
        Accounts.signIn("86", PHONE, "secret12");
        SettingsActivity settings = open(new Intent(AppRule.app(), SettingsActivity.class));
        click(settings, R.id.username_ll);
        FirstSettingActivity first = openNext(settings);
        type(first, R.id.username_et, "ann_01");
        type(first, R.id.new_et, "secret34");
        click(first, R.id.submit_btn);
        AppRule.waitFor(first::isFinishing);
        // Signing in with the new user name and password shows that FirstSettingActivity saved
        // both.
        signIn(open(new Intent(AppRule.app(), SignInActivity.class)), "ann_01", "secret34", MainActivity.class);
    }

    @Test
    public void termsShowTheShippedAsset() throws Exception {
        TextView terms = signInScreen().findViewById(R.id.user_terms);
        // Takes the first ClickableSpan in the terms text and calls its onClick, as a tap on the
        // linked words would.
        ClickableSpan link = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0];
        link.onClick(terms);
        // The terms view's context is the sign-in activity, which started the directions screen.
        UserDirectionsActivity directions = openNext((Activity) terms.getContext());
        String url = shadowOf((WebView) directions.findViewById(R.id.user_terms)).getLastLoadedUrl();
        assertEquals("file:///android_asset/terms.html", url);
    }

    @Test
    public void privacyLevelIsLoadedAndSaved() throws Exception {
        app.server.register("86", PHONE, "secret12", "Ann");
        Accounts.signIn("86", PHONE, "secret12");
        SystemSettingActivity settings = open(new Intent(AppRule.app(), SystemSettingActivity.class));
        click(settings, R.id.Privacy_ll);
        PrivacyActivity privacy = openNext(settings);
        click(privacy, R.id.uerinfo_ll);
        Intent level = next(privacy);
        Activity first = open(level);
        // Waits until the latest dialog is no longer showing before it reads the checkboxes.
        AppRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Before any change, the loaded level is the one shown by all_cb.
        assertTrue(((CheckBox) first.findViewById(R.id.all_cb)).isChecked());
        click(first, R.id.self_cb_ll);
        click(first, R.id.complete);
        AppRule.waitFor(() -> AppRule.app().getString(R.string.save_success_tips).equals(ShadowToast.getTextOfLatestToast()));

        // Opening the same Intent again makes a new screen, which must show the saved level:
        // self_cb checked and all_cb not.
        Activity again = open(level);
        AppRule.waitFor(() -> ((CheckBox) again.findViewById(R.id.self_cb)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.all_cb)).isChecked());
    }

    @Test
    public void signOutReturnsToSignInAndForgetsTheAccount() throws Exception {
        app.server.register("86", PHONE, "secret12", "Ann");
        Accounts.signIn("86", PHONE, "secret12");
        SystemSettingActivity settings = open(new Intent(AppRule.app(), SystemSettingActivity.class));
        click(settings, R.id.logout_ll);
        Chats.confirm();
        Intent signIn = nextIs(SignInActivity.class, settings);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // After sign-out, both the uid and the token are empty strings in GSPSharedPreferences.
        assertEquals("", GSPSharedPreferences.getInstance().getUid());
        assertEquals("", GSPSharedPreferences.getInstance().getToken());
        // With nothing saved, a new launch leads to welcome again.
        nextIs(WelcomeActivity.class, launch());
    }

    /** The start with no account saved: the splash opens the welcome pages. */
    static WelcomeActivity welcome() throws Exception {
        return openNext(launch());
    }

    /**
     * Reaches the sign-in screen the way a first-time user does: launch, welcome, then the signIn
     * tap.
     */
    static SignInActivity signInScreen() throws Exception {
        WelcomeActivity welcome = welcome();
        click(welcome, R.id.signIn);
        return openNext(welcome);
    }

    /** Types the phone once the server's area code shows, taps "get code" and returns the code of the SMS. */
    String requestCode(Activity screen, int phoneId, int sendId) throws Exception {
        // Uses this test's server; the static overload lets AccountRulesTest pass its own.
        return requestCode(app.server, screen, phoneId, sendId);
    }

    static String requestCode(StubServer server, Activity screen, int phoneId, int sendId) throws Exception {
        // The area field depends on the screen: user_name goes with country_code
        // (SignUp2Activity), and phone goes with country (the paged screens).
        AppRule.waitFor(() -> text(screen, phoneId == R.id.user_name ? R.id.country_code : R.id.country).equals("+86"));
        type(screen, phoneId, PHONE);
        click(screen, sendId);
        // The code is read only after the send button has turned disabled and the server holds a
        // code for ("86", PHONE), so the request has gone out.
        AppRule.waitFor(() -> !screen.findViewById(sendId).isEnabled() && server.smsCode("86", PHONE) != null);
        return server.smsCode("86", PHONE);
    }

    /** Signs in on the sign-in screen with the terms agreed; returns the next screen's Intent, which must be of the given class. */
    static Intent signIn(SignInActivity screen, String name, String password, Class<?> next) throws Exception {
        // Waits only for some area to load, not for "+86", so AccountRulesTest can use this helper
        // with "+44-" numbers.
        AppRule.waitFor(() -> text(screen, R.id.country_code).length() > 1);
        type(screen, R.id.user_name, name);
        type(screen, R.id.pass_word, password);
        ((CheckBox) screen.findViewById(R.id.term_check)).setChecked(true);
        click(screen, R.id.sign_in);
        return nextIs(next, screen);
    }

    /**
     * Fails unless the Intent the screen started names the given class. The Intent is returned so
     * a caller can open it or check its flags.
     */
    static Intent nextIs(Class<?> type, Activity from) throws Exception {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
