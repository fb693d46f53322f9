/*
 * Runs one chat screen. initViews reads the chat from the arguments, wires the list, input and
 * action buttons, registers for incoming messages and loads the latest page. Loads and sends both
 * go through the shared C2CChatManagerKit, each first pointing it at this chat. Both end in
 * mMessages, which the adapter shows below a loading header at position 0. Older pages are fetched
 * when the list is scrolled to the top. EventBus events from other pages send orders and places,
 * reload the chat or close it.
 */
package cn.norterex.uiframe.IM.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.CreateOrderSuccessBean;
import cn.obteza.entity.MessageRequestLink;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.entity.SendAddressBean;
import cn.obteza.fragment.video.HomeVideoFragment;
import cn.obteza.order.CreateOrderFragment;
import cn.obteza.order.OrderInfoFragment;
import cn.norterex.uiframe.IM.layout.message.holder.MessageBaseHolder;
import cn.norterex.uiframe.IM.layout.message.holder.MessageContentHolder;
import cn.norterex.uiframe.IM.layout.message.holder.MessageHeaderHolder;
import cn.norterex.uiframe.IM.layout.message.holder.MessageLocationHolder;
import cn.norterex.uiframe.IM.layout.message.holder.MessageOrderHolder;
import cn.norterex.uiframe.IM.layout.message.holder.MessageReqLinkHolder;
import cn.norterex.uiframe.IM.layout.message.holder.MessageShareVideoHolder;
import cn.norterex.uiframe.eventbus.ERefreshChat;
import cn.norterex.uiframe.eventbus.QuitGroupEvent;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.GroupInfoActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat that ChatActivity shows: the messages of the "chatInfo" argument's user or group, the
 * input, and the order, location and contact-exchange actions (order and contact only with a
 * user). Orders, places, shared videos and contact requests travel as text messages holding JSON
 * and are told apart by their keys, as the conversation list does.
 */
public class ChatFragment extends ObteZaBaseFragment {

    /**
     * Row view types: 0 is only the loading header at position 0. The rest are chosen from a
     * message's text by getMessageType.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_ORDER = 2;
    private static final int TYPE_LOCATION = 3;
    private static final int TYPE_SHARE_VIDEO = 4;
    private static final int TYPE_REQ_LINK = 5;

    private RecyclerView rv_messages;
    private EditText et_input;

    private ChatInfo chatInfo;
    /**
     * Shown messages, oldest first; adapter position is index plus one because of the header.
     */
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();
    /**
     * Guards against overlapping loads and also drives the header's loading indicator.
     */
    private boolean isLoading;
    /**
     * Cleared once an older-page request returns nothing, which stops further top-of-list loads; a
     * reload of the latest page does not set it back.
     */
    private boolean hasMore = true;

