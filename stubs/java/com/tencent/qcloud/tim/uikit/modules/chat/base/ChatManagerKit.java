package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent's TUIKit (not served): the base of a chat's manager (the app's
 * C2CChatManagerKit). It sends to and lists the current chat, a user or a group (ChatInfo type
 * V2TIM_GROUP), through the V2TIM stand-in, and hands a message received for it to the chat's
 * receiver, as TUIKit adds it to the chat's provider.
 */
public abstract class ChatManagerKit {
    private static final int PAGE = 20;

    protected ChatInfo mCurrentChatInfo;
    private IUIKitCallBack mReceiver;

    protected ChatManagerKit() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                String chat = msg.getGroupID() != null ? msg.getGroupID() : msg.getSender();
                if (mReceiver != null && mCurrentChatInfo != null && chat.equals(mCurrentChatInfo.getId())) {
                    mReceiver.onSuccess(messageInfo(msg));
                }
            }
        });
    }

    /** The chat showing the current chat's messages: its onSuccess hears each one received for it, a MessageInfo. */
    public void setMessageReceiver(IUIKitCallBack receiver) {
        mReceiver = receiver;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
    }

    private boolean isGroup() {
        return mCurrentChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /** Sends message's V2TIM message to the current chat; callBack hears the MessageInfo. */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        String id = mCurrentChatInfo.getId();
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), isGroup() ? null : id, isGroup() ? id : null,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.setMsgTime(sent.getTimestamp());
                        callBack.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError("ChatManagerKit", code, desc);
                    }
                });
    }

    private static MessageInfo messageInfo(V2TIMMessage m) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(m);
        info.setSelf(m.isSelf());
        info.setFromUser(m.getSender());
        info.setMsgTime(m.getTimestamp());
        return info;
    }

    /**
     * Lists a page of the current chat's messages before lastMessage (null: the latest), oldest
     * first, as a List of MessageInfo for callBack, and marks the chat read.
     */
    public void loadChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack) {
        String id = mCurrentChatInfo.getId();
        V2TIMMessage last = lastMessage == null ? null : lastMessage.getTimMessage();
        V2TIMValueCallback<List<V2TIMMessage>> answer = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<MessageInfo> list = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    list.add(messageInfo(messages.get(i)));
                }
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("ChatManagerKit", code, desc);
            }
        };
        V2TIMCallback read = new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(id, PAGE, last, answer);
            V2TIMManager.getMessageManager().markGroupMessageAsRead(id, read);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(id, PAGE, last, answer);
            V2TIMManager.getMessageManager().markC2CMessageAsRead(id, read);
        }
    }
}
