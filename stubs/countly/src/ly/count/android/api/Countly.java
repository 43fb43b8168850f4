/*
 * Stand-in for the Countly analytics SDK (ly.count.android.api; the old API is not served and its
 * server is a service no machine here has): events are taken and recorded nowhere.
 */
package ly.count.android.api;

import android.content.Context;

import java.util.Map;

public class Countly {
    private static final Countly INSTANCE = new Countly();

    private Countly() {
    }

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    /** Takes the server and app key and keeps neither: nothing is sent. */
    public void init(Context context, String serverUrl, String appKey) {
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
    }
}
