package com.dallenor.core.exception;

/**
 * Thrown when no handler is registered for a key.
 */
public class InterfaceNotRegisterException extends RuntimeException {

    public InterfaceNotRegisterException(String message) {
        super(message);
    }
}
