package com.netease.cloud.nos.yidun.core;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the NetEase NOS uploader (a vendor cloud, not here): an upload fails at once with
 * no HTTP reply.
 */
public class WanAccelerator {
    private static AcceleratorConf conf;

    public static void setConf(AcceleratorConf conf) {
        WanAccelerator.conf = conf;
    }

    public static UploadTaskExecutor putFileByHttps(Context context, File file, Object fileParam, String uploadContext,
                                                    WanNOSObject object, Callback callback) {
        callback.onFailure(new CallRet(fileParam, uploadContext, 0, "no NOS upload service here"));
        return new UploadTaskExecutor();
    }
}
