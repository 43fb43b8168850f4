/*
 * Drives EditProfileNickNameActivity under Robolectric and checks three things: the hint it shows,
 * whether its options menu has a pick item, and the text it returns. The editor helper builds the
 * intent, optionally adding an "action" extra. Each test then reads the screen's views by id.
 */
package com.dallenor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.R;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileNickNameRulesTest {

    @Rule
    public AppRule app = new AppRule();

    private static EditProfileNickNameActivity editor(String action) {
        Intent intent = new Intent(AppRule.app(), EditProfileNickNameActivity.class);
        // A null action leaves the extra out entirely, so the first case checks the screen opened
        // with no "action" at all rather than with a null value.
        if (action != null) {
            intent.putExtra("action", action);
        }
        return Screens.open(intent, EditProfileNickNameActivity.class).get();
    }

    /** "action" picks the screen: its hint, and a picker menu for location and signature only. */
    @Test
    public void editModeChosenByAction() {
        String[] actions = {null, "edit_location", "edit_sig", "detail_edit_remarkname"};
        // Parallel to actions: index i pairs an action with its expected hint, so null expects
        // hint_nickname and "edit_sig" expects hint_what_s_up.
        int[] hints = {R.string.hint_nickname, R.string.hint_location, R.string.hint_what_s_up, R.string.hint_remark_name};
        for (int i = 0; i < actions.length; i++) {
            EditProfileNickNameActivity editor = editor(actions[i]);
            assertEquals(editor.getString(hints[i]), ((EditText) editor.findViewById(R.id.edit_text)).getHint().toString());
            // Only the location and signature actions expect R.id.pick; for null or
            // "detail_edit_remarkname" this is false and the item must be absent.
            boolean picks = "edit_location".equals(actions[i]) || "edit_sig".equals(actions[i]);
            if (picks) {
                assertNotNull(shadowOf(editor).getOptionsMenu().findItem(R.id.pick));
            } else {
                assertNull(shadowOf(editor).getOptionsMenu().findItem(R.id.pick));
            }
        }
    }

    /** Every mode keeps at most 32 characters and returns what is typed as "nickname". */
    @Test
    public void textCappedAndReturned() {
        EditProfileNickNameActivity editor = editor("detail_edit_remarkname");
        ((EditText) editor.findViewById(R.id.edit_text)).setText("0123456789012345678901234567890123456789");
        // Pressing complete is what sets the result; the test reads it back through the activity's
        // shadow.
        editor.findViewById(R.id.complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The 40-character input is cut to its first 32 characters: "0123456789" three times, then
        // "01".
        assertEquals("01234567890123456789012345678901", shadowOf(editor).getResultIntent().getStringExtra("nickname"));
    }
}
