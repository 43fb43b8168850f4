package com.dallenor.core.common.upload;

/**
 * Sends a local image to the image file server.
 */
public interface IPhotoUpLoader {

    /**
     * Blocks until the upload is done and returns the image's full url; throws when the server
     * refuses it.
     */
    String upLoadPhoto(String path) throws Exception;
}
