package com.dallenor.core.common.upload.core.info;

/**
 * What to upload (a local path) and where to (the server url).
 */
public class UpLoadInfo {

    private final String path;
    private final String url;

    public UpLoadInfo(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
