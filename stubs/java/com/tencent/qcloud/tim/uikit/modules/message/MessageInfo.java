package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** Stand-in for Tencent's TUIKit (not served): a chat message as the chat screen shows it (type 128: custom). */
public class MessageInfo {
    private Object extra;
    private long msgTime;
    private boolean self;
    private V2TIMMessage timMessage;
    private String fromUser;
    private int msgType;

    /**
     * extra and msgTime can be set but not read here, unlike TUIKit's MessageInfo, which has
     * getters for both.
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isSelf() {
        return self;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
