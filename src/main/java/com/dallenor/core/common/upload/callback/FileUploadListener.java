package com.dallenor.core.common.upload.callback;

import com.dallenor.core.common.upload.core.client.impl.OkHttpRequest;

/**
 * Follows one upload. onStart hands over the prepared request, which the listener runs or
 * cancels; the other calls report on it.
 */
public interface FileUploadListener {

    void onStart(OkHttpRequest request);

    void onProgress(long bytesWritten, long contentLength);

    void onSuccess(byte[] response);

    void onFailure(Exception e);
}
