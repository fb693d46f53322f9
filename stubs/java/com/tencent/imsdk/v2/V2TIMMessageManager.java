/*
 * Each call answers at once on the caller's thread, unlike the IM SDK, whose callbacks come later.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK (V2TIM API): text messages made, sent to a user or a group,
 * listed and marked read, and received ones heard of. Those are what the TUIKit stand-in calls.
 */
public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    /** Sets the one listener of received messages. */
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        // Replaces the one listener, unlike the IM SDK, which keeps every added listener until
        // removeAdvancedMsgListener.
        V2TIMManager.msgListener = listener;
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), 1);
    }

    /** Sends to receiver (a user ID), or to groupID when that is not null (members only). */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        int code = 0;
        synchronized (V2TIMManager.LOCK) {
            if (user == null) {
                code = 6014;
            } else if (groupID != null ? !V2TIMManager.members.containsKey(groupID) || !V2TIMManager.members.get(groupID).containsKey(user)
                    : receiver == null || receiver.isEmpty()) {
                code = 10007;
            } else {
                message.sender = user;
                message.userID = groupID == null ? receiver : null;
                message.groupID = groupID;
                V2TIMManager.deliver(message);
            }
        }
        if (code == 0) callback.onSuccess(message);
        else callback.onError(code, code == 6014 ? "not logged in" : "can't send there");
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(userID, null, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(null, groupID, count, lastMsg, callback);
    }

    /** Up to count messages before lastMsg (or the latest), newest first. */
    private void history(String userID, String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            List<V2TIMMessage> all = V2TIMManager.history.get(V2TIMManager.historyKey(user, userID, groupID));
            if (all != null) {
                int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(all.get(i));
                }
            }
        }
        callback.onSuccess(result);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversation conversation = null;
        if (user != null) {
            synchronized (V2TIMManager.LOCK) {
                conversation = V2TIMManager.conversationsOf(user).get(conversationID);
            }
        }
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            V2TIMManager.notifyListener(conversation, false);
        }
        callback.onSuccess();
    }
}
