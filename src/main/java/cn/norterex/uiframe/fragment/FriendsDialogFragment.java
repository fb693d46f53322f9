/*
 * Shows a dialog that lists the user's mutual contacts, lets them search by name and tick entries,
 * then hands the list to a group-creation dialog. requestList fetches one page from
 * "/client/api/collect/mutualList", turns each AttentionFansBean into an IMFriendInfo, appends it
 * to imFriendInfos and gives that list to the adapter. Three parts share imFriendInfos: the search
 * handler clears it before each request, the tick icons change the selected flag on its items, and
 * the confirm button serializes it. onViewCreated assigns baseQuickAdapter before the first
 * requestList, because both the callback and the search handler use it.
 */
package cn.norterex.uiframe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.AttentionFansBean;
import cn.norterex.uiframe.http.model.IMFriendInfo;
import cn.norterex.uiframe.http.model.PageBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * 发起群聊好友选择
 */
public class FriendsDialogFragment extends BaseDialogFragment  {

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_search_friends)
    EditText etSearchFriends;

    /**
     * Holds every fetched entry, ticked or not; each item's selected flag is what the tick icon
     * toggles and what the confirm button passes on.
     */
    private List<IMFriendInfo> imFriendInfos = new ArrayList<>();

    private BaseQuickAdapter<IMFriendInfo,BaseViewHolder> baseQuickAdapter;

    /**
     * Sent as memberName; it stays null on the first load until a search is submitted.
     */
    private String memberSearchName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the host activity's window to pan rather than resize when the keyboard opens,
        // before the dialog view is inflated.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        etSearchFriends.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    // The list is cleared and the adapter notified before the request because
                    // onComplete only appends, so results would otherwise pile onto the previous
                    // search.
                    imFriendInfos.clear();
                    baseQuickAdapter.notifyDataSetChanged();
                    memberSearchName = etSearchFriends.getText().toString();
                    requestList();
                    return true;
                }
                return false;
            }
        });
        // The whole list, each IMFriendInfo with its selected flag, is passed to CreateGroupDialog
        // as one JSON string, and that dialog is shown as a child of this one.
        tvConfirm.setOnClickListener(v -> {
            CreateGroupDialog createGroupDialog = new CreateGroupDialog();
            Gson gson = new Gson();
            createGroupDialog.setListJson(gson.toJson(imFriendInfos));
            createGroupDialog.show(getChildFragmentManager(),"Create_Group_Dialog");
        });
        BaseQuickAdapter<IMFriendInfo,BaseViewHolder> baseQuickAdapter1 = new BaseQuickAdapter<IMFriendInfo,BaseViewHolder>(R.layout.item_friends){
            @Override
            protected void convert(BaseViewHolder helper,IMFriendInfo item) {
                Glide.with(getActivity()).load(item.getHeadUrl()).into((ImageView) helper.getView(R.id.riv_head));
                helper.setText(R.id.tv_name,item.getName());
                ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);
                if(item.isSelected()){
                    ivSelect.setImageResource(R.mipmap.ic_group_selected);
                }else{
                    ivSelect.setImageResource(R.mipmap.ic_group_unselected);
                }
                // The listener is set again on every bind, so it always toggles the item now bound
                // to this holder; notifyItemChanged rebinds the row at its current position so the
                // icon switches.
                ivSelect.setOnClickListener(v -> {
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(helper.getAdapterPosition());
                });
            }
        };
        baseQuickAdapter = baseQuickAdapter1;
        rvGroup.setAdapter(baseQuickAdapter1);
        requestList();
    }


    private void requestList() {
        // Page 1 with a limit of 100000 asks for all matches in one request, so no further pages
        // are loaded.
        QSHttp.get("/client/api/collect/mutualList")
            .param("page", 1)
            .param("limit", 100000)
            .param("memberName", memberSearchName)
            .buildAndExecute(new KCallback<PageBean<AttentionFansBean>>() {
                @Override
                public void onComplete(PageBean<AttentionFansBean> baResp) {
                    // A null list adds nothing, yet setNewData still runs, leaving the list as it
                    // was; after a search that means empty.
                    if (baResp.list != null) {
                        for (AttentionFansBean attentionFansBean : baResp.list) {
                            IMFriendInfo imFriendInfo = new IMFriendInfo();
                            imFriendInfo.setHeadUrl(attentionFansBean.getUserHeadImg());
                            imFriendInfo.setName(attentionFansBean.getUserName());
                            // Concatenating with an empty string turns the user id into a String.
                            imFriendInfo.setUserId(attentionFansBean.getUserId()+"");
                            imFriendInfo.setSelected(false);
                            imFriendInfos.add(imFriendInfo);
                        }
                    }
                    // The adapter is handed imFriendInfos itself, the same list the search handler
                    // clears and the confirm button serializes.
                    baseQuickAdapter.setNewData(imFriendInfos);
                }

                @Override
                public void onFailure(HttpException e) {
                    // A failure only shows the prompt as a toast; entries already in the list
                    // stay, and after a search it stays empty.
                    ToastUtil.show(e.getPrompt());
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
    }

    /**
     * Hides the keyboard using the search field's window token and then removes focus from the
     * field.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchFriends.getWindowToken(), 0);

        etSearchFriends.clearFocus();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_friends_group;
    }

    @Override
    protected boolean isTouchHide() {
        return true;
    }

}
