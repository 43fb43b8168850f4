/*
 * Builds a multipart form for one local file: an md5 text part holding the file's MD5 string and a
 * file part carrying the file bytes. The form is wrapped in a ProgressRequestBody tied to the
 * listener, posted to the info's url and packed into an UpLoadCall with the client. That call
 * reaches the listener's onStart inside an OkHttpRequest carrying the url and path. Without a
 * listener, onStart is not called.
 */
package com.dallenor.core.common.upload.core.client.impl;

import android.text.TextUtils;

import com.dallenor.core.common.upload.callback.FileUploadListener;
import com.dallenor.core.common.upload.core.client.IUpLoadClient;
import com.dallenor.core.common.upload.core.info.UpLoadInfo;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;

import mobi.obreto.gsp.common.utils.FileMD5;
import mobi.obreto.gsp.common.utils.FileUtils;

public class OkHttpUpLoadClient implements IUpLoadClient {
    private OkHttpClient client;

    public OkHttpUpLoadClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void upLoad(UpLoadInfo upLoadInfo, FileUploadListener listener) throws Exception {
        String path = upLoadInfo.getPath();
        File file = new File(path);
        String md5 = FileMD5.getFileMD5String(file);
        String fileType = FileUtils.getFileType(file);

        if (TextUtils.isEmpty(fileType)) {
            // 取路径中最后一个点之后的扩展名(不含点)
            int dotIndex = path.lastIndexOf(".");
            // With no dot, fileType stays empty and no extension is added to the filename below.
            fileType = dotIndex < 0 ? "" : path.substring(dotIndex + 1);
        }
        // The extension is added to the part's filename only when it is known and not already
        // there: file "photo" with type "png" is sent as "photo.png", while "photo.png" with type
        // "png" stays as it is.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"md5\""),
                        RequestBody.create(MediaType.parse("text/plain"), md5))
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\";filename=\""
                                + file.getName() + (TextUtils.isEmpty(fileType) || file.getName().endsWith("." + fileType) ? "" : "." + fileType) + "\"\n"),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();

        ProgressRequestBody requestBodyProgress = new ProgressRequestBody(requestBody, listener);
        Request request = new Request.Builder().url(upLoadInfo.getUrl()).post(requestBodyProgress).build();
        UpLoadCall upLoadCall = new UpLoadCall(client, request, listener);

        if (listener != null) {
            OkHttpRequest okHttpRequest = new OkHttpRequest(upLoadCall);
            okHttpRequest.setUrl(upLoadInfo.getUrl());
            okHttpRequest.setPath(upLoadInfo.getPath());
            listener.onStart(okHttpRequest);
        }
    }
}
