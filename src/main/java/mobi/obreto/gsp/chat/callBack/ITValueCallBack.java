package mobi.obreto.gsp.chat.callBack;

/**
 * Result of a chat operation that delivers a value, with progress on the way.
 */
public interface ITValueCallBack<T> {

    void onProgress(int progress, String status);

    void onSuccess(T value);

    void onError(int code, String error);
}
