/*
 * Stand-in for the Countly analytics SDK (ly.count.android.api; the old API is not served and its
 * server is a service no machine here has): events are taken and recorded nowhere.
 */
package ly.count.android.api;

import java.util.Map;

public class Countly {
    private static final Countly INSTANCE = new Countly();

    private Countly() {
    }

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
    }
}
