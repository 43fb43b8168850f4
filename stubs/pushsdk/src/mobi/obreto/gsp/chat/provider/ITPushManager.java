/*
 * Stand-in for the app's wrapper around a third-party push-notification SDK (an outside service
 * this project cannot reach). startPush only records that registration was asked for; chat
 * messages still arrive over the app's own push socket.
 */
package mobi.obreto.gsp.chat.provider;

import android.util.Log;

public class ITPushManager {

    private static ITPushManager instance;

    private boolean mStarted;

    public static synchronized ITPushManager getInstance() {
        if (instance == null) {
            instance = new ITPushManager();
        }
        return instance;
    }

    public synchronized void startPush() {
        if (!mStarted) {
            mStarted = true;
            Log.i("ITPushManager", "third-party push not available; using the chat socket only");
        }
    }
}
