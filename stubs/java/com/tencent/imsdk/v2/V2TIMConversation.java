package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK (V2TIM API): one user's conversation with a user (type 1) or a
 * group (type 2). Its name and picture are the peer's profile or the group's.
 */
public class V2TIMConversation {
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final String userID;
    private final String groupID;
    int unreadCount;
    V2TIMMessage lastMessage;

    V2TIMConversation(String conversationID, String userID, String groupID) {
        this.conversationID = conversationID;
        this.userID = userID;
        this.groupID = groupID;
    }

    public int getType() {
        return groupID != null ? V2TIM_GROUP : 1;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        synchronized (V2TIMManager.LOCK) {
            if (groupID != null) {
                V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
                return group != null ? group.getGroupName() : groupID;
            }
            String name = V2TIMManager.profile(userID).getNickName();
            return name != null && !name.isEmpty() ? name : userID;
        }
    }

    public String getFaceUrl() {
        synchronized (V2TIMManager.LOCK) {
            if (groupID != null) {
                V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
                return group != null ? group.getFaceUrl() : null;
            }
            return V2TIMManager.profile(userID).getFaceUrl();
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
