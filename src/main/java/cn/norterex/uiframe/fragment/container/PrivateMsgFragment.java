package cn.norterex.uiframe.fragment.container;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.eventbus.IMCountEvent;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "私信")
public class PrivateMsgFragment extends ObteZaBaseFragment {
    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_items)
    RecyclerView rv_items;


    @BindView(R.id.ll_page_empty)
    View emptyView;


    private UserInfo mUserInfo;
    List<V2TIMConversation> mList = new ArrayList<>();
    private BaseQuickAdapter<V2TIMConversation, BaseViewHolder> mAdapter;

    int unReadSize = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(ELoginEvent event) {
        initViews();
    }


    @Override
    protected void initViews() {
        pageInfo.refresh();
        unReadSize = 0;
        QSHttp.get("/client/api/info/").buildAndExecute(new KCallback<UserInfo>(false) {
            @Override
            public void onComplete(UserInfo bean) {
                mUserInfo = bean;
                UserManager.getUsers().setUserinfo(mUserInfo);
                initAdapter();
                startLoading();
                initNewMessage();

            }

            @Override
            public void onFailure(HttpException e) {
                mList.clear();
                if (mAdapter != null) {
                    mAdapter.setNewData(mList);
                }
                EventBus.getDefault().post(new IMCountEvent(unReadSize));
                pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
            }
        });

    }


    private void initNewMessage() {
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerStart() {
                super.onSyncServerStart();
            }

            @Override
            public void onSyncServerFinish() {
                super.onSyncServerFinish();
            }

            @Override
            public void onSyncServerFailed() {
                super.onSyncServerFailed();
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                updateConversation(conversationList, true, true);
                super.onNewConversation(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                updateConversation(conversationList, true, false);
                super.onConversationChanged(conversationList);
            }
        });
    }

    private void startLoading() {
        //注册 im
        QSHttp.get("/client/api/cloud/userSig").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String s) {
                TUIKit.login("MEMBER:" + mUserInfo.getId(), s, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                        info.setNickname(mUserInfo.getMemberName());
                        info.setFaceUrl(mUserInfo.getMemberHeadImg());
                        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                                Log.e("hbm", "设置腾讯用户信息失败");
                            }

                            @Override
                            public void onSuccess() {
                                Log.e("hbm", "腾讯IM登录成功 ");
                                loadListData();
                            }
                        });

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                        Log.e("hbm", "腾讯IM 登录失败" + module + "/" + errCode + "/" + errMsg);
                    }
                });
            }

            @Override
            public void onFailure(HttpException e) {
                pageInfo.closeFinishRefresh(mRefreshLayout, 0);
            }
        });
    }

    /***
     * 时间戳转换
     * @param s 秒级时间戳
     * @return HH:mm 格式的时间
     */
    public String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        int temp = Integer.parseInt(String.valueOf(s));
        Date date = new Date(temp * 1000L);
        res = simpleDateFormat.format(date);
        return res;
    }

    private void initAdapter() {

        rv_items.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<V2TIMConversation, BaseViewHolder>(R.layout.fragment_message_friends_item) {
            @Override
            protected void convert(BaseViewHolder holder, V2TIMConversation item) {
                RadiusImageView imageView = holder.getView(R.id.announcement_userphoto);
                Log.i("hbm", "消息列表Item" + JSONObject.toJSONString(item));
                //  设置标题
                String title = mList.get(holder.getAdapterPosition()).getType() == TIMConversationType.Group.value() ?
                        "[群组]" + item.getShowName() : item.getShowName();

                holder.setText(R.id.announcement_title, title)
                        .setText(R.id.message_number_view, "" + item.getUnreadCount())
                        .setText(R.id.updateTime, stampToDate(item.getLastMessage().getTimestamp()))
                        .addOnClickListener(R.id.btnDelete);


                String lastTips = "";
                try {
                    JSONObject extension = JSONObject.parseObject(item.getLastMessage().getTextElem().getText());
                    if (extension.containsKey("orderId")) {
                        lastTips = "[订单]";
                    }
                    if (extension.containsKey("lat")) {
                        lastTips = "[位置]";
                    }
                    if (extension.containsKey("videoId")) {
                        lastTips = "[作品分享]";
                    }
                    if (extension.containsKey("requestLinkType")) {
                        lastTips = "[联系方式]";
                    }
                } catch (Exception e) {

                }
                if (!TextUtils.isEmpty(lastTips)) {
                    holder.setText(R.id.announcementContent, lastTips);
                } else if (item.getLastMessage().getElemType() == 1) {
                    holder.setText(R.id.announcementContent, item.getLastMessage().getTextElem().getText());
                } else if (item.getLastMessage().getElemType() == 4) {
                    holder.setText(R.id.announcementContent, "[语音]");
                } else if (item.getLastMessage().getElemType() == 3) {
                    holder.setText(R.id.announcementContent, "[图片]");
                } else if (item.getLastMessage().getElemType() == 6) {
                    holder.setText(R.id.announcementContent, "[文件]");
                } else if (item.getLastMessage().getElemType() == 5) {
                    holder.setText(R.id.announcementContent, "[视频]");
                } else if (item.getLastMessage().getElemType() == 5) {
                    holder.setText(R.id.announcementContent, "[视频]");
                }

                if (item.getLastMessage().getStatus() == 6) { //表示已撤回
                    if (item.getLastMessage().isSelf()) {
                        holder.setText(R.id.announcementContent, "您撤回了一条消息");
                    } else {
                        holder.setText(R.id.announcementContent, "对方撤回了一条消息");
                    }
                }

                // 头像
                Glide.with(getActivity()).load(item.getFaceUrl())
                        .placeholder(R.mipmap.user_head).into(imageView);
                //设置未读数 和颜色
                TextView numberView = holder.getView(R.id.message_number_view);
                //获取未读消息数量
                int unReadCount = item.getUnreadCount();
                if (unReadCount <= 0) {
                    numberView.setVisibility(View.INVISIBLE);
                } else {
                    numberView.setVisibility(View.VISIBLE);
                    if (unReadCount > 0 && unReadCount < 10) {  // 未读信息圆圈
                        numberView.setBackgroundResource(R.drawable.shape_message_tips_0_10);
                    } else {
                        numberView.setBackgroundResource(R.drawable.shape_messagetips);
                    }
                    if (unReadCount > 99) {
                        numberView.setText("99+");
                    } else {
                        numberView.setText("" + item.getUnreadCount());
                    }
                    unReadSize += unReadCount;
                }

                holder.getView(R.id.relativewLayout).setOnClickListener(v -> {
                    ObteZaChatBean info = new ObteZaChatBean();
                    if (item.getType() == TIMConversationType.Group.value()) {
                        info.setType(2);
                        // 如果是群聊，群号填写这个
                        info.setId(item.getGroupID());
                        // 用户名填写聊天的名字
                        info.setChatName(item.getShowName());
                    } else {
                        // 如果是C2C会话，则填写userid
                        info.setType(1);
                        info.setId(item.getUserID());
                        info.setUserId(ChatActivity.getUserId(item.getUserID()));
                        info.setAvatar(item.getFaceUrl());
                        // 用户名填写聊天的名字
                        info.setChatName("与" + item.getShowName() + "的聊天");
                    }
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatInfo", info);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivity().startActivity(intent);
                });
                Button btnDelete = holder.getView(R.id.btnDelete);
                RelativeLayout layout = holder.getView(R.id.relativewLayout);
                if (btnDelete.isFocused()) {
                    layout.setBackgroundColor(Color.parseColor("#242629"));
                }

                btnDelete.setOnClickListener(view -> {
                    V2TIMManager.getConversationManager().deleteConversation(item.getConversationID(), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            loadListData();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.show("删除失败 ！");
                        }
                    });

                });
                // 腾讯IM
                EventBus.getDefault().post(new IMCountEvent(unReadSize));
            }

            @Override
            public void setNewData(List<V2TIMConversation> data) {
                super.setNewData(data);
                unReadSize = 0;
            }
        };
        rv_items.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(refreshlayout -> startLoading());
    }


    /**
     * 读取会话列表
     */
    final void loadListData() {
        //第一次拉取
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                mList = v2TIMConversationResult.getConversationList();
                mAdapter.setNewData(mList);
                pageInfo.closeFinishRefresh(mRefreshLayout, mList.size(), emptyView);
            }

            @Override
            public void onError(int i, String s) {
                pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
            }
        });
    }

    /**
     * 响应信息变化
     *
     * @param l  消息列表
     * @param b  是否按最后消息时间排序
     * @param b1 是否为新会话
     */
    private void updateConversation(List<V2TIMConversation> l, boolean b, boolean b1) {
        for (int i = 0; i < l.size(); i++) {
            V2TIMConversation conversation = l.get(i);
            if (conversation.getUnreadCount() > 0) {
                if (b1) {
                    unReadSize = unReadSize + 1;
                    EventBus.getDefault().post(new IMCountEvent(unReadSize));
                } else {
                    EventBus.getDefault().post(new IMCountEvent(unReadSize + conversation.getUnreadCount()));
                }

            }
            boolean hasConversation = false;
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).getConversationID().equals(conversation.getConversationID())) {
                    mList.set(j, conversation);
                    hasConversation = true;
                    break;
                }
            }
            if (!hasConversation) {
                mList.add(conversation);
            }
        }
        if (b) {
            Collections.sort(mList, (o1, o2) -> {
                if (o1.getLastMessage().getTimestamp() > o2.getLastMessage().getTimestamp()) {
                    return -1;
                } else {
                    return 1;
                }
            });
        }
        //会话列表界面刷新
        pageInfo.closeFinishRefresh(mRefreshLayout, mList.size(), emptyView);
        mAdapter.setNewData(mList);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_and_empty_layout;
    }

}
