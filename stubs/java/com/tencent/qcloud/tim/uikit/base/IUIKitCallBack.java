package com.tencent.qcloud.tim.uikit.base;

/** Stand-in for Tencent's TUIKit (not served): the answer to a TUIKit call. */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
