/*
 * Message body holding a command name and its string parameters; callers add parameters through
 * the table getParams returns.
 */
package mobi.obreto.gsp.chat.msgBody;

import java.util.Hashtable;

/**
 * A command ("news", "presonal_card", "game") with its parameters.
 */
public class CmdMessageBody extends MessageBody {
    private String action;
    private Hashtable<String, String> params;

    public CmdMessageBody(String action) {
        // Starts with an empty table, which callers can fill through getParams.
        this(action, new Hashtable<String, String>());
    }

    public CmdMessageBody(String action, Hashtable<String, String> params) {
        this.action = action;
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public Hashtable<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Gives e.g. "cmd:game{k=v}", using the table's own toString.
        return "cmd:" + action + params;
    }
}
