package com.dallenor.core.common.upload.impl;

import com.dallenor.core.common.upload.IPhotoUpLoader;
import com.dallenor.core.common.upload.core.client.IUpLoadClient;

import java.io.IOException;

import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UploadProtos;

/**
 * Uploads images to the image file server. The server answers with the image's path, which is
 * relative to BASE_URL_4_FILE.
 */
public class PhotoUpLoader extends FileUpLoader implements IPhotoUpLoader {

    public PhotoUpLoader(IUpLoadClient upLoadClient) {
        super(upLoadClient);
    }

    @Override
    public String upLoadPhoto(String path) throws Exception {
        UploadProtos.UploadResult result = upLoad(ProtoConstant.UPLOAD_IMAGEFILE_URL, path);
        if (result.getCode() != ProtoConstant.SUCCESS_CODE) {
            throw new IOException("image upload refused, code " + result.getCode());
        }
        return ProtoConstant.BASE_URL_4_FILE + result.getMsg();
    }
}
