/*
 * Fills the content provider with user, discussion group and group rows, and records text messages
 * through ITConversationManager.addMessage. It then reads back the session loaders the tabs use.
 * rows turns each cursor row into "name: last message", taking the discussion name first, then the
 * name, then the display name. One message is added while the stored uid belongs to another
 * account, so the loaders are checked to filter by owner.
 */
package mobi.obreto.gsp.chat.provider;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.ui.model.Conversation;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;

/** The session lists' joined query (conversation_data): names, last messages, which sessions each list takes. */
@RunWith(RobolectricTestRunner.class)
public class ConversationDataTest {

    @Rule
    public AppRule app = new AppRule();

    private static void received(ITMessage.ChatType chatType, String from, String to, String text) {
        ITMessage message = ITMessage.createReceiveMessage(ITMessage.MessageType.TEXT);
        message.chatType = chatType;
        message.from = from;
        message.to = to;
        // nanoTime keeps the ids of messages made in one run apart.
        message.msgId = String.valueOf(System.nanoTime());
        message.msgTime = System.currentTimeMillis();
        message.addBody(new TextMessageBody(text));
        ITConversationManager.instance().addMessage(message);
    }

    private static void insert(android.net.Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        // Reads the pairs two at a time as column then value; an odd count throws at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        AppRule.app().getContentResolver().insert(uri, values);
    }

    /** "name: last message" of each row the loader gives, in its order. */
    private static List<String> rows(android.support.v4.content.CursorLoader loader) {
        List<String> rows = new ArrayList<>();
        // loadInBackground is called directly, so the query runs on the test thread without a
        // LoaderManager.
        Cursor cursor = loader.loadInBackground();
        while (cursor.moveToNext()) {
            Conversation row = ITConversationManager.instance().getConversationDataByCursor(cursor);
            String name = row.discussName != null ? row.discussName : row.name != null ? row.name : row.displayName;
            rows.add(name + ": " + row.msgContent);
        }
        // The cursor is closed here; callers get only the strings.
        cursor.close();
        return rows;
    }

    @Test
    public void sessionsJoinedWithNamesAndLastMessages() {
        GSPSharedPreferences.getInstance().setUid("10001");
        insert(ITContentProvider.UserInfo.CONTENT_URI, "uid", "20", "displayName", "Bob");
        insert(ITContentProvider.UserInfo.CONTENT_URI, "uid", "21", "displayName", "Carol");
        insert(ITContentProvider.DiscussGroup.CONTENT_URI, "gid", "7", "name", "Hikers");
        insert(ITContentProvider.Groups.CONTENT_URI, "gid", "9", "name", "Lobby");
        received(ITMessage.ChatType.SINGLE_CHAT, "20", "10001", "hi from Bob");
        received(ITMessage.ChatType.DISCUSS_CHAT, "21", "7", "hi hikers");
        received(ITMessage.ChatType.GROUP_CHAT, "21", "9", "hi lobby");
        // A later message to the same chat becomes its last message and moves the chat to the top.
        received(ITMessage.ChatType.SINGLE_CHAT, "20", "10001", "still Bob");
        // A chat with uid 22 exists but has no message, so every list leaves it out.
        ITConversationManager.instance().createConversation("22", ITMessage.ChatType.SINGLE_CHAT.ordinal(), 0);
        // another account's chat on this phone
        GSPSharedPreferences.getInstance().setUid("10002");
        received(ITMessage.ChatType.SINGLE_CHAT, "21", "10002", "not Alice's");
        GSPSharedPreferences.getInstance().setUid("10001");

        ITConversationManager manager = ITConversationManager.instance();
        // private tab: newest first, no live rooms, no chat without messages, Alice's only
        assertEquals("[Bob: still Bob, Hikers: hi hikers]", rows(manager.getPrivateConversationCursorLoaderbyKey("10001", "")).toString());
        // its search: a person's or a group's name
        assertEquals("[Hikers: hi hikers]", rows(manager.getPrivateConversationCursorLoaderbyKey("10001", "ike")).toString());
        // Lower-case "bo" matches a capitalised display name, so the search ignores case.
        assertEquals("[Bob: still Bob]", rows(manager.getPrivateConversationCursorLoaderbyKey("10001", "bo")).toString());
        // public tab: the live rooms; forwarding's recent contacts: single chats
        assertEquals("[Lobby: hi lobby]", rows(manager.getPublicConversationCursorLoader("10001")).toString());
        // Group chats and discussions are both left out of the contacts list.
        assertEquals("[Bob: still Bob]", rows(manager.getContactConversationCursorLoader("10001")).toString());
    }
}
