/*
 * Response callback that only logs whether a high-resolution photo upload succeeded or failed,
 * including the error message on failure.
 */
package com.netease.nis.alivedetected.util;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

public class UploadLogCallback implements HttpUtil.ResponseCallBack {

    @Override
    public void onSuccess(String data) {
        Logger.d("AliveDetector", "上传高清照成功");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.e("AliveDetector", "上传高清照失败:" + errorMsg);
    }
}
