/*
 * Checks that the phone's address book is carried over to the next device. Contacts on the first
 * device are uploaded once the phone-contact screen opens, and a fresh address book on the same
 * account gets them back alongside its own new entry. The test drives the screens through
 * Robolectric, then polls the app's store, the screen and the address book until each step has
 * landed.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dallenor.core.component.application.DaggerApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import mobi.obreto.gsp.R;
import testsupport.AppRule;
import testsupport.Main;
import testsupport.DeviceContacts;
import testsupport.Screens;
import testsupport.Services;
import testsupport.Views;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddressBookJobTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void addressBookBackedUpFromOnePhoneIsRestoredOnTheNext() throws Exception {
        DeviceContacts.install();
        // Numbers are added with spaces and the UK one with its country code; the final check
        // expects them with the spaces removed, so "135 0000 0005" comes back as "13500000005" and
        // "+44 7700 900123" as "+447700900123".
        DeviceContacts.add("Old Friend", "135 0000 0005");
        DeviceContacts.add("Eve UK", "+44 7700 900123");
        final long me = app.server.register("86", "13800000001", "secret1", "Me");
        app.server.register("44", "7700900123", "pw", "Eve");
        MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, new Intent(main, AddFriendActivity.class)).setup().get();
        add.findViewById(R.id.phone_contact).performClick();
        Intent phoneContacts = Screens.started(add, PhoneContactActivity.class);
        Robolectric.buildActivity(PhoneContactActivity.class, phoneContacts).setup();
        // the upload is kept once the server recommends Eve, whose number it holds
        Services.waitFor(() -> !DaggerApplication.getAppComponent().getContactDao()
                .loadRecommendFriend(String.valueOf(me)).isEmpty());

        // Installing again starts the next phone's address book, which holds only New Friend until
        // the two uploaded entries come back.
        DeviceContacts.install();
        DeviceContacts.add("New Friend", "13600000006");
        // The same started intent is built a second time, so the screen opens on the fresh address
        // book as it did on the first.
        final View list = Robolectric.buildActivity(PhoneContactActivity.class, phoneContacts).setup().get()
                .findViewById(R.id.indexLayout);
        // Both conditions are polled because the restore finishes after setup returns: three
        // entries in the address book, and a restored name shown in the list.
        Services.waitFor(() -> DeviceContacts.entries().size() == 3 && Views.texts(list).contains("Old Friend"));
        assertEquals(Arrays.asList("Eve UK +447700900123", "New Friend 13600000006", "Old Friend 13500000005"),
                DeviceContacts.entries());
    }
}
