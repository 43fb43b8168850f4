/*
 * Robolectric tests of the main screen, signed in as Alice. They cover the photo button and back,
 * and how the bottom icons, the currentTabIndex extra, onNewIntent and the drawer choose the
 * fragment in fragment_container. Each icon's state is read as the drawable resource Robolectric
 * recorded it was made from. The account is registered on the test server before each test signs
 * in.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.dallenor.app.ui.fragment.ChatSessionFragment;
import com.dallenor.app.ui.fragment.ContactListFragment;
import com.dallenor.app.ui.fragment.PhotoWallFragment;
import com.dallenor.app.ui.fragment.ProfileAndSettingsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.IntentConstant;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void account() {
        app.server.register("86", "13800000001", "secret1", "Alice");
    }

    /**
     * The fragment now in the main container, which is what each tab switch replaces.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The tabs are tabSwitching's; the avatar and the group menu are the settings' and contacts' tests'. */
    @Test
    public void photoMenuAndBack() throws Exception {
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        AppRule.idle(200);
        main.findViewById(R.id.photo_menu).performClick();
        Screens.started(main, PhotoSelectActivity.class);

        // Back on the main screen does not finish it; the task is moved to the back instead.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    /**
     * Each icon shows its tab and marks only itself; "currentTabIndex" picks the first tab and a
     * new intent's changes it; the photo wall, in no icon, is the drawer's first row.
     */
    @Test
    public void tabSwitching() throws Exception {
        MainActivity first = Screens.signedInMain("86", "13800000001", "secret1").get();
        // A second main screen opened with index 1 has to start on the contacts tab.
        Intent onContacts = new Intent(first, MainActivity.class).putExtra(IntentConstant.CURRENT_TAB_INDEX, 1);
        MainActivity main = Screens.open(onContacts, MainActivity.class).get();
        AppRule.idle(200);
        assertTrue(shown(main) instanceof ContactListFragment);
        assertSelected(main, R.id.contact_iv, R.drawable.icon_contacts_seleted);
        assertSelected(main, R.id.session_iv, R.drawable.icon_session_unselected);

        // Tapping the session icon must also switch the other two icons to their unselected
        // drawables.
        main.findViewById(R.id.session_iv).performClick();
        AppRule.idle(200);
        assertTrue(shown(main) instanceof ChatSessionFragment);
        assertSelected(main, R.id.session_iv, R.drawable.icon_session_selected);
        assertSelected(main, R.id.contact_iv, R.drawable.icon_contacts_unseleted);
        assertSelected(main, R.id.setting_iv, R.drawable.icon_profile_unseleted);

        // A new intent given to the running screen switches it to tab 2, the settings, without
        // building a new activity.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra(IntentConstant.CURRENT_TAB_INDEX, 2));
        AppRule.idle(200);
        assertTrue(shown(main) instanceof ProfileAndSettingsFragment);
        assertSelected(main, R.id.setting_iv, R.drawable.icon_profile_seleted);

        // The photo wall has no icon, so it is reached through the drawer row with its title.
        Screens.clickDrawerItem(main, main.getString(R.string.title_photo_wall));
        assertTrue(shown(main) instanceof PhotoWallFragment);
    }

    private static void assertSelected(MainActivity main, int icon, int drawable) {
        // Compares the resource id the icon's current drawable was created from with the one
        // expected.
        assertEquals(drawable, shadowOf(((ImageView) main.findViewById(icon)).getDrawable()).getCreatedFromResId());
    }
}
