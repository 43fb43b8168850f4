/*
 * Tests the rules the account jobs depend on: refused permissions, sign-in by area and by device,
 * wrong codes and passwords, a phone that is already registered, the saved token with and without
 * a network, and a user name that is already taken. It reuses PHONE and the static helpers of
 * AccountJobsTest, passing its own app.server to requestCode, and adds deny, wrong and toast. The
 * toast helper polls with AppRule.waitFor for the expected text instead of reading the latest
 * toast once.
 */
package com.dallenor.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dallenor.app.ui.activity.welcome.WelcomeActivity;
import com.dallenor.core.component.application.AnalyticsApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.ui.activity.FirstSettingActivity;
import mobi.obreto.gsp.ui.activity.RegionActivity;
import mobi.obreto.gsp.ui.widget.SearchBarView;
import testsupport.Accounts;
import testsupport.AppRule;

import static com.dallenor.app.ui.activity.AccountJobsTest.PHONE;
import static com.dallenor.app.ui.activity.AccountJobsTest.nextIs;
import static com.dallenor.app.ui.activity.AccountJobsTest.requestCode;
import static com.dallenor.app.ui.activity.AccountJobsTest.signInScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.launch;
import static testsupport.Screens.next;
import static testsupport.Screens.open;
import static testsupport.Screens.text;
import static testsupport.Screens.type;

