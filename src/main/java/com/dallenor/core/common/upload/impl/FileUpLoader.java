/*
 * Uploads a file synchronously. The upload client prepares a request and passes it to a
 * RequestListener through onStart. upLoad then executes that request on the calling thread and
 * parses the reply bytes as an UploadResult protobuf. The listener itself only logs progress,
 * success and failure.
 */
package com.dallenor.core.common.upload.impl;

import com.dallenor.core.common.upload.IFileUpLoader;
import com.dallenor.core.common.upload.callback.FileUploadListener;
import com.dallenor.core.common.upload.core.client.IUpLoadClient;
import com.dallenor.core.common.upload.core.client.impl.OkHttpRequest;
import com.dallenor.core.common.upload.core.info.UpLoadInfo;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.proto.UploadProtos;

/**
 * Uploads a file on the calling thread through the shared upload client.
 */
public class FileUpLoader implements IFileUpLoader {

    private final IUpLoadClient mUpLoadClient;

    public FileUpLoader(IUpLoadClient upLoadClient) {
        mUpLoadClient = upLoadClient;
    }

    @Override
    public UploadProtos.UploadResult upLoad(String url, String path) throws Exception {
        RequestListener listener = new RequestListener();
        // The client must call onStart before it returns, because the next line reads the request
        // that onStart stored.
        mUpLoadClient.upLoad(new UpLoadInfo(path, url), listener);
        // execute blocks until the reply arrives. A non-2xx reply or a network error comes out as
        // an IOException, and bytes that do not parse come out as a protobuf parse exception.
        return UploadProtos.UploadResult.parseFrom(listener.mRequest.execute());
    }

    /**
     * Keeps the request handed over by onStart and logs how the upload goes.
     */
    private static class RequestListener implements FileUploadListener {
        /**
         * Set by onStart. The logging callbacks read its path, so they depend on onStart having
         * run first.
         */
        private OkHttpRequest mRequest;

        @Override
        public void onStart(OkHttpRequest request) {
            mRequest = request;
        }

        @Override
        public void onProgress(long bytesWritten, long contentLength) {
            Logger.d("上传进度 " + bytesWritten + "/" + contentLength + " " + mRequest.getPath());
        }

        @Override
        public void onSuccess(byte[] response) {
            Logger.d("上传完成 " + mRequest.getPath());
        }

        @Override
        public void onFailure(Exception e) {
            Logger.w("上传失败 " + mRequest.getPath() + " " + e);
        }
    }
}
