package com.netease.cloud.nos.yidun.core;

/** Stand-in for the NetEase NOS upload task handle. */
public class UploadTaskExecutor {
}
