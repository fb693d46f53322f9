package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK (V2TIM API): a message. Element types: 1 text, 9 group tips;
 * status 2: sent. Timestamps are in seconds.
 */
public class V2TIMMessage {
    private final V2TIMTextElem textElem;
    private final int elemType;
    String msgID;
    String sender;
    String nickName;
    /** the C2C receiver, or null */
    String userID;
    /** the group, or null */
    String groupID;
    long timestamp;
    int status = 1;

    V2TIMMessage(V2TIMTextElem textElem, int elemType) {
        this.textElem = textElem;
        this.elemType = elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public int getElemType() {
        return elemType;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    /** Sent by the user logged in now. */
    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }
}
