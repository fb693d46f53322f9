package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (V2TIM API): hears of the messages the logged-in user receives. */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