/** The rules the account jobs rest on: start, the login type, wrong codes and passwords, the saved token. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * The same first-start setup as in AccountJobsTest, but both requests are refused; the start
     * must still reach welcome and create the tracker.
     */
    @Test
    public void deniedPermissionsDoNotStopTheStart() throws Exception {
        shadowOf(AppRule.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // sTracker is static; clearing it means only this start can have set it again.
        Field tracker = AnalyticsApplication.class.getDeclaredField("sTracker");
        tracker.setAccessible(true);
        tracker.set(null, null);
        SplashActivity splash = launch();
        // deny returns the code of the request it answered, so the order is checked: 1000 first,
        // then 1001.
        assertEquals(1000, deny(splash));
        assertEquals(1001, deny(splash));
        nextIs(WelcomeActivity.class, splash);
        // Even with both permissions refused, a tracker must exist after the start.
        assertNotNull(AnalyticsApplication.getDefaultTracker());
    }

    @Test
    public void aForeignAreaSignsInByDeviceAndAnotherDeviceIsRefused() throws Exception {
        SignInActivity signIn = signInScreen();
        AppRule.waitFor(() -> text(signIn, R.id.country_code).equals("+86"));
        // Area 86 signs in by password: none typed, none sent.
        type(signIn, R.id.user_name, "7700900123");
        ((CheckBox) signIn.findViewById(R.id.term_check)).setChecked(true);
        // Area 86 signs in by password, so tapping sign-in with no password must be refused with
        // password_empty.
        click(signIn, R.id.sign_in);
        assertEquals(AppRule.app().getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());

        click(signIn, R.id.country_code);
        Intent pick = next(signIn);
        RegionActivity regions = open(pick);
        ((SearchBarView) regions.findViewById(R.id.search_bar)).getSearchEditText().setText("United Kingdom");
        shadowOf((ListView) regions.findViewById(R.id.region_lv)).performItemClick(0);
        // Passes the region screen's result back to sign-in as the answer to the pick Intent.
        shadowOf(signIn).receiveResult(pick, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertEquals("+44", text(signIn, R.id.country_code));
        // For area 44 the password field is hidden, and sign-in goes through without a password.
        assertFalse(signIn.findViewById(R.id.pass_word).isShown());
        click(signIn, R.id.sign_in);
        nextIs(MainActivity.class, signIn);
        assertEquals("44", GSPSharedPreferences.getInstance().getArea());

        // Gives the telephony service a different device id, so the next sign-in comes from
        // another device.
        shadowOf((TelephonyManager) AppRule.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        SignInActivity other = open(new Intent(AppRule.app(), SignInActivity.class));
        // The new screen starts with "+44", the area saved by the sign-in before.
        AppRule.waitFor(() -> text(other, R.id.country_code).equals("+44"));
        type(other, R.id.user_name, "7700900123");
        ((CheckBox) other.findViewById(R.id.term_check)).setChecked(true);
        click(other, R.id.sign_in);
        AppRule.waitFor(() -> AppRule.app().getString(R.string.uname_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        // The refused sign-in must not open any screen.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void anAreaPrefixedNumberSignsInWithItsArea() throws Exception {
        app.server.register("44", "7700900124", "secret12", "Ann");
        // The number is typed as "+44-7700900124"; it must sign in to the account registered under
        // area "44" and save that area.
        AccountJobsTest.signIn(signInScreen(), "+44-7700900124", "secret12", MainActivity.class);
        assertEquals("44", GSPSharedPreferences.getInstance().getArea());
    }

    @Test
    public void wrongCodesAndPasswordsAreRefused() throws Exception {
        SignUp2Activity signUp = open(new Intent(AppRule.app(), SignUp2Activity.class));
        // wrong always returns a code that differs from the issued one, so the server must refuse
        // it.
        type(signUp, R.id.verify_code, wrong(requestCode(app.server, signUp, R.id.user_name, R.id.verify_code_down)));
        type(signUp, R.id.pass_word, "secret12");
        ((CheckBox) signUp.findViewById(R.id.term_check)).setChecked(true);
        click(signUp, R.id.sign_up);
        toast(R.string.verify_code_failed);
        assertFalse(signUp.isFinishing());

        // The paged sign-up signs in as soon as the code is typed. A wrong code shows
        // verification_failed and empties the code field.
        SignUpActivity paged = open(new Intent(AppRule.app(), SignUpActivity.class));
        type(paged, R.id.code, wrong(requestCode(app.server, paged, R.id.phone, R.id.send)));
        AppRule.waitFor(() -> paged.findViewById(R.id.verification_failed).isShown());
        assertEquals("", text(paged, R.id.code));

        app.server.register("86", PHONE, "oldpass1", "Ann");
        // SignUp=false opens the shared screen for a forgotten password; the phone is registered
        // first so that this job can find it.
        SignUp2Activity forgot = open(new Intent(AppRule.app(), SignUp2Activity.class).putExtra("SignUp", false));
        type(forgot, R.id.verify_code, wrong(requestCode(app.server, forgot, R.id.user_name, R.id.verify_code_down)));
        type(forgot, R.id.pass_word, "newpass1");
        ((CheckBox) forgot.findViewById(R.id.term_check)).setChecked(true);
        click(forgot, R.id.sign_up);
        toast(R.string.verify_code_failed);

        SignInActivity signIn = open(new Intent(AppRule.app(), SignInActivity.class));
        AppRule.waitFor(() -> text(signIn, R.id.country_code).length() > 1);
        type(signIn, R.id.user_name, PHONE);
        type(signIn, R.id.pass_word, "newpass1");
        ((CheckBox) signIn.findViewById(R.id.term_check)).setChecked(true);
        click(signIn, R.id.sign_in);
        // The refused password change leaves newpass1 unknown: sign-in is refused, no screen opens
        // and no uid is saved.
        toast(R.string.uname_pwd_error);
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertEquals("", GSPSharedPreferences.getInstance().getUid());
        // Signing in with the old password is the last step.
        Accounts.signIn("86", PHONE, "oldpass1");
    }

    @Test
    public void aRegisteredPhoneGetsNoSignUpCode() throws Exception {
        app.server.register("86", PHONE, "secret12", "Ann");
        SignUp2Activity signUp = open(new Intent(AppRule.app(), SignUp2Activity.class));
        AppRule.waitFor(() -> text(signUp, R.id.country_code).equals("+86"));
        type(signUp, R.id.user_name, PHONE);
        click(signUp, R.id.verify_code_down);
        toast(R.string.phone_registered);
        // Besides the phone_registered toast, the server must hold no sign-up code for this phone.
        assertNull(app.server.smsCode("86", PHONE));
    }

    @Test
    public void theSavedTokenIsCheckedOnlineAndTrustedOffline() throws Exception {
        // register returns the new account's uid, used below to sign that account in again on the
        // server's side.
        long uid = app.server.register("86", PHONE, "secret12", "Ann");
        Accounts.signIn("86", PHONE, "secret12");
        // Signed in on another device since: the saved token no longer works.
        app.server.signIn(uid);
        // With the saved token no longer valid, a launch goes to welcome.
        nextIs(WelcomeActivity.class, launch());

        app.server.stop();
        shadowOf((ConnectivityManager) AppRule.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the server stopped and no active network, the saved token is accepted and the
        // launch goes to MainActivity.
        open(nextIs(MainActivity.class, launch()));
    }

    @Test
    public void aTakenUserNameIsReported() throws Exception {
        app.server.register("86", "13800000002", "secret12", "Bob");
        Accounts.signIn("86", "13800000002", "secret12");
        // The first account takes the name. Waiting for its screen to finish ensures that save is
        // done before the second account tries the same name.
        AppRule.waitFor(setUserName("ann_01")::isFinishing);
        app.server.register("86", PHONE, "secret12", "Ann");
        Accounts.signIn("86", PHONE, "secret12");
        FirstSettingActivity taken = setUserName("ann_01");
        // For the second account the name is refused, and the screen stays open.
        toast(R.string.user_name_exist);
        assertFalse(taken.isFinishing());
        // Both fields must hold text for the submit button.
        type(taken, R.id.new_et, "");
        assertFalse(taken.findViewById(R.id.submit_btn).isEnabled());
    }

    private static FirstSettingActivity setUserName(String name) throws Exception {
        // Opens FirstSettingActivity with hasSkip=false, fills in the name and the password
        // "secret34" and submits. The screen is returned without waiting, so each caller decides
        // what to wait for.
        FirstSettingActivity screen = open(new Intent(AppRule.app(), FirstSettingActivity.class).putExtra("hasSkip", false));
        type(screen, R.id.username_et, name);
        type(screen, R.id.new_et, "secret34");
        click(screen, R.id.submit_btn);
        return screen;
    }

    /** Answers the screen's last permission request as a person refusing it; returns its request code. */
    private static int deny(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Calls onRequestPermissionsResult directly with a single PERMISSION_DENIED result for the
        // last request the screen made.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        return request.requestCode;
    }

    private static String wrong(String code) {
        // Returns "2222" when the code is "1111" and "1111" otherwise, so the result never equals
        // the code passed in.
        return code.equals("1111") ? "2222" : "1111";
    }

    private static void toast(int text) throws Exception {
        // Polls until the latest toast holds the text of the given string resource.
        AppRule.waitFor(() -> AppRule.app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }
}