    /**
     * Dials the number in the phone app; the user still has to press call.
     */
    public static void collPhone(String phone, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        // Everything below uses chatInfo: the title, the group check, the order button and every
        // send.
        chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        titleBar.setTitle(chatInfo.getChatName());
        boolean isGroup = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        if (isGroup) {
            TextView groupInfo = (TextView) titleBar.addAction(new TitleBar.TextAction("群信息") {
                @Override
                public void performAction(View view) {
                    // Group info is opened as a separate activity, keyed by the chat id under
                    // "groupId".
                    startActivity(new Intent(getContext(), GroupInfoActivity.class).putExtra("groupId", chatInfo.getId()));
                }
            });
            groupInfo.setTextColor(Color.parseColor("#333333"));
        }
        rv_messages = findViewById(R.id.rv_messages);
        et_input = findViewById(R.id.et_input);
        rv_messages.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_messages.setAdapter(mAdapter);
        rv_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // At the top of the list the page before the first message is loaded
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !recyclerView.canScrollVertically(-1)) {
                    loadMessages(true);
                }
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // The filtered text is used both as the message and as its notice text.
            String text = FilterMessageUtils.filter(et_input.getText());
            // Whitespace-only input is dropped and left in the field.
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            sendMessage(text, text);
            // The field is cleared as soon as the send starts, not when it succeeds.
            et_input.setText("");
        });
        findViewById(R.id.tv_location).setOnClickListener(v -> openNewPage(CheckLocationFragment.class));
        // An order and a contact exchange are between two members
        findViewById(R.id.tv_order).setVisibility(isGroup ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_req_link).setVisibility(isGroup ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_order).setOnClickListener(v -> {
            // The avatar is known only when the chat was opened with an ObteZaChatBean; otherwise
            // the order page gets null.
            String avatar = chatInfo instanceof ObteZaChatBean ? ((ObteZaChatBean) chatInfo).getAvatar() : null;
            openNewPage(CreateOrderFragment.class, key_data,
                    new CreateOrderFragment.BuildOrderInfo(ChatActivity.getUserId(chatInfo.getId()), avatar, chatInfo.getChatName()));
        });
        // The request carries the logged-in user's id, and its notice reads [联系方式].
        findViewById(R.id.tv_req_link).setOnClickListener(v ->
                sendCustom(MessageRequestLink.buildReq(UserManager.getUsers().getUserid()), "[联系方式]"));

        // A chat opened to share a video sends the video's card first
        if (chatInfo instanceof ObteZaChatBean) {
            ObteZaChatBean bean = (ObteZaChatBean) chatInfo;
            // Only msgType 1001 with a non-empty JSON qualifies. The JSON becomes the message text
            // and the share title its notice, before the first load starts.
            if (bean.getMsgType() == 1001 && !TextUtils.isEmpty(bean.getMsgJson())) {
                sendMessage(bean.getMsgJson(), bean.getShareTitle());
            }
        }
        // A message received for this chat while it is open shows at its end
        C2CChatManagerKit.getInstance().setMessageReceiver(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                addMessage((MessageInfo) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        loadMessages(false);
    }

    /**
     * The latest page of messages (older false), or the page before the first one shown.
     */
    private void loadMessages(boolean older) {
        // A second request while one is in flight is dropped, not queued. For example, a refresh
        // event that arrives during a top-of-list load does nothing.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Redraws the header so that it shows the loading state.
        mAdapter.notifyItemChanged(0);
        C2CChatManagerKit chatManager = C2CChatManagerKit.getInstance();
        // The manager is shared, so it must be pointed at this chat before every load.
        chatManager.setCurrentChatInfo(chatInfo);
        // An older load is anchored at the first shown message. A latest load, or an older one
        // with nothing shown, passes null.
        chatManager.loadChatMessages(older && !mMessages.isEmpty() ? mMessages.get(0) : null, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                isLoading = false;
                List<MessageInfo> page = new ArrayList<>();
                for (MessageInfo msg : (List<MessageInfo>) data) {
                    // group tips carry no text and are not shown
                    if (msg.getTimMessage().getTextElem() != null) {
                        page.add(msg);
                    }
                }
                if (older) {
                    // This judges the raw page, not the filtered one, so a page holding only group
                    // tips still counts as more.
                    hasMore = !((List<MessageInfo>) data).isEmpty();
                } else {
                    // A latest load replaces the list, while an older page is prepended. For
                    // example, shown [m5, m6] plus page [m3, m4] gives [m3, m4, m5, m6].
                    mMessages.clear();
                }
                mMessages.addAll(0, page);
                mAdapter.notifyDataSetChanged();
                if (!older) {
                    // The last position equals mMessages.size(), because the header takes position
                    // 0.
                    rv_messages.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Clears loading and redraws the header; hasMore is untouched, so the next idle
                // scroll at the top retries.
                isLoading = false;
                mAdapter.notifyItemChanged(0);
                ToastUtil.show(errMsg);
            }
        });
    }

    private void sendCustom(Object bean, String extra) {
        // The bean's JSON keys are what getMessageType later matches to pick the row type.
        sendMessage(JSON.toJSONString(bean), extra);
    }

    /**
     * Sends text to this chat; extra is what the chat shows for it in notices.
     */
    private void sendMessage(String text, String extra) {
        MessageInfo info = new MessageInfo();
        // Custom items too are created as text messages; only their JSON text sets them apart.
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setExtra(extra);
        info.setSelf(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        // The time is in seconds, not milliseconds.
        info.setMsgTime(System.currentTimeMillis() / 1000);
        C2CChatManagerKit chatManager = C2CChatManagerKit.getInstance();
        // The send is pointed at this chat for the same shared-manager reason as loads.
        chatManager.setCurrentChatInfo(chatInfo);
        chatManager.sendMessage(info, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The message shows only after the send succeeds; a failure only toasts and adds
                // no row.
                addMessage(info);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.show("发送失败 ！");
            }
        });
    }

    /**
     * Shows a message sent or received at the end of the chat; group tips carry no text and are
     * not shown.
     */
    private void addMessage(MessageInfo msg) {
        if (msg.getTimMessage().getTextElem() != null) {
            mMessages.add(msg);
            // Inserted at position mMessages.size() after the add. For example, with 3 messages
            // the new row is 3, since the header is at 0.
            mAdapter.notifyItemInserted(mMessages.size());
            rv_messages.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrder(CreateOrderSuccessBean bean) {
        // An order created on another page arrives here and is sent as JSON, with 服务订单 as its
        // notice.
        sendCustom(bean, "服务订单");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendAddress(SendAddressBean bean) {
        sendCustom(bean, "[位置]");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChat(ERefreshChat event) {
        loadMessages(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitGroup(QuitGroupEvent event) {
        // The event's group is not compared with this chat, so any QuitGroupEvent closes this
        // screen.
        getActivity().finish();
    }

    /**
     * Checks the keys in a fixed order and the last match wins; for example, JSON with both
     * orderId and lat becomes TYPE_LOCATION. Text that fails to parse, or any other exception,
     * leaves TYPE_TEXT.
     */
    private static int getMessageType(MessageInfo msg) {
        int type = TYPE_TEXT;
        try {
            JSONObject extension = JSONObject.parseObject(msg.getTimMessage().getTextElem().getText());
            if (extension.containsKey("orderId")) {
                type = TYPE_ORDER;
            }
            if (extension.containsKey("lat")) {
                type = TYPE_LOCATION;
            }
            if (extension.containsKey("videoId")) {
                type = TYPE_SHARE_VIDEO;
            }
            if (extension.containsKey(MessageRequestLink.msg_link_Key)) {
                type = TYPE_REQ_LINK;
            }
        } catch (Exception e) {
            // plain text
        }
        return type;
    }

    /**
     * The message list: a loading header, then the messages oldest first.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageBaseHolder> {

        @Override
        public int getItemCount() {
            // One extra row for the loading header.
            return mMessages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : getMessageType(mMessages.get(position - 1));
        }

        @NonNull
        @Override
        public MessageBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                // Only the header has its own layout. Every other row shares the content layout,
                // and its holder fills the inner part.
                return new MessageHeaderHolder(inflater.inflate(R.layout.message_adapter_item_header, parent, false));
            }
            View itemView = inflater.inflate(R.layout.message_adapter_item_content, parent, false);
            switch (viewType) {
                case TYPE_ORDER:
                    // Opens the order's details, passing whether the message came from the other
                    // member together with the order id.
                    return new MessageOrderHolder(itemView, (bean, isSelfMsg) ->
                            openNewPage(OrderInfoFragment.class, OrderInfoFragment.buildArguments(!isSelfMsg, bean.getOrderId())));
                case TYPE_LOCATION:
                    return new MessageLocationHolder(itemView, (bean, isSelfMsg) ->
                            openNewPage(CheckLocationFragment.class, key_data, bean));
                case TYPE_SHARE_VIDEO:
                    return new MessageShareVideoHolder(itemView, bean ->
                            new PageOption(HomeVideoFragment.class).putInt(key_id, bean.getVideoId()).setNewActivity(true).open(ChatFragment.this));
                case TYPE_REQ_LINK:
                    return new MessageReqLinkHolder(itemView, userId ->
                            sendCustom(MessageRequestLink.buildAgree(userId), "[联系方式]"));
                default:
                    // TYPE_TEXT and any unmatched type fall back to showing the raw text.
                    return new MessageTextHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MessageBaseHolder holder, int position) {
            // Only the header is bound with a null message; content holders read the message and
            // need it non-null.
            if (position == 0) {
                ((MessageHeaderHolder) holder).setLoadingStatus(isLoading);
                holder.layoutViews(null, position);
            } else {
                holder.layoutViews(mMessages.get(position - 1), position);
            }
        }
    }

    private static class MessageTextHolder extends MessageContentHolder {
        private TextView msgBodyText;

        MessageTextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return R.layout.message_adapter_content_text;
        }

        @Override
        public void initVariableViews() {
            msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            // Shows the raw text, so JSON from an unrecognized custom message appears as-is.
            msgBodyText.setText(msg.getTimMessage().getTextElem().getText());
        }
    }
}
