/*
 * Robolectric tests of finding and inviting address-book contacts. Before each test,
 * DeviceContacts installs three numbers written in different formats, and the signed-in account is
 * registered on the test server. The first test registers two of those numbers as users, then
 * walks from the main screen to Add friend and on to Phone contacts. It checks that matched
 * contacts show Add, that Add reaches the matched user's connection, and that Invite on an
 * unmatched contact starts an SMS compose intent. The second test picks a contact from the
 * discussion member picker's invite screen and checks the SMS sent through SmsManager. Both invite
 * texts must contain an invite path ending in this account's id.
 */
package com.dallenor.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.dallenor.core.component.application.DaggerApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import mobi.obreto.gsp.R;
import testsupport.AppRule;
import testsupport.Main;
import testsupport.DeviceContacts;
import testsupport.Peer;
import testsupport.Rows;
import testsupport.Screens;
import testsupport.Services;
import testsupport.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneContactJobTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Server id of the signed-in account; friend requests and invite links are checked against it.
     */
    private long mMe;

    @Before
    public void addressBook() {
        DeviceContacts.install();
        // The numbers use spaces, a country code and dashes, so matching has to normalise them.
        // "138 0000 0002" must match the user registered as 86/13800000002, and "+44 7700 900123"
        // must match 44/7700900123.
        DeviceContacts.add("Bob Mobile", "138 0000 0002");
        DeviceContacts.add("Eve UK", "+44 7700 900123");
        DeviceContacts.add("Zed", "139-0000-0009");
        mMe = app.server.register("86", "13800000001", "secret1", "Me");
    }

    /**
     * Returns the status text of the row with that name, or null while no such row shows, so a
     * waitFor can poll it.
     */
    private static String status(View list, String name) {
        View row = Rows.of(list, name);
        return row == null ? null : ((TextView) row.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void phoneContactsMatchedToUsersAreAddedOthersInvitedBySms() throws Exception {
        // Bob and Eve become users. Zed stays unregistered and must be offered Invite.
        long bob = app.server.register("86", "13800000002", "pw", "Bob");
        app.server.register("44", "7700900123", "pw", "Eve");
        MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        main.findViewById(R.id.contact_iv).performClick();
        // The idle lets the contacts fragment show before its add-friend entry is clicked.
        AppRule.idle(200);
        Screens.click(main.findViewById(R.id.fragment_container), main.getString(R.string.add_freind));
        AddFriendActivity add = Screens.next(main, AddFriendActivity.class).get();
        add.findViewById(R.id.phone_contact).performClick();
        PhoneContactActivity phone = Screens.next(add, PhoneContactActivity.class).get();
        final View list = phone.findViewById(R.id.indexLayout);
        final String adds = phone.getString(R.string.add);
        // Matching completes later, so the test polls until both registered contacts read Add.
        Services.waitFor(() -> adds.equals(status(list, "Bob Mobile")) && adds.equals(status(list, "Eve UK")));
        assertEquals(phone.getString(R.string.invite), status(list, "Zed"));

        // Add is tapped only once the push logic reports a connection, because the request is then
        // read back from Bob's peer connection.
        Services.waitFor(() -> DaggerApplication.getAppComponent().getPushLogic().isConnected());
        try (Peer peer = Peer.connect(app.server, bob)) {
            Rows.of(list, "Bob Mobile").findViewById(R.id.operation).performClick();
            // The message reaching Bob's connection must come from this account.
            assertEquals(String.valueOf(mMe), peer.next(18).getFrom());
        }
        Rows.of(list, "Zed").findViewById(R.id.operation).performClick();
        Services.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        Intent sms = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The dashes are gone in the SMS address: "139-0000-0009" becomes 13900000009.
        assertEquals("smsto:13900000009", sms.getDataString());
        // The body doubles as the assertion message, so a failure prints it.
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("/dallenor/invite/" + mMe));
    }

    @Test
    public void pickedAddressBookContactsGetTheInviteBySms() throws Exception {
        MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        main.findViewById(R.id.menu_discuss_chat).performClick();
        SelectDiscussionGroupMemberActivity picker = Screens.next(main, SelectDiscussionGroupMemberActivity.class).get();
        shadowOf(picker).clickMenuItem(R.id.invite_address_book_friend);
        InviteAddressBookFriendActivity invite = Screens.next(picker, InviteAddressBookFriendActivity.class).get();
        final View list = invite.findViewById(R.id.listView);
        // The test polls until Zed is listed, since the address book loads asynchronously.
        Services.waitFor(() -> Views.texts(list).contains("Zed"));
        Rows.of(list, "Zed").findViewById(R.id.select).performClick();
        // SEND_SMS is granted just before the invite action, so the send can go straight to
        // SmsManager.
        shadowOf(AppRule.app()).grantPermissions(Manifest.permission.SEND_SMS);
        shadowOf(invite).clickMenuItem(R.id.invite);
        // The invite screen finishing marks the send as done.
        Services.waitFor(invite::isFinishing);

        // The parts are joined before searching, because a long invite may be split across several
        // SMS parts.
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13900000009", sent.getDestinationAddress());
        assertTrue(String.join("", sent.getParts()).contains("/dallenor/invite/" + mMe));
    }
}
