/*
 * Drives ForwardingFragmentActivity from chat and web screens and uses Peer connections to the
 * test server to read what the app sends. The forward helper presses the forwarding entry of a
 * chat's last row and hands the started intent to forwardTo once per peer. forwardTo clicks the
 * matching recent conversation, confirms, and expects the screen to finish. once reads one message
 * of a type and fails if a second one can be read. The second test checks that a friend pushed by
 * the server joins the friends tab of an already open forwarding screen.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dallenor.app.ui.fragment.ContactFragment;
import com.dallenor.app.ui.fragment.LastestContactFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Arrays;

import javax.imageio.ImageIO;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.ui.activity.WebActivity;
import mobi.obreto.gsp.ui.model.Conversation;
import testsupport.AppRule;
import testsupport.Peer;
import testsupport.Services;
import testsupport.Views;

import static com.dallenor.app.ui.activity.Chats.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A text, a picture and a news item forwarded to a recent contact arrive there once. */
@RunWith(RobolectricTestRunner.class)
public class ForwardJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** Picks the recent contact in the forwarding screen the intent opens, and confirms. */
    private static void forwardTo(Intent intent, long uid) throws Exception {
        ActivityController<ForwardingFragmentActivity> forward = Robolectric.buildActivity(ForwardingFragmentActivity.class, intent).setup();
        // Idling lets the fragments load their lists before they are searched.
        AppRule.idle(300);
        for (Fragment fragment : forward.get().getSupportFragmentManager().getFragments()) {
            // Only LastestContactFragment yields a list; other fragments give null, which the
            // inner loop's condition skips.
            ListView recent = fragment instanceof LastestContactFragment ? (ListView) fragment.getView().findViewById(R.id.list_view) : null;
            for (int i = 0; recent != null && i < recent.getAdapter().getCount(); i++) {
                // A row matches when its conversation's toId equals the uid written in decimal.
                if (String.valueOf(uid).equals(((Conversation) recent.getAdapter().getItem(i)).toId)) {
                    recent.performItemClick(null, i, i);
                    confirm();
                    assertTrue(forward.get().isFinishing());
                    return;
                }
            }
        }
        // Reached only when no recent conversation matches uid, so a missing contact fails the
        // test.
        throw new AssertionError("no recent contact " + uid);
    }

    /** The peer gets the message once: nothing of its type follows it. */
    private static Message once(Peer peer, ITMessage.MessageType type) throws Exception {
        // The read for the first message must succeed.
        Message message = peer.next(type.getValue());
        try {
            // A second read with the 1500 argument must end in AssertionError, which counts as
            // "nothing more arrived"; if it returns a message, the IllegalStateException escapes
            // instead.
            throw new IllegalStateException("sent twice: " + peer.next(type.getValue(), 1500));
        } catch (AssertionError expected) {
            return message;
        }
    }

    /** Opens the menu of the last row by its view and forwards to each of the users. */
    private static void forward(ActivityController<ChatActivity> chat, int id, Peer... to) throws Exception {
        pressLastRow(list(chat), id, chat.get().getString(R.string.forwarding));
        // The same intent is reused, building a fresh forwarding screen for each peer in turn.
        Intent forward = shadowOf(chat.get()).getNextStartedActivity();
        for (Peer peer : to) {
            forwardTo(forward, peer.uid);
        }
    }

    @Test
    public void textPictureAndNewsForwarded() throws Exception {
        // uid[0] is the addressee of the peers' messages, uid[1] is Bob and uid[2] is Carol.
        long[] uid = people(app, "Bob", "Carol");
        ActivityController<ChatActivity> chat = openChat(signIn().get(), ITMessage.ChatType.SINGLE_CHAT, uid[1]);
        Peer bob = Peer.connect(app.server, uid[1]);
        Peer carol = Peer.connect(app.server, uid[2]);
        // Carol's message gives forwardTo a recent conversation with her to click.
        receive(carol, text(uid[0], "from Carol"));
        // Bob's message becomes the last row of his open chat, the row forward presses.
        receive(bob, text(uid[0], "from Bob"));

        // Bob's text to Carol, then back to Bob, whose chat stays open under the forwarding screen
        forward(chat, R.id.chatContent_tv, carol, bob);
        assertEquals("from Bob", once(carol, ITMessage.MessageType.TEXT).getContent());
        assertEquals(chat.get().getString(R.string.forwarding_success), ShadowToast.getTextOfLatestToast());
        assertEquals("from Bob", once(bob, ITMessage.MessageType.TEXT).getContent());
        // After the copy forwarded back to Bob, the open chat's adapter holds 3 items.
        assertEquals(3, list(chat).getAdapter().getCount());

        // a picture Bob sent
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 64 by 48 PNG, matching the width and height given in the message content.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        // The path returned by the upload is URL-encoded into the content's url parameter.
        String path = MediaJobsTest.upload(ProtoConstant.UPLOAD_IMAGEFILE_URL, "cat.png", png.toByteArray());
        receive(bob, message(ITMessage.MessageType.IMAGE, uid[0], "width=64&height=48&url=" + URLEncoder.encode(path, "UTF-8") + "&type=0"));
        MediaJobsTest.download(chat);
        forward(chat, R.id.iv_sendPicture, carol, bob);
        // Carol's forwarded picture must point at a server path under "/file/image/".
        assertTrue(param(once(carol, ITMessage.MessageType.IMAGE).getContent(), "url").startsWith("/file/image/"));
        // Bob's copy is only read once; its content is not checked.
        once(bob, ITMessage.MessageType.IMAGE);

        // a news item Bob shared, opened and forwarded from its page
        receive(bob, message(ITMessage.MessageType.CMD, uid[0], "action=news&title=Rain&excerpt=wet&image=&url="
                + URLEncoder.encode("http://127.0.0.1/n/2", "UTF-8")));
        // Selecting the last item and idling lays out its row, so the last child view is the news
        // row.
        list(chat).setSelection(list(chat).getAdapter().getCount() - 1);
        AppRule.idle(100);
        list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.cmdContent_ll).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(chat.get()).getNextStartedActivity()).setup().get();
        // The forward item is selected directly with a RoboMenuItem rather than through an
        // inflated menu.
        web.onOptionsItemSelected(new RoboMenuItem(R.id.forward));
        forwardTo(shadowOf(web).getNextStartedActivity(), uid[2]);
        // The forwarded content is split back into parameters, and its url must equal the original
        // link before encoding.
        String news = once(carol, ITMessage.MessageType.CMD).getContent();
        assertEquals("news", param(news, "action"));
        assertEquals("Rain", param(news, "title"));
        assertEquals("http://127.0.0.1/n/2", param(news, "url"));
        // Closing both peers ends their connections to the test server.
        bob.close();
        carol.close();
    }

    @Test
    public void aFriendMadeWhileTheScreenIsOpenJoinsItsFriendsTab() throws Exception {
        long[] uid = people(app, "Bob", "Carol");
        signIn();
        // An empty forwardBundle opens the screen with nothing to forward, just to watch its tabs.
        Intent intent = new Intent(AppRule.app(), ForwardingFragmentActivity.class).putExtra("forwardBundle", new Bundle());
        ForwardingFragmentActivity forward = Robolectric.buildActivity(ForwardingFragmentActivity.class, intent).setup().get();
        Fragment friends = null;
        for (Fragment fragment : forward.getSupportFragmentManager().getFragments()) {
            // The last ContactFragment found is kept; with none, friends stays null and getView
            // below would throw.
            friends = fragment instanceof ContactFragment ? fragment : friends;
        }
        final View tab = friends.getView();
        Services.waitFor(() -> Views.texts(tab).contains("Carol"));

        // the server makes Dave a friend
        long dave = app.server.register("86", "13800000004", "pw", "Dave");
        app.server.befriend(uid[0], dave);
        // The AUTO_FRIEND push from Dave to the signed-in user is what must refresh the open tab,
        // without reopening the screen.
        app.server.push(uid[0], Message.newBuilder().setMsgType(ITMessage.MessageType.AUTO_FRIEND.getValue()).setChatType(1)
                .setFrom(String.valueOf(dave)).setTo(String.valueOf(uid[0])).build());
        Services.waitFor(() -> Views.texts(tab).contains("Dave"));
        // Existing friends must stay listed alongside the new one.
        assertTrue(Views.texts(tab).containsAll(Arrays.asList("Bob", "Carol")));
    }
}
