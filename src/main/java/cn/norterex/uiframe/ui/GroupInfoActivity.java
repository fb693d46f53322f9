/*
 * Shows one chat group's details from the IM SDK. The group id arrives as the "groupId" intent
 * extra; initView wires click handlers and a five-column member grid, then starts loadGroupInfo
 * and loadGroupMembers. Both loads return through asynchronous SDK callbacks that write into views
 * and into shared fields. groupHeadUrl feeds the share dialog, and isOwner, set from the member
 * list, gates the name and introduction editors and adds a blank grid entry. EventBus events
 * trigger reloads: a member deletion rebuilds the grid from the first page, and a group info
 * refresh rereads name, introduction and avatar.
 */
package cn.norterex.uiframe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.eventbus.DeleteGroupMemberEvent;
import cn.norterex.uiframe.eventbus.QuitGroupEvent;
import cn.norterex.uiframe.eventbus.RefreshGroupInfoEvent;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.fragment.ShareGroupDialog;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.AppUtil;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_group_head)
    ImageView ivGroupHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_info)
    TextView tvGroupInfo;
    @BindView(R.id.rl_group_info)
    RelativeLayout rlGroupInfo;//群组信息
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R.id.tv_group_number)
    TextView tvGroupNumber;
    @BindView(R.id.rl_to_member_list)
    RelativeLayout rlToMemberList;
    @BindView(R.id.rl_edit_name)
    RelativeLayout rlEditName;
    @BindView(R.id.rl_edit_info)
    RelativeLayout rlEditInfo;
    @BindView(R.id.rl_quit_group)
    RelativeLayout rlQuitGroup;
    @BindView(R.id.tv_group_name_second)
    TextView tvGroupNameSecond;
    @BindView(R.id.tv_group_info_second)
    TextView tvGroupInfoSecond;
    @BindView(R.id.rl_edit_nickname)
    RelativeLayout rlEditNickname;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    /**
     * Grid adapter; the first member page hands it mGroupMembers as its data list, so later
     * changes to that list appear only after a notify.
     */
    private BaseQuickAdapter<V2TIMGroupMemberFullInfo, BaseViewHolder> baseQuickAdapter;
    private String groupId;
    private String ownerId;
    /**
     * True only when the signed-in user id matches ownerId; it is recomputed on every member page
     * and stays false until the first page arrives, so edit taps before then show the owner-only
     * toast.
     */
    private boolean isOwner = false;
    /**
     * Group avatar URL from the last successful info load; null until then, and passed as is to
     * the share dialog.
     */
    private String groupHeadUrl;
    /**
     * Holds the single group id because getGroupsInfo takes a list of ids; it is filled in
     * initView before loadGroupInfo runs.
     */
    private List<String> groupList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Runs whenever the base class asks for the layout, so the translucent status bar is set
        // alongside the layout choice.
        SystemBarUtil.setTranslucentStatus(this);
        return R.layout.activity_group_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after super.onCreate so that updateMember and updateInfo receive events on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // May be null if the extra is missing; every listener and SDK call below reads this same
        // field.
        groupId = getIntent().getStringExtra("groupId");
        groupList.add(groupId);
        ivBack.setOnClickListener(v -> finish());
        rlToMemberList.setOnClickListener(v -> {startActivity(new Intent(getApplicationContext(),GroupMemberActivity.class).putExtra("groupId",groupId));});
        // This row opens the editor for any user, while the name and introduction rows below first
        // check isOwner.
        rlGroupInfo.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("groupId", groupId);
            openPage(new CoreSwitchBean(GroupEditInfoFragment.class).setBundle(bundle).setNewActivity(true));
        });
        rlEditName.setOnClickListener(v -> {
            if (isOwner) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", groupId);
                openPage(new CoreSwitchBean(GroupEditInfoFragment.class).setBundle(bundle).setNewActivity(true));
            }else {
                ToastUtil.show("只有群主可以编辑群信息");
            }
        });
        rlEditInfo.setOnClickListener(v -> {
            if (isOwner) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", groupId);
                openPage(new CoreSwitchBean(GroupEditInfoFragment.class).setBundle(bundle).setNewActivity(true));
            }else {
                ToastUtil.show("只有群主可以编辑群信息");
            }
        });
        llShare.setOnClickListener(v -> {
            ShareGroupDialog shareGroupDialog = new ShareGroupDialog();
            shareGroupDialog.setGroupId(groupId);
            shareGroupDialog.setHeadUrl(groupHeadUrl);
            shareGroupDialog.show(getSupportFragmentManager(),"Share_Group_Dialog");
        });
        rlEditNickname.setOnClickListener(v -> {
        });
        rlQuitGroup.setOnClickListener(v ->{

            // The callbacks map SDK error 10009 to the owner-cannot-quit message and any other
            // code to a generic retry message.
            V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    if (code == 10009) {
                        ToastUtil.show("群主不可退群");
                    }else {
                        ToastUtil.show("操作失败 请重试");
                    }
                }
                @Override
                public void onSuccess() {
                    // Posted before MainActivity starts on the messages tab (3), so subscribers can
                    // drop the group first.
                    EventBus.getDefault().post(new QuitGroupEvent());
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class).putExtra("tab",3);
                    startActivity(intent);
                }
            });
        });
        // Five columns, so the ten-member cap in loadGroupMembers fills two rows on the first
        // page.
        rvGroupMember.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        rvGroupMember.setAdapter(baseQuickAdapter = new BaseQuickAdapter<V2TIMGroupMemberFullInfo,BaseViewHolder>(R.layout.item_group_member) {
            @Override
            protected void convert(BaseViewHolder helper, V2TIMGroupMemberFullInfo item) {
                // An empty nickname marks the add tile. The blank entry appended for owners has
                // none, as would any member whose nickname is empty, and both open the member list
                // instead of a profile.
                if (TextUtils.isEmpty(item.getNickName())) {
                    Glide.with(getApplicationContext()).load(R.mipmap.ic_group_add).into((RadiusImageView) helper.getView(R.id.iv_head));
                    helper.getView(R.id.iv_head).setOnClickListener(v -> {
                        startActivity(new Intent(getApplicationContext(),GroupMemberActivity.class).putExtra("groupId",groupId));
                    });
                }else {
                    Glide.with(getApplicationContext()).load(item.getFaceUrl()).into((RadiusImageView) helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_name,item.getNickName());
                    helper.getView(R.id.iv_head).setOnClickListener(v -> {
                        // Strips the "MEMBER:" prefix and parses the rest as an int profile id, so
                        // "MEMBER:42" opens id 42; parseInt throws if the rest is not a decimal
                        // integer.
                        new PageOption(HomeMineFragment.class).putInt("id",Integer.parseInt(item.getUserID().replace("MEMBER:","")))
                                .setNewActivity(true).open((XPageActivity) AppUtil.scanForActivity(mContext));
                    });
                }
            }
        });
        // Both loads start only after the adapter exists, because the member callback calls into
        // baseQuickAdapter.
        loadGroupInfo();
        loadGroupMembers(0);
    }
    /**
     * Reads only the first result; an empty list leaves the views unchanged, and an error shows a
     * toast and logs the code.
     */
    private void loadGroupInfo(){
        V2TIMManager.getGroupManager().getGroupsInfo(groupList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {

            @Override
            public void onError(int i, String s) {
                ToastUtil.show("获取群组信息失败");
                TUIKitLog.e(TAG, "loadGroupPublicInfo failed, code: " + i + "|desc: " + s);
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults.size() > 0) {
                    V2TIMGroupInfoResult result = v2TIMGroupInfoResults.get(0);
                    tvGroupName.setText(result.getGroupInfo().getGroupName());
                    tvGroupNameSecond.setText(result.getGroupInfo().getGroupName());
                    tvGroupInfo.setText(result.getGroupInfo().getIntroduction());
                    tvGroupInfoSecond.setText(result.getGroupInfo().getIntroduction());
                    // Kept for the share dialog, which reads it when the share row is tapped.
                    groupHeadUrl = result.getGroupInfo().getFaceUrl();
                    Glide.with(getApplicationContext()).load(result.getGroupInfo().getFaceUrl()).into(ivGroupHead);
                    TUIKitLog.i(TAG, result.toString());
                }

            }
        });
    }
    /**
     * Accumulates members across pages; updateMember clears it before reloading from the first
     * page.
     */
    List<V2TIMGroupMemberFullInfo> mGroupMembers = new ArrayList<>();
    /**
     * A nextSeq of 0 requests the first page. Each success calls this again with the SDK's next
     * sequence until that value is 0, so pages load one after another.
     */
    private void loadGroupMembers(long nextSeq) {

        // filter 0: all members
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> memberInfoList = new ArrayList<>();
                memberInfoList.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                // Scans the page for the owner role; if several members match, the last one wins.
                for (V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo : memberInfoList) {
                    // role 400: group owner
                    if (v2TIMGroupMemberFullInfo.getRole() == 400) {
                        ownerId = v2TIMGroupMemberFullInfo.getUserID().replace("MEMBER:","");
                    }
                }
                // If no member on this page has role 400, ownerId keeps its last value and is null
                // on the first page. The check below then treats the user as not the owner.
                if ((""+UserManager.getUsers().getUserid()).equals(ownerId)) {
                    isOwner = true;
                }else {
                    isOwner = false;
                }
                // Takes at most ten members from each page. For example, a first page of 25 adds
                // entries 0 to 9, and each later page adds up to ten more.
                if (memberInfoList.size()>10) {
                    for (int i = 0;i<10;i++) {
                        mGroupMembers.add(memberInfoList.get(i));
                    }
                }else {
                    mGroupMembers.addAll(memberInfoList);
                }
                // Applies only on the first page, only for the owner, and only when there is room
                // below ten. For example, 6 members give 7 grid entries, and convert renders the
                // last one as the add tile.
                if (isOwner && mGroupMembers.size() < 10 && nextSeq == 0) {
                    V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = new V2TIMGroupMemberFullInfo();
                    mGroupMembers.add(v2TIMGroupMemberFullInfo);
                }
                // The first page makes mGroupMembers the adapter's data, so later pages, added to it
                // above, only need showing.
                if (nextSeq != 0)
                    baseQuickAdapter.notifyDataSetChanged();
                else
                    baseQuickAdapter.setNewData(mGroupMembers);
                // Continues through callbacks rather than the stack, so each request starts after
                // the previous page has been shown.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    loadGroupMembers(v2TIMGroupMemberInfoResult.getNextSeq());
                }

            }

            @Override
            public void onError(int i, String s) {
                TUIKitLog.e(TAG, "loadGroupMembers failed, code: " + i + "|desc: " + s);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMember(DeleteGroupMemberEvent event){
        mGroupMembers.clear();
        loadGroupMembers(0);
        baseQuickAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(RefreshGroupInfoEvent event){
        loadGroupInfo();
    }
}
