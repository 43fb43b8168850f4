/*
 * Wraps one OkHttp call. execute runs it on the calling thread and returns the response body for a
 * 2xx reply or throws IOException otherwise, telling the optional listener of the success or
 * failure. cancel stops the call.
 */
package com.dallenor.core.common.upload.core.client.impl;

import com.dallenor.core.common.upload.callback.FileUploadListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * One upload call. The listener, when there is one, hears the body or the failure.
 */
public class UpLoadCall {

    private final Call mCall;
    private final FileUploadListener mListener;

    public UpLoadCall(OkHttpClient client, Request request, FileUploadListener listener) {
        // The Call is created here, and an OkHttp call can be executed only once, so each
        // UpLoadCall supports a single execute.
        mCall = client.newCall(request);
        mListener = listener;
    }

    /**
     * A reply other than 2xx counts as a failure.
     */
    public byte[] execute() throws IOException {
        try {
            Response response = mCall.execute();
            if (!response.isSuccessful()) {
                // The body is closed before throwing so that the connection is released.
                response.body().close();
                throw new IOException("upload failed, http code " + response.code());
            }
            byte[] body = response.body().bytes();
            if (mListener != null) {
                mListener.onSuccess(body);
            }
            return body;
        } catch (IOException e) {
            if (mListener != null) {
                mListener.onFailure(e);
            }
            throw e;
        }
    }

    public void cancel() {
        mCall.cancel();
    }
}
