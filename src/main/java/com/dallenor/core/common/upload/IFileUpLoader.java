package com.dallenor.core.common.upload;

import mobi.obreto.gsp.chat.proto.UploadProtos;

/**
 * Sends one local file to a file server and returns the server's answer.
 */
public interface IFileUpLoader {

    /**
     * Blocks until the server has answered, so call it off the main thread.
     */
    UploadProtos.UploadResult upLoad(String url, String path) throws Exception;
}
