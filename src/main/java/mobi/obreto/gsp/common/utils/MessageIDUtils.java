package mobi.obreto.gsp.common.utils;

/**
 * Ids of outgoing messages. The server and the Message proto carry the id as a number, so it is a
 * positive long: the current millisecond shifted left by 12 bits plus a counter, which keeps ids
 * unique and increasing for up to 4096 messages in one millisecond.
 */
public class MessageIDUtils {

    private static long sLastId;

    private MessageIDUtils() {
    }

    public static synchronized long timeBasedUUID() {
        long id = System.currentTimeMillis() << 12;
        if (id <= sLastId) {
            id = sLastId + 1;
        }
        sLastId = id;
        return id;
    }
}
