/*
 * Decorates an OkHttp request body so that progress is reported while the body is written.
 * contentType and contentLength pass straight through to the wrapped body. writeTo sends the bytes
 * through a counting sink that calls the listener's onProgress with the running total.
 */
package com.dallenor.core.common.upload.core.client.impl;

import com.dallenor.core.common.upload.callback.FileUploadListener;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports each written chunk to the listener.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final FileUploadListener mListener;

    public ProgressRequestBody(RequestBody requestBody, FileUploadListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Without a listener the body is written straight through, with no counting wrapper.
        if (mListener == null) {
            mRequestBody.writeTo(sink);
            return;
        }
        // The length is read once before writing, so every progress call reports the same total.
        // It may be -1 when the wrapped body does not know its length.
        final long contentLength = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long mWritten;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count rises only after the write returns, so progress never runs ahead of
                // what reached the sink; for example, chunks of 8192 and 2000 bytes report 8192
                // and then 10192.
                super.write(source, byteCount);
                mWritten += byteCount;
                mListener.onProgress(mWritten, contentLength);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        mRequestBody.writeTo(bufferedSink);
        // The buffer holds data back until it is flushed; without this line the last chunk would
        // neither reach the real sink nor be counted.
        bufferedSink.flush();
    }
}
