package com.netease.cloud.nos.yidun.core;

/** Stand-in for the NetEase NOS upload listener. */
public interface Callback {
    void onSuccess(CallRet result);

    void onFailure(CallRet result);

    void onProcess(Object fileParam, long current, long total);

    void onUploadContextCreate(Object fileParam, String oldUploadContext, String newUploadContext);

    void onCanceled(CallRet result);
}
