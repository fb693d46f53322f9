package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the Tencent IM SDK (V2TIM API): the logged-in user's conversations, latest first. */
public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.listener = listener;
    }

    /**
     * nextSeq is read as an index into the sorted list; in the Tencent IM SDK it is a cursor from
     * the previous result's getNextSeq().
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMConversation> list;
        synchronized (V2TIMManager.LOCK) {
            list = new ArrayList<>(V2TIMManager.conversationsOf(user).values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.lastMessage.getTimestamp(), a.lastMessage.getTimestamp()));
        int from = (int) Math.min(nextSeq, list.size());
        int to = (int) Math.min((long) from + count, list.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(list.subList(from, to))));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        Object removed = null;
        if (user != null) {
            synchronized (V2TIMManager.LOCK) {
                removed = V2TIMManager.conversationsOf(user).remove(conversationID);
            }
        }
        if (removed != null) callback.onSuccess();
        else callback.onError(6017, "no such conversation");
    }
}
