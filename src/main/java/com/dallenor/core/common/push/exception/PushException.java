/*
 * Unchecked exception for push client failures, carrying only a message.
 */
package com.dallenor.core.common.push.exception;

/**
 * 推送客户端异常
 */
public class PushException extends RuntimeException {

    public PushException(String message) {
        super(message);
    }
}
