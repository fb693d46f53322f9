package com.netease.nis.alivedetected.entity;

/** Stand-in for the NetEase liveness detector's config reply: where its photos are uploaded. */
public class GetConfigResponse {

    public static class NosConfig {
        private String bucketName;
        private ImageData avatarData;
        private ImageData[] checkImageDatas;

        public String getBucketName() {
            return bucketName;
        }

        public ImageData getAvatarData() {
            return avatarData;
        }

        public ImageData[] getCheckImageDatas() {
            return checkImageDatas;
        }

        public static class ImageData {
            private String xNosToken;
            private String objectName;

            public String getXNosToken() {
                return xNosToken;
            }

            public String getObjectName() {
                return objectName;
            }
        }
    }
}
