package com.dallenor.core.common.upload.core.client;

import com.dallenor.core.common.upload.callback.FileUploadListener;
import com.dallenor.core.common.upload.core.info.UpLoadInfo;

/**
 * Prepares the request for one upload and hands it to the listener's onStart.
 */
public interface IUpLoadClient {

    void upLoad(UpLoadInfo upLoadInfo, FileUploadListener listener) throws Exception;
}
