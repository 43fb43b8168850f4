package com.dallenor.core.exception;

/**
 * Thrown when a screen gets data it cannot work with (an unknown action, an empty selection).
 */
public class DataException extends RuntimeException {

    public DataException(String message) {
        super(message);
    }
}
