/*
 * Exercises two forms that send their input as an analytics event: feedback from settings, and the
 * support form reached from sign-up. Each test first presses complete with bad input, checking the
 * toast and that no event was logged. It then presses complete with good input and checks the
 * event's label in the log under tag "GAv4". Finally it dismisses the confirmation dialog with
 * i_know, which must finish the screen.
 */
package com.dallenor.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dallenor.app.ui.activity.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import mobi.obreto.gsp.R;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** The last event the analytics stand-in was handed (screen views aside). */
    private static String lastEvent() {
        String event = null;
        // Each event hit overwrites the previous one, so the loop returns the latest message
        // containing "hitType=event". Other hits leave it unchanged, and it returns null when
        // there is none.
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GAv4")) {
            event = hit.msg.contains("hitType=event") ? hit.msg : event;
        }
        return event;
    }

    /** Feedback needs an email, a text and a well-formed email; then the event goes out and the done dialog closes the screen. */
    @Test
    public void feedbackCheckedSentAndConfirmed() throws Exception {
        app.server.register("86", "13800000001", "secret1", "Alice");
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        main.findViewById(R.id.setting_iv).performClick();
        // Idling lets the settings click take effect before the feedback view is clicked.
        AppRule.idle(200);
        main.findViewById(R.id.feedback).performClick();
        FeedBackActivity feedback = Screens.next(main, FeedBackActivity.class).get();

        // Checks run in a fixed order: empty email, then empty content, then email format, with
        // one toast per press.
        feedback.findViewById(R.id.complete).performClick();
        assertEquals(feedback.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.email)).setText("alice@example");
        feedback.findViewById(R.id.complete).performClick();
        assertEquals(feedback.getString(R.string.advises_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content)).setText("More smileys please");
        feedback.findViewById(R.id.complete).performClick();
        // "alice@example" passed the empty check earlier but is refused here, so the format check
        // comes only after both fields are filled.
        assertEquals(feedback.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        // None of the three refused presses produced an event.
        assertNull(lastEvent());

        ((EditText) feedback.findViewById(R.id.email)).setText("alice@example.com");
        feedback.findViewById(R.id.complete).performClick();
        // The feedback label joins both fields as "email:<email>-content:<content>".
        assertTrue(lastEvent().contains("label=email:alice@example.com-content:More smileys please"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.i_know).performClick();
        // Idling lets the dismissal run before the test checks that the screen is finishing.
        AppRule.idle(100);
        assertTrue(feedback.isFinishing());
    }

    /**
     * "No code received" on the sign-up page (started as the sign-in screen's view model starts
     * it) opens the support form: a malformed email is refused, a good one sent.
     */
    @Test
    public void supportMailCheckedAndSent() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next screen later, so the test polls until an intent is queued
        // before opening it.
        AppRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        WelcomeActivity welcome = Screens.next(splash, WelcomeActivity.class).get();
        welcome.findViewById(R.id.signIn).performClick();
        SignInActivity signIn = Screens.next(welcome, SignInActivity.class).get();
        SignUpActivity signUp = Screens.open(new Intent(signIn, SignUpActivity.class), SignUpActivity.class).get();
        // Idling lets the sign-up screen settle before its help view is clicked.
        AppRule.idle(200);
        signUp.findViewById(R.id.verify_code_help).performClick();
        SupportActivity support = Screens.next(signUp, SupportActivity.class).get();

        ((EditText) support.findViewById(R.id.email)).setText("not-an-email");
        support.findViewById(R.id.complete).performClick();
        assertEquals(support.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        assertNull(lastEvent());
        // A refused email shows no dialog: either none exists or the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        ((EditText) support.findViewById(R.id.email)).setText("alice@example.com");
        support.findViewById(R.id.complete).performClick();
        // The support label carries the email alone.
        assertTrue(lastEvent().contains("label=alice@example.com"));
        ShadowDialog.getLatestDialog().findViewById(R.id.i_know).performClick();
        AppRule.idle(100);
        assertTrue(support.isFinishing());
    }
}
