package com.dallenor.core.common.upload.core.client.impl;

import java.io.IOException;

/**
 * The handle of one prepared upload, given to FileUploadListener.onStart.
 */
public class OkHttpRequest {

    private final UpLoadCall mCall;
    private String mUrl;
    private String mPath;

    public OkHttpRequest(UpLoadCall call) {
        mCall = call;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Sends the file on the calling thread and returns the response body.
     */
    public byte[] execute() throws IOException {
        return mCall.execute();
    }

    public void cancel() {
        mCall.cancel();
    }
}
