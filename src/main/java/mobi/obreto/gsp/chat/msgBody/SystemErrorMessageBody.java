package mobi.obreto.gsp.chat.msgBody;

/**
 * A delivery failure shown in the chat; code is the server's result code (30000-30003, 404).
 */
public class SystemErrorMessageBody extends MessageBody {
    public int code;

    public SystemErrorMessageBody(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "error:" + code;
    }
}
