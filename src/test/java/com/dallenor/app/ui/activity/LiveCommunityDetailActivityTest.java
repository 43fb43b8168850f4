/*
 * Checks that a follow refused by the server leaves a live room's detail screen unchanged: the fab
 * keeps its add icon, the stored group keeps status 0, and no screen is started. The room and the
 * account are set up on the test server before the activity is built with the room's gid extra.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITGroupManager;
import testsupport.Accounts;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveCommunityDetailActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /** A refused follow changes nothing: the fab still offers to follow (the follow itself is LiveCommunityJobsTest's). */
    @Test
    public void aRefusedFollowChangesNothing() throws Exception {
        long ann = app.server.register("86", "13800000001", "secret1", "Ann");
        String gid = String.valueOf(app.server.createLiveRoom("Beijing live", "China"));
        Accounts.signIn("86", "13800000001", "secret1");
        LiveCommunityDetailActivity detail = Robolectric.buildActivity(LiveCommunityDetailActivity.class,
                new Intent().putExtra("gid", gid)).setup().get();
        FloatingActionButton fab = (FloatingActionButton) detail.findViewById(R.id.fab);
        // The fab's icon is only read once the room has reached ITGroupManager.
        AppRule.waitFor(() -> ITGroupManager.instance().getGroupByGid(gid) != null);
        AppRule.idle(100);
        assertEquals(R.drawable.material_fab_add_white, shadowOf(fab.getDrawable()).getCreatedFromResId());

        // Signing Ann in again on the server makes the token this device holds stale, so the
        // follow request fails.
        app.server.signIn(ann); // another device: this one's token is refused
        fab.performClick();
        // Gives the refused request time to come back before the screen is checked.
        AppRule.idle(500);
        assertEquals(R.drawable.material_fab_add_white, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertEquals(0, ITGroupManager.instance().getGroupByGid(gid).status);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
