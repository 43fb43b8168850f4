package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dallenor.app.ui.fragment.LastestContactFragment;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UploadProtos.UploadResult;
import mobi.obreto.gsp.ui.activity.WebActivity;
import mobi.obreto.gsp.ui.model.Conversation;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a text, a picture and a news item forwarded to a recent contact arrive there once. */
@RunWith(RobolectricTestRunner.class)
public class ForwardJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** Picks the recent contact in the forwarding screen the intent opens, and confirms. */
    private static void forwardTo(Intent intent, long uid) throws Exception {
        assertEquals(ForwardingFragmentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ForwardingFragmentActivity> forward = Robolectric.buildActivity(ForwardingFragmentActivity.class, intent).setup();
        AppRule.idle(300);
        ListView recent = null;
        for (Fragment fragment : forward.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LastestContactFragment) {
                recent = (ListView) fragment.getView().findViewById(R.id.list_view);
            }
        }
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            if (String.valueOf(uid).equals(((Conversation) recent.getAdapter().getItem(i)).toId)) {
                recent.performItemClick(null, i, i);
                ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
                AppRule.idle(200);
                assertTrue(forward.get().isFinishing());
                return;
            }
        }
        throw new AssertionError("no recent contact " + uid);
    }

    /** The peer gets the message once: nothing of its type follows it. */
    private static Message once(Peer peer, ITMessage.MessageType type) throws Exception {
        Message message = peer.next(type.getValue());
        try {
            Message again = peer.next(type.getValue(), 1500);
            throw new IllegalStateException("sent twice: " + again);
        } catch (AssertionError expected) {
            return message;
        }
    }

    @Test
    public void textPictureAndNewsForwarded() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        long carol = app.server.register("86", "13800000003", "secret3", "Carol");
        app.server.befriend(alice, bob);
        app.server.befriend(alice, carol);
        ActivityController<MainActivity> main = MainScreen.open("13800000001", "secret1");
        Peer bobPeer = Peer.connect(app.server, bob);
        Peer carolPeer = Peer.connect(app.server, carol);
        ChatJobsTest.receive(carolPeer, ChatJobsTest.text(alice, "from Carol"));
        ChatJobsTest.receive(bobPeer, ChatJobsTest.text(alice, "from Bob"));
        ActivityController<ChatActivity> chat = ChatJobsTest.openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, bob);
        ListView list = ChatJobsTest.list(chat);

        // Bob's text to Carol, then back to Bob, whose chat stays open under the forwarding screen
        HistoryJobsTest.pressLastRow(list, chat.get().getString(R.string.forwarding));
        Intent forward = shadowOf(chat.get()).getNextStartedActivity();
        forwardTo(forward, carol);
        assertEquals("from Bob", once(carolPeer, ITMessage.MessageType.TEXT).getContent());
        assertEquals(chat.get().getString(R.string.forwarding_success), ShadowToast.getTextOfLatestToast());
        forwardTo(forward, bob);
        assertEquals("from Bob", once(bobPeer, ITMessage.MessageType.TEXT).getContent());
        assertEquals(3, list.getAdapter().getCount());

        // a picture Bob sent
        File picture = new File(AppRule.app().getCacheDir(), "cat.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        IHttpRequestClient http = DaggerApplication.getAppComponent().getHttpRequestClient();
        String path = UploadResult.parseFrom(http.postFile(ProtoConstant.UPLOAD_IMAGEFILE_URL, picture.getPath())).getMsg();
        ChatJobsTest.receive(bobPeer, ChatJobsTest.text(alice, "").toBuilder().setMsgType(ITMessage.MessageType.IMAGE.getValue())
                .setContent("width=64&height=64&url=" + URLEncoder.encode(path, "UTF-8") + "&type=0").build());
        MediaJobsTest.download(chat);
        list.setSelection(list.getAdapter().getCount() - 1);
        AppRule.idle(100);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_sendPicture).performLongClick();
        HistoryJobsTest.pick(chat.get().getString(R.string.forwarding));
        forward = shadowOf(chat.get()).getNextStartedActivity();
        forwardTo(forward, carol);
        String url = ChatJobsTest.param(once(carolPeer, ITMessage.MessageType.IMAGE).getContent(), "url");
        forwardTo(forward, bob);
        once(bobPeer, ITMessage.MessageType.IMAGE);
        assertTrue(http.get(ProtoConstant.BASE_URL_4_FILE + url).length > 0);

        // a news item Bob shared, opened and forwarded from its page
        ChatJobsTest.receive(bobPeer, ChatJobsTest.text(alice, "").toBuilder().setMsgType(ITMessage.MessageType.CMD.getValue())
                .setContent("action=news&title=Rain&excerpt=wet&image=&url=" + URLEncoder.encode("http://127.0.0.1/n/2", "UTF-8")).build());
        list.setSelection(list.getAdapter().getCount() - 1);
        AppRule.idle(100);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.cmdContent_ll).performClick();
        Intent page = shadowOf(chat.get()).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        web.onOptionsItemSelected(new RoboMenuItem(R.id.forward));
        forwardTo(shadowOf(web).getNextStartedActivity(), carol);
        Message news = once(carolPeer, ITMessage.MessageType.CMD);
        assertEquals("news", ChatJobsTest.param(news.getContent(), "action"));
        assertEquals("Rain", ChatJobsTest.param(news.getContent(), "title"));
        assertEquals("http://127.0.0.1/n/2", ChatJobsTest.param(news.getContent(), "url"));
        bobPeer.close();
        carolPeer.close();
    }
}
