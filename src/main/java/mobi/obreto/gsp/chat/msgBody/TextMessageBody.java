/*
 * Wraps the plain text of a chat message; toString prefixes it with "txt:", so a null message
 * prints as "txt:null".
 */
package mobi.obreto.gsp.chat.msgBody;

public class TextMessageBody extends MessageBody {
    private String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:" + message;
    }
}
