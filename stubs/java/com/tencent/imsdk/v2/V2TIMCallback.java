package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (V2TIM API): the answer to a call without a value. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
