package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK's legacy conversation type; value() matches V2TIMConversation.getType(). */
public enum TIMConversationType {
    C2C(1),
    Group(2);

    private final int value;

    TIMConversationType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
