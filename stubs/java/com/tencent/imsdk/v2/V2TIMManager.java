package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's V2TIMManager (the served SDK needs a native library and
 * Tencent's servers). The IM service itself lives here in memory: profiles, groups and their
 * members, every user's conversations and the message history. Calls answer at once on the
 * caller's thread; the conversation and message listeners hear of changes on the main thread.
 * The static server* methods are what the IM service's server API does for the app's backend
 * (creating groups, changing members, system messages): the backend stand-in and tests call them.
 * The service lives as long as the app's Application (under Robolectric: one test); initSDK with
 * a new one starts it empty and logged out.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    static final int V2TIM_STATUS_LOGOUT = 3;
    /** Group member roles: a plain member and the owner */
    static final int ROLE_MEMBER = 200;
    static final int ROLE_OWNER = 400;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUPS = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();

    static final Object LOCK = new Object();
    static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    static final Map<String, V2TIMGroupInfo> groups = new HashMap<>();
    /** group ID -> member user ID -> role, in joining order */
    static final Map<String, Map<String, Integer>> members = new HashMap<>();
    /** user ID -> conversation ID -> conversation */
    static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** "c2c_a|b" or "group_<id>" -> messages, oldest first */
    static final Map<String, List<V2TIMMessage>> history = new HashMap<>();
    private static long lastMsgID;

    private static Context app;
    private static String loginUser;
    static V2TIMConversationListener listener;
    /** The one message listener (the TUIKit stand-in's); it outlives initSDK, as its owner does */
    static V2TIMAdvancedMsgListener msgListener;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUPS;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    public boolean initSDK(Context context, int sdkAppID) {
        Context application = context.getApplicationContext();
        synchronized (LOCK) {
            if (application != app) {
                app = application;
                loginUser = null;
                listener = null;
                profiles.clear();
                groups.clear();
                members.clear();
                conversations.clear();
                history.clear();
            }
        }
        return true;
    }

    /** Any non-empty userSig is taken for the user ID it was issued for. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (app == null) {
            callback.onError(6013, "the SDK is not initialised");
            return;
        }
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid userID or userSig");
            return;
        }
        synchronized (LOCK) {
            loginUser = userID;
            profile(userID);
        }
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            loginUser = null;
        }
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        // Never 2 (logging in) here, unlike the SDK, because login finishes before it returns.
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (loginUser != null) {
                V2TIMUserFullInfo self = profile(loginUser);
                if (info.getNickName() != null) self.setNickname(info.getNickName());
                if (info.getFaceUrl() != null) self.setFaceUrl(info.getFaceUrl());
            }
        }
        if (loginUser == null) callback.onError(6014, "not logged in");
        else callback.onSuccess();
    }

    /** The owner can't quit (10009); a member leaves the group and its conversation. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        int code;
        synchronized (LOCK) {
            String user = loginUser;
            Map<String, Integer> group = members.get(groupID);
            if (user == null) {
                code = 6014;
            } else if (group == null || !group.containsKey(user)) {
                code = 10007;
            } else if (group.get(user) == ROLE_OWNER) {
                code = 10009;
            } else {
                group.remove(user);
                conversationsOf(user).remove("group_" + groupID);
                code = 0;
            }
        }
        if (code == 0) callback.onSuccess();
        else callback.onError(code, code == 10009 ? "the owner can't quit the group" : "not a member");
    }

    // ---- the IM service's server API, for the app's backend ----

    /** Creates a group owned by ownerID with the given members; each of them gets its conversation. */
    public static void serverCreateGroup(String groupID, String name, String introduction, String faceUrl,
                                         String ownerID, List<String> memberIDs) {
        synchronized (LOCK) {
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID(groupID);
            info.setGroupName(name);
            info.setIntroduction(introduction);
            info.setFaceUrl(faceUrl);
            groups.put(groupID, info);
            Map<String, Integer> group = new LinkedHashMap<>();
            group.put(ownerID, ROLE_OWNER);
            for (String id : memberIDs) {
                if (!group.containsKey(id)) group.put(id, ROLE_MEMBER);
            }
            members.put(groupID, group);
            deliver(tips(ownerID, groupID));
        }
    }

    public static void serverAddGroupMember(String groupID, String userID) {
        synchronized (LOCK) {
            Map<String, Integer> group = members.get(groupID);
            if (group != null && !group.containsKey(userID)) {
                group.put(userID, ROLE_MEMBER);
                deliver(tips(userID, groupID));
            }
        }
    }

    public static void serverDeleteGroupMember(String groupID, String userID) {
        synchronized (LOCK) {
            Map<String, Integer> group = members.get(groupID);
            if (group != null && group.remove(userID) != null) {
                conversationsOf(userID).remove("group_" + groupID);
            }
        }
    }

    /** A text message from fromUserID to toUserID, or to the group groupID when that is not null. */
    public static void serverSendMessage(String fromUserID, String toUserID, String groupID, String text) {
        V2TIMMessage message = new V2TIMMessage(new V2TIMTextElem(text), 1);
        synchronized (LOCK) {
            message.sender = fromUserID;
            message.userID = groupID == null ? toUserID : null;
            message.groupID = groupID;
            deliver(message);
        }
    }

    // ---- the store ----

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            profiles.put(userID, info);
        }
        return info;
    }

    static Map<String, V2TIMConversation> conversationsOf(String userID) {
        Map<String, V2TIMConversation> map = conversations.get(userID);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(userID, map);
        }
        return map;
    }

    static String historyKey(String userA, String userB, String groupID) {
        if (groupID != null) return "group_" + groupID;
        return userA.compareTo(userB) < 0 ? "c2c_" + userA + "|" + userB : "c2c_" + userB + "|" + userA;
    }

    /** A group tips message (joining); it has no text and counts as no unread message. */
    private static V2TIMMessage tips(String userID, String groupID) {
        V2TIMMessage message = new V2TIMMessage(null, 9);
        message.sender = userID;
        message.groupID = groupID;
        return message;
    }

    /** Stores a sent message (sender, and userID or groupID set) and puts it in its receivers' conversations. */
    static void deliver(V2TIMMessage message) {
        message.msgID = String.valueOf(++lastMsgID);
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = 2;
        message.nickName = profile(message.sender).getNickName();
        String key = historyKey(message.sender, message.userID, message.groupID);
        List<V2TIMMessage> list = history.get(key);
        if (list == null) {
            list = new ArrayList<>();
            history.put(key, list);
        }
        list.add(message);
        List<String> receivers = new ArrayList<>();
        if (message.groupID != null) {
            receivers.addAll(members.get(message.groupID).keySet());
        } else {
            receivers.add(message.sender);
            if (!message.userID.equals(message.sender)) receivers.add(message.userID);
        }
        for (String receiver : receivers) {
            String peer = message.groupID != null ? null : receiver.equals(message.sender) ? message.userID : message.sender;
            String id = peer == null ? "group_" + message.groupID : "c2c_" + peer;
            Map<String, V2TIMConversation> map = conversationsOf(receiver);
            V2TIMConversation conversation = map.get(id);
            boolean isNew = conversation == null;
            if (isNew) {
                conversation = new V2TIMConversation(id, peer, message.groupID);
                map.put(id, conversation);
            }
            conversation.lastMessage = message;
            if (!receiver.equals(message.sender) && message.getElemType() != 9) conversation.unreadCount++;
            if (receiver.equals(loginUser)) notifyListener(conversation, isNew);
            if (receiver.equals(loginUser) && !receiver.equals(message.sender)) notifyMessage(message);
        }
    }

    static void notifyMessage(V2TIMMessage message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            V2TIMAdvancedMsgListener l = msgListener;
            if (l != null) l.onRecvNewMessage(message);
        });
    }

    static void notifyListener(V2TIMConversation conversation, boolean isNew) {
        new Handler(Looper.getMainLooper()).post(() -> {
            V2TIMConversationListener l = listener;
            if (l == null) return;
            List<V2TIMConversation> list = Collections.singletonList(conversation);
            if (isNew) l.onNewConversation(list);
            else l.onConversationChanged(list);
        });
    }
}
