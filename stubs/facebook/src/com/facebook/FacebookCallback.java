/*
 * Stand-in for the Facebook SDK login (com.facebook; sign-in is a service no machine here has):
 * hears how a sign-in ended.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
