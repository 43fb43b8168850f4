/*
 * Checks how ITConversationManager.protoMessage2message turns a protobuf Message into an ITMessage
 * with a typed body, sender, receiver and id. Both parse helpers build the Message with msgId 77;
 * the short one makes a single chat from uid 20 with an empty receiver. Setup stores 10001 as the
 * signed-in uid, which single chats take as their receiver. Most content is a URL-encoded query
 * string; several cases encode a value holding '&' or '=' to show that the content is split before
 * each value is decoded.
 */
package mobi.obreto.gsp.chat;

import com.dallenor.core.logic.IAccountLogic;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import mobi.obreto.gsp.chat.model.UriPush;
import mobi.obreto.gsp.chat.msgBody.CmdMessageBody;
import mobi.obreto.gsp.chat.msgBody.DiscussMessageBody;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.NewsMessageBody;
import mobi.obreto.gsp.chat.msgBody.PCardMessageBody;
import mobi.obreto.gsp.chat.msgBody.SysPhotoMessageBody;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.msgBody.UriMessageBody;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of turning a pushed message into the app's message (ITConversationManager.protoMessage2message). */
@RunWith(RobolectricTestRunner.class)
public class ITConversationManagerTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void signedIn() {
        // Single chats take their receiver from this stored uid, so it must be set before any
        // parse.
        GSPSharedPreferences.getInstance().setUid("10001");
    }

    private static ITMessage parse(ITMessage.MessageType type, int chatType, String from, String to, String content) {
        return ITConversationManager.instance().protoMessage2message(Message.newBuilder().setMsgType(type.getValue())
                .setChatType(chatType).setFrom(from).setTo(to).setMsgId(77).setContent(content).build());
    }

    private static ITMessage parse(ITMessage.MessageType type, String content) {
        // The chat type travels in the proto as the enum's ordinal.
        return parse(type, ITMessage.ChatType.SINGLE_CHAT.ordinal(), "20", "", content);
    }

    @Test
    public void contentOfEachType() throws Exception {
        // Text content is kept as it is: its '=' and '&' survive, because no query parsing
        // applies.
        assertEquals("a=b&c", ((TextMessageBody) parse(ITMessage.MessageType.TEXT, "a=b&c").getBody()).getMessage());

        // a free SMS is stored as text: the content is split, then its text decoded
        ITMessage sms = parse(ITMessage.MessageType.FREE_SMS, "content=" + URLEncoder.encode("x=1 & y", "UTF-8") + "&to=5");
        // The free SMS comes back typed as TEXT, and its body holds only the decoded content
        // value.
        assertEquals(ITMessage.MessageType.TEXT, sms.type);
        assertEquals("x=1 & y", ((TextMessageBody) sms.getBody()).getMessage());

        // Here the whole query is encoded once, so the parser must decode it before splitting;
        // length=4 coming back proves that.
        ITMessage voice = parse(ITMessage.MessageType.AUDIO, URLEncoder.encode("length=4&url=/file/audio/3", "UTF-8"));
        VoiceMessageBody voiceBody = (VoiceMessageBody) voice.getBody();
        // The voice file is still remote at this point. remoteUrl is the file base plus the path
        // with ?format=amr, and localUrl lies in a folder named after the sender, e.g. voicePath +
        // "20/" + fileName.
        assertEquals(ITMessage.Status.INPROGRESS, voice.status);
        assertEquals(4, voiceBody.getLength());
        assertEquals(ProtoConstant.BASE_URL_4_FILE + "/file/audio/3?format=amr", voiceBody.remoteUrl);
        assertEquals(PathUtils.voicePath + "20/" + voiceBody.fileName, voiceBody.localUrl);

        ImageMessageBody picture = (ImageMessageBody) parse(ITMessage.MessageType.IMAGE,
                "width=640&height=480&url=" + URLEncoder.encode("/file/image/1&x", "UTF-8") + "&type=0").getBody();
        // The url value decodes to a path that keeps its '&'; with type 0 the thumbnail adds the
        // _240_320 suffix.
        assertEquals(ProtoConstant.BASE_URL_4_FILE + "/file/image/1&x", picture.remoteUrl);
        assertEquals(picture.remoteUrl + "_240_320", picture.thumbnailUrl);
        assertEquals(640, picture.width);
        // With type 1 no suffix is added, so the thumbnail is the remote url itself.
        ImageMessageBody gif = (ImageMessageBody) parse(ITMessage.MessageType.IMAGE, "width=1&height=1&url=%2Fg&type=1").getBody();
        assertEquals(gif.remoteUrl, gif.thumbnailUrl);

        NewsMessageBody news = (NewsMessageBody) parse(ITMessage.MessageType.NEWS,
                "id=3&title=" + URLEncoder.encode("A & B", "UTF-8") + "&excerpt=e&image=i&url=u").getBody();
        // The id is parsed as a number, and the encoded title comes back with its '&'.
        assertEquals(3, news.id);
        assertEquals("A & B", news.title);

        CmdMessageBody cmd = (CmdMessageBody) parse(ITMessage.MessageType.CMD, "action=game&title=" + URLEncoder.encode("x=y", "UTF-8")).getBody();
        // The action comes back through getAction; the other keys come through getParams, decoded.
        assertEquals("game", cmd.getAction());
        assertEquals("x=y", cmd.getParams().get("title"));

        // SYS action 52 gives a photo body with an until time, 53 gives one with a photo id and a
        // decoded url, and action 1 gives no body at all.
        SysPhotoMessageBody block = (SysPhotoMessageBody) parse(ITMessage.MessageType.SYS, "action=52&until=99").getBody();
        assertEquals(99, block.getUntilTime());
        SysPhotoMessageBody removed = (SysPhotoMessageBody) parse(ITMessage.MessageType.SYS, "action=53&pid=8&url=" + URLEncoder.encode("http://h/p", "UTF-8")).getBody();
        assertEquals("8", removed.getPid());
        assertEquals("http://h/p", removed.getUrl());
        assertNull(parse(ITMessage.MessageType.SYS, "action=1&title=t").getBody());

        // URI content is parsed as a URI, not as a query string: its scheme, its query params and
        // the decoded next link each land in a UriPush.
        UriPush uri = ((UriMessageBody) parse(ITMessage.MessageType.URI, "inproc://dallenor/photo?msg=hi&next="
                + URLEncoder.encode("https://h/x", "UTF-8")).getBody()).getUri();
        assertEquals(UriPush.Scheme.INPROC, uri.getScheme());
        assertEquals("hi", uri.getParams().get("msg"));
        assertEquals(UriPush.Scheme.HTTPS, uri.getNext().getScheme());

        // A discussion notice has chat type 3 and the group id in "to"; its action is read as an
        // int.
        DiscussMessageBody discuss = (DiscussMessageBody) parse(ITMessage.MessageType.DISCUSS, 3, "", "7", "action=3&name=" + URLEncoder.encode("Hikers", "UTF-8")).getBody();
        assertEquals(3, discuss.getAction());
        assertEquals("Hikers", discuss.getParams().get("name"));

        PCardMessageBody card = (PCardMessageBody) parse(ITMessage.MessageType.CARD, "uid=5&name=" + URLEncoder.encode("Ann Lee", "UTF-8")).getBody();
        assertEquals("Ann Lee", card.getParams().get("name"));
    }

    @Test
    public void sendersReceiversAndIds() {
        // a single chat is addressed to the signed-in user, whatever "to" says
        ITMessage text = parse(ITMessage.MessageType.TEXT, 1, "20", "999", "x");
        // The sender is kept and the receiver is replaced by the stored uid. The msgId becomes a
        // string, the message is marked as received, and it gets a positive time even though the
        // proto was built without one.
        assertEquals("20", text.from);
        assertEquals("10001", text.to);
        assertEquals("77", text.msgId);
        assertEquals(ITMessage.Direct.RECEIVE, text.direct);
        assertTrue(text.msgTime > 0);

        // news and system pushes without a sender come from the news and notice accounts
        assertEquals(IAccountLogic.NEWS_UID, parse(ITMessage.MessageType.NEWS, 0, "", "", "id=1&title=t&excerpt=e&image=i&url=u").from);
        // URI and SYS pushes share the notice account's id.
        assertEquals(IAccountLogic.SYS_UID, parse(ITMessage.MessageType.URI, 0, "", "", "http://h").from);
        assertEquals(IAccountLogic.SYS_UID, parse(ITMessage.MessageType.SYS, 0, "", "", "action=52&until=1").from);

        // a discussion's messages keep the group as "to"; its notices come from the group
        ITMessage group = parse(ITMessage.MessageType.TEXT, ITMessage.ChatType.DISCUSS_CHAT.ordinal(), "20", "7", "x");
        assertEquals(ITMessage.ChatType.DISCUSS_CHAT, group.chatType);
        assertEquals("7", group.to);
        assertEquals("7", parse(ITMessage.MessageType.DISCUSS, 3, "", "7", "action=1&uid=5").from);
    }
}
