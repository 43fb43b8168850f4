package com.dallenor.core.logic.callback;

/**
 * Result of a logic call. A call that reads the local store first reports onDBSuccess, then
 * onNetSuccess when the server answered; onSuccess/onError end the call.
 */
public interface LogicCallBack<T> {

    void onDBSuccess(T data);

    void onNetSuccess(T data);

    void onSuccess(T data);

    void onError(Object data);

    void onCancel(Object data);

    void onProgress(float progress, T data);
}
