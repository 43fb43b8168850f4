/*
 * Checks that the sign-in screen's country code view stops following its view model once the
 * screen is gone. The test sets up SignInActivity and waits for "+86". It clicks the code, takes
 * the region picker intent and feeds back area "44", which must show "+44". It then pauses, stops
 * and destroys the screen and feeds back area "1". The text must stay "+44", because unbinding
 * drops the callback bound on attach.
 */
package com.dallenor.core.mvvm;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dallenor.app.ui.activity.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import mobi.obreto.gsp.R;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewModelTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * The sign-in view layer shows the view model's country code through a callback that the
     * model binds on attach; once the screen is gone (unbind) a new code reaches no view.
     */
    @Test
    public void unbindReleasesTheCallbacksBoundOnAttach() throws Exception {
        ActivityController<SignInActivity> screen = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity activity = screen.get();
        final TextView countryCode = activity.findViewById(R.id.country_code);
        // Polls because the first code may be shown only after setup returns.
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "+86".equals(countryCode.getText().toString());
            }
        });
        countryCode.performClick();
        // The same picker intent is answered twice, so the second result goes to the same request
        // as the first.
        Intent regionPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(regionPicker, Activity.RESULT_OK, new Intent().putExtra("area", "44"));
        assertEquals("+44", countryCode.getText().toString());

        screen.pause().stop().destroy();
        shadowOf(activity).receiveResult(regionPicker, Activity.RESULT_OK, new Intent().putExtra("area", "1"));
        // The text still reads "+44" after area "1" was delivered, so the released callback no
        // longer updates the view.
        assertEquals("+44", countryCode.getText().toString());
    }
}
