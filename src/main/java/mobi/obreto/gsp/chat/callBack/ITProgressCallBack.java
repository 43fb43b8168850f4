package mobi.obreto.gsp.chat.callBack;

/**
 * An ITCallBack that is also told how far a transfer (upload or download) has come.
 */
public interface ITProgressCallBack extends ITCallBack {

    /**
     * @param progress percent done, 0 to 100
     * @param status   optional status text, may be null
     */
    void onProgress(int progress, String status);
}
