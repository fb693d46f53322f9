package com.netease.cloud.nos.yidun.core;

/** Stand-in for the NetEase NOS upload object: where a file goes and its token. */
public class WanNOSObject {
    private String nosBucketName;
    private String nosObjectName;
    private String contentType;
    private String uploadToken;

    public void setNosBucketName(String nosBucketName) {
        this.nosBucketName = nosBucketName;
    }

    public void setNosObjectName(String nosObjectName) {
        this.nosObjectName = nosObjectName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
