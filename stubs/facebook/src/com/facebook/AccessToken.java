/*
 * Stand-in for the Facebook SDK login (com.facebook; sign-in is a service no machine here has):
 * the token of the signed-in user. The stand-in's token is "fbstub." followed by the user id
 * (stubs/server accepts it); it lasts 60 days and a refresh issues it again for the same user.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public final class AccessToken {
    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken sCurrent;

    private final String mToken;
    private final String mUserId;
    private final Date mExpires;

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }

    /** A new token for the user, valid from now. */
    public AccessToken(String userId) {
        mUserId = userId;
        mToken = "fbstub." + userId;
        mExpires = new Date(System.currentTimeMillis() + LIFETIME_MS);
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isExpired() {
        return new Date().after(mExpires);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    /** The answer comes on the main thread; without a signed-in user the refresh fails. */
    public static void refreshCurrentAccessTokenAsync(final AccessTokenRefreshCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken current = getCurrentAccessToken();
                if (current == null) {
                    if (callback != null) {
                        callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
                    }
                    return;
                }
                AccessToken refreshed = new AccessToken(current.getUserId());
                setCurrentAccessToken(refreshed);
                if (callback != null) {
                    callback.OnTokenRefreshed(refreshed);
                }
            }
        });
    }
}
