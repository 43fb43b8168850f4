package mobi.obreto.gsp.chat.msgBody;

/**
 * Content of a chat message; each message type has its own body class.
 */
public abstract class MessageBody {
}
