/*
 * Body of a discussion-group event, with an action code and uid/name parameters. getContent turns
 * the event into the chat line through string resources.
 */
package mobi.obreto.gsp.chat.msgBody;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;

import mobi.obreto.gsp.R;

/**
 * A discussion-group event: 1 member joined, 2 left, 3 renamed, 4 member nick changed, 5 details
 * refreshed, 6 member removed. params holds uid and name.
 */
public class DiscussMessageBody extends MessageBody {
    private int action;
    private Hashtable<String, String> params;

    public DiscussMessageBody(int action, Hashtable<String, String> params) {
        this.action = action;
        this.params = params;
    }

    public int getAction() {
        return action;
    }

    public Hashtable<String, String> getParams() {
        return params;
    }

    /**
     * The line shown in the chat for this event.
     */
    public String getContent(Context context) {
        String uid = params.get("uid");
        String name = params.get("name");
        // who prefers the name and falls back to uid, e.g. {uid=42} gives "42" in the join and
        // quit lines.
        String who = TextUtils.isEmpty(name) ? uid : name;
        switch (action) {
            case 1:
                return context.getString(R.string.discuss_notice_join, who);
            case 2:
                return context.getString(R.string.discuss_notice_quit, who);
            case 3:
                // Renames pass only name, which may be null.
                return context.getString(R.string.discuss_notice_rename, name);
            case 4:
                // Passes uid and name as the two format arguments.
                return context.getString(R.string.discuss_notice_nick, uid, name);
            case 5:
                // Actions 5 and 6 use fixed texts and ignore params.
                return context.getString(R.string.discuss_notice_update);
            case 6:
                return context.getString(R.string.discuss_notice_removed);
            default:
                // Unknown action codes produce an empty line.
                return "";
        }
    }

    @Override
    public String toString() {
        return "discuss:" + action + params;
    }
}
