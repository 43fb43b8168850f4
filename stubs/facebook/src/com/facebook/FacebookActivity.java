/*
 * Stand-in for the Facebook SDK login (com.facebook; sign-in is a service no machine here has):
 * the sign-in screen. It signs in at once as the user the settings name (-Dfacebook.userId=<id>,
 * else the ini's [Facebook] userId) and returns; with no user set it returns the error "no
 * Facebook user set". The app's manifest declares it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String EXTRA_USER_ID = "com.facebook.stub.user_id";
    public static final String EXTRA_ERROR = "com.facebook.stub.error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = userId();
        if (userId != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, userId));
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, "no Facebook user set"));
        }
        finish();
    }

    /** The system property first, then the app's ini through CfgIni (by reflection, so the stand-in compiles without it). */
    static String userId() {
        String value = System.getProperty("facebook.userId");
        if (value != null && !value.isEmpty()) {
            return value;
        }
        try {
            Class<?> cfgIni = Class.forName("mobi.obreto.base.common.logger.CfgIni");
            Object ini = cfgIni.getMethod("getInstance").invoke(null);
            Object found = cfgIni.getMethod("getValue", String.class, String.class, String.class)
                    .invoke(ini, "Facebook", "userId", "");
            return found == null || found.toString().isEmpty() ? null : found.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
