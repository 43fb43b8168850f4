/*
 * Stand-in for Google Play services (com.google.android.gms.common.api, a service no machine here
 * has): names an API that a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
