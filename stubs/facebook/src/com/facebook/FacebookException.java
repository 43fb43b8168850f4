/*
 * Stand-in for the Facebook SDK login (com.facebook; sign-in is a service no machine here has): an
 * error of the sign-in.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
