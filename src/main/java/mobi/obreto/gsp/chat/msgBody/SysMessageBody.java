package mobi.obreto.gsp.chat.msgBody;

/**
 * A system notice, told apart by its action code.
 */
public class SysMessageBody extends MessageBody {
    private int action;

    public SysMessageBody(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "sys:" + action;
    }
}
