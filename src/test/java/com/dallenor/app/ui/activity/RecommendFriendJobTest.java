/*
 * Checks end to end that users found in an address book uploaded to the server show up on the
 * recommended-friends screen and open the right contact. The test registers three accounts on the
 * rule's server and uploads two of them as contacts of the first. It then signs in, waits until
 * the contact store holds both recommendations, walks from the contacts tab to the recommended
 * list and taps a row.
 */
package com.dallenor.app.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.dallenor.core.component.application.DaggerApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.proto.ContactProtos.Contact;
import testsupport.AppRule;
import testsupport.Main;
import testsupport.Rows;
import testsupport.Screens;
import testsupport.Services;
import testsupport.Views;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecommendFriendJobTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void recommendationPushedForAnUploadedAddressBookListsTheUsers() throws Exception {
        final long me = app.server.register("86", "13800000001", "secret1", "Me");
        long amy = app.server.register("86", "13900000011", "pw", "Amy");
        app.server.register("86", "13900000012", "pw", "Ben");
        // the address book an earlier phone of this account backed up
        DaggerApplication.getAppComponent().getContactNet().uploadPhoneBook(String.valueOf(me), app.server.signIn(me),
                Arrays.asList(Contact.newBuilder().setArea("86").setPhone("13900000011").setName("Amy").build(),
                        Contact.newBuilder().setArea("86").setPhone("13900000012").setName("Ben").build()));

        MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        // The wait is on the local store, not the screen, so the recommendations are loaded before
        // the contacts tab opens; exactly two matches the two uploaded contacts.
        Services.waitFor(() -> DaggerApplication.getAppComponent().getContactDao()
                .loadRecommendFriend(String.valueOf(me)).size() == 2);
        main.findViewById(R.id.contact_iv).performClick();
        // The short idle lets the contact fragment attach before its rows are searched for the
        // recommended-friends label.
        AppRule.idle(200);
        Screens.click(main.findViewById(R.id.fragment_container), main.getString(R.string.label_recommended_friends));
        RecommendFriendActivity recommended = Screens.next(main, RecommendFriendActivity.class).get();
        final View list = recommended.findViewById(R.id.list_view);
        // The list fills after the activity starts, so the test waits for both names rather than
        // reading the rows at once.
        Services.waitFor(() -> Views.texts(list).containsAll(Arrays.asList("Amy", "Ben")));

        ((ListView) list).performItemClick(Rows.of(list, "Amy"), 0, 0);
        // Tapping Amy's row must start the contact details screen with Amy's registered id as its
        // userId extra, which ties the row to the server account.
        assertEquals(String.valueOf(amy), Screens.started(recommended, ContactDetailsActivity.class).getStringExtra("userId"));
    }
}
