package com.dallenor.core.logic.callback;

/**
 * Ignores every result: for calls whose outcome the caller does not need. Override the methods
 * that matter.
 */
public class SimpleLogicCallBack<T> implements LogicCallBack<T> {

    @Override
    public void onDBSuccess(T data) {
    }

    @Override
    public void onNetSuccess(T data) {
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onError(Object data) {
    }

    @Override
    public void onCancel(Object data) {
    }

    @Override
    public void onProgress(float progress, T data) {
    }
}
