/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics, a service no machine here has;
 * play-services-analytics is not served): a tracker that sends nothing; each hit goes to the
 * log (tag "GAv4") instead.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
        android.util.Log.i("GAv4", "hit " + hit);
    }
}
