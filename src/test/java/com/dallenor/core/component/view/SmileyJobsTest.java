/*
 * Opens a single chat on the chat screen and checks the smiley panel. It registers two users on
 * the test server, makes them friends, signs in as the first and opens a chat with the second. It
 * then opens the panel and uses grids to find the grid whose first item is the first touxiang
 * smiley. Clicking that cell must put the smiley's rendered text into the message box and add it
 * to the smiley history. Clicking the page's last cell, which holds -1, must empty the box again.
 */
package com.dallenor.core.component.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SmileUtils;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmileyJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Walks the tree depth first and adds each GridView it meets to found, returning that same
     * list; a GridView's own children are not searched further.
     */
    private static List<GridView> grids(View root, List<GridView> found) {
        if (root instanceof GridView) {
            found.add((GridView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                grids(((ViewGroup) root).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The chat's smiley panel: a smiley of a category goes into the text and into the history; the delete key takes it out. */
    @Test
    public void smileyPickedIntoChatText() throws Exception {
        long alice = app.server.register("86", "13800000001", "secret1", "Alice");
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        app.server.befriend(alice, bob);
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        Intent chatWithBob = new Intent(main, ChatActivity.class).putExtra("userId", String.valueOf(bob))
                .putExtra("chat_type", ITMessage.ChatType.SINGLE_CHAT.ordinal());
        ChatActivity chat = Screens.open(chatWithBob, ChatActivity.class).get();
        // Idling lets the work posted by opening the screen run before the panel button is
        // clicked.
        AppRule.idle(200);

        chat.findViewById(R.id.emoticons_iv).performClick();
        AppRule.idle(200);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.face_container).getVisibility());
        GridView people = null;
        for (GridView grid : grids(chat.findViewById(R.id.face_view), new ArrayList<GridView>())) {
            ListAdapter smileys = grid.getAdapter();
            // A grid counts only if it has more than one cell and its first item equals the first
            // touxiang entry boxed as an Integer; if several grids match, the last one found is
            // kept.
            if (smileys.getCount() > 1 && Integer.valueOf(SmileUtils.touxiang[0]).equals(smileys.getItem(0))) {
                people = grid;
            }
        }
        shadowOf(people).performItemClick(0);
        EditText text = chat.findViewById(R.id.sendMessage);
        // The box must equal exactly one rendered smiley, so it has to start empty and the click
        // must add nothing else.
        assertEquals(SmileUtils.getSmiledText(chat, SmileUtils.touxiang[0]).toString(), text.getText().toString());
        assertTrue(GSPSharedPreferences.getInstance().getHistorySmile().contains(SmileUtils.touxiang[0]));

        ListAdapter page = people.getAdapter();
        // The last cell of the same page holds -1 and acts as the delete key, so after the single
        // smiley it leaves the box as "".
        shadowOf(people).performItemClick(page.getCount() - 1);
        assertEquals(-1, page.getItem(page.getCount() - 1));
        assertEquals("", text.getText().toString());
    }
}
