/*
 * Lists a group's members from the Tencent IM SDK, fetching page after page into mGroupMembers and
 * showing them through one BaseQuickAdapter. While loading, the user counts as owner when the
 * owner-role member's id matches the logged-in user. Being owner shows the delete button and the
 * pick boxes on the other rows. A row tap opens HomeMineFragment in a new activity for that
 * member. Delete kicks every picked member in one call, posts DeleteGroupMemberEvent and reloads
 * the list from the first page.
 */
package cn.norterex.uiframe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.eventbus.DeleteGroupMemberEvent;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.GroupMemberBean;
import cn.norterex.uiframe.manager.UserManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.xuexiang.xpage.core.PageOption;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member of the group in the "groupId" extra. A tap opens the member's profile; the owner
 * can also pick members and remove them from the group.
 */
public class GroupMemberActivity extends BaseActivity {

    private String groupId;
    /**
     * Set only while members load; it stays false until the owner's row arrives, so pick boxes and
     * delete stay hidden until then.
     */
    private boolean isOwner;
    private TextView tvDelete;
    private BaseQuickAdapter<GroupMemberBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Item clicks read this list by adapter position, so it must keep the order it had when given
     * to setNewData.
     */
    private final List<GroupMemberBean> mGroupMembers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra("groupId");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(v -> deleteMembers());
        RecyclerView rvGroupMember = findViewById(R.id.rv_group_member);
        rvGroupMember.setLayoutManager(new LinearLayoutManager(this));
        rvGroupMember.setAdapter(baseQuickAdapter = new BaseQuickAdapter<GroupMemberBean, BaseViewHolder>(R.layout.item_friends) {
            @Override
            protected void convert(BaseViewHolder helper, GroupMemberBean item) {
                V2TIMGroupMemberFullInfo info = item.getGroupMemberInfo();
                Glide.with(GroupMemberActivity.this).load(info.getFaceUrl()).placeholder(R.mipmap.user_head).into((ImageView) helper.getView(R.id.riv_head));
                helper.setText(R.id.tv_name, info.getNickName());
                ImageView ivSelect = helper.getView(R.id.iv_select);
                // the owner picks others, never itself
                ivSelect.setVisibility(isOwner && info.getRole() != 400 ? View.VISIBLE : View.GONE);
                ivSelect.setImageResource(item.isSelected() ? R.mipmap.ic_group_selected : R.mipmap.ic_group_unselected);
                ivSelect.setOnClickListener(v -> {
                    // The pick lives on the bean, so it survives rebinding; notifyItemChanged
                    // redraws only this row.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(helper.getAdapterPosition());
                });
            }
        });
        // The IM user id goes through ChatActivity.getUserId, the same conversion used to spot the
        // owner, before it becomes the page's "id".
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) ->
                new PageOption(HomeMineFragment.class)
                        .putInt("id", ChatActivity.getUserId(mGroupMembers.get(position).getGroupMemberInfo().getUserID()))
                        .setNewActivity(true).open(this));
        // Sequence 0 asks for the first page.
        loadGroupMembers(0);
    }

    /**
     * The page of members from nextSeq on, then the next page until the server reports none.
     */
    private void loadGroupMembers(long nextSeq) {
        // Filter 0 is the SDK's all-members filter; nextSeq is the cursor, and the result carries
        // the cursor for the page after.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                // Only the first page clears, so later pages append; a reload after a kick starts
                // again from 0, which drops the removed members.
                if (nextSeq == 0) {
                    mGroupMembers.clear();
                }
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                    // role 400: group owner
                    if (info.getRole() == 400) {
                        // Tested on every load, so isOwner follows whoever holds the owner role
                        // now.
                        isOwner = ChatActivity.getUserId(info.getUserID()) == UserManager.getUsers().getUserid();
                    }
                    mGroupMembers.add(new GroupMemberBean(false, info));
                }
                // Updated after each page, so the button appears as soon as the page holding the
                // owner arrives.
                tvDelete.setVisibility(isOwner ? View.VISIBLE : View.GONE);
                baseQuickAdapter.setNewData(mGroupMembers);
                // A next sequence of 0 means no more pages; otherwise this method calls itself for
                // the next page.
                if (result.getNextSeq() != 0) {
                    loadGroupMembers(result.getNextSeq());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failed page stops paging; members fetched before it stay shown.
                ToastUtil.show("获取群成员失败");
            }
        });
    }

    private void deleteMembers() {
        List<String> userIds = new ArrayList<>();
        for (GroupMemberBean bean : mGroupMembers) {
            if (bean.isSelected()) {
                userIds.add(bean.getGroupMemberInfo().getUserID());
            }
        }
        // Nothing picked: no request is sent.
        if (userIds.isEmpty()) {
            ToastUtil.show("请选择群成员");
            return;
        }
        V2TIMManager.getGroupManager().kickGroupMember(groupId, userIds, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> results) {
                // the group's info page shows its members again
                EventBus.getDefault().post(new DeleteGroupMemberEvent());
                // Reloading from 0 also clears the picks, since every member comes back as a new
                // unselected bean.
                loadGroupMembers(0);
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the picks stay, so the owner can retry at once.
                ToastUtil.show("操作失败 请重试");
            }
        });
    }
}
