/*
 * Stand-in for the Facebook SDK login (com.facebook; sign-in is a service no machine here has): the
 * SDK's start. The stand-in's sign-in needs no set-up, so there is nothing to do.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
