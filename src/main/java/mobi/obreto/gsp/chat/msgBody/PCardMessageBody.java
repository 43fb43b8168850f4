/*
 * Personal-card body backed by a string table of card fields.
 */
package mobi.obreto.gsp.chat.msgBody;

import java.util.Hashtable;

/**
 * A personal card: uid, icon, name, phone.
 */
public class PCardMessageBody extends MessageBody {
    private Hashtable<String, String> params;

    public PCardMessageBody() {
        // Starts empty; card fields are added through the table getParams returns.
        this(new Hashtable<String, String>());
    }

    public PCardMessageBody(Hashtable<String, String> params) {
        this.params = params;
    }

    public Hashtable<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Prints the table's entries after "card:".
        return "card:" + params;
    }
}
