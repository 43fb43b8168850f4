/*
 * Stand-in for the Facebook SDK login (com.facebook; sign-in is a service no machine here has):
 * takes the activity results of a sign-in and hands them to the callbacks registered for them.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** true when the result belonged to a callback registered here. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
