package com.dallenor.core.entity;

/**
 * A photo on a user's own timeline. A photo posted from this device keeps its local files and
 * moves from UPLOADING to SUCCESS, or to FAILED until it is posted again.
 */
public class UserTrendEntity extends PhotoWallDetailEntity {

    /**
     * Stored in user_trend.upload_status by ordinal, so rows from the server (0) read as SUCCESS.
     */
    public enum UploadStatus {
        SUCCESS, UPLOADING, FAILED;

        public static UploadStatus valueOf(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : SUCCESS;
        }
    }

    private String photoLocalPath;
    private String photoThumbPath;
    private UploadStatus uploadStatus = UploadStatus.SUCCESS;

    public String getPhotoLocalPath() {
        return photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public String getPhotoThumbPath() {
        return photoThumbPath;
    }

    public void setPhotoThumbPath(String photoThumbPath) {
        this.photoThumbPath = photoThumbPath;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
