package com.tencent.imsdk.v2;

import java.util.List;

/** Stand-in for the Tencent IM SDK (V2TIM API): a page of conversations. */
public class V2TIMConversationResult {
    /**
     * Only the list here; the SDK's result also gives getNextSeq and isFinished.
     */
    private final List<V2TIMConversation> conversationList;

    V2TIMConversationResult(List<V2TIMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
