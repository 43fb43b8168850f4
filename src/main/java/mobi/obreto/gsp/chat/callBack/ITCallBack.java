package mobi.obreto.gsp.chat.callBack;

/**
 * Result of a chat operation that carries no value, such as sending a message.
 */
public interface ITCallBack {

    void onSuccess();

    /**
     * @param code  error code, -1 when the cause is an exception
     * @param error message of the error, may be null
     */
    void onError(int code, String error);
}
