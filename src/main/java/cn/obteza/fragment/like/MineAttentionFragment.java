/*
 * Shows a paged list of user rows fetched from the follow-list endpoint, each marked as followed,
 * with pull-to-refresh and load-more. requestMyFlowersData fetches one page of 20 and, in its
 * callback, keeps dataModels and the adapter's data in step, advances page, and toggles the
 * empty-state views. Tapping a row's tag button opens a cancel dialog carrying the user id and
 * list position, and an ERefreshData event handled on the main thread removes a position from both
 * lists. Tapping a row opens that user's page in a new activity. Requests are skipped when no user
 * is logged in.
 */
package cn.obteza.fragment.like;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.dialog.impl.CancelFlowersDialog;
import cn.norterex.uiframe.eventbus.ERefreshData;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.AttentionFansBean;
import cn.norterex.uiframe.http.model.PageBean;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.AppUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
@Deprecated
public class MineAttentionFragment extends ObteZaBaseFragment {

    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout smartFreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    /**
     * Assigned in initViews and read by the load callback, the click listeners and the event
     * handler.
     */
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Next page number to request, starting at 1; it is reset to 1 on refresh and incremented only
     * after a non-empty page, e.g. after loading pages 1 and 2 it holds 3.
     */
    private int page = 1;
    /**
     * Parallel copy of the adapter's rows, indexed by the same positions the click listeners and
     * the removal event use to look up a user.
     */
    List<AttentionFansBean> dataModels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_attention;
    }

    /**
     * Removes the same index from dataModels and from the adapter so both lists keep matching
     * positions for later clicks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyEvent(ERefreshData refreshData) {
        dataModels.remove(refreshData.flowersPosition);
        baseQuickAdapter.remove(refreshData.flowersPosition);
    }

    @Override
    protected void initViews() {
        titleBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.GONE);
        // Starts the first load as a non-refresh call while page is still 1, so its rows are
        // appended with addData rather than replacing the list.
        requestMyFlowersData(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each bound row shows avatar, name and sign, and registers tv_attention as a child click
        // target so the child-click listener below receives its taps.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<AttentionFansBean, BaseViewHolder>(R.layout.fragment_mine_attention_item) {
            @Override
            protected void convert(BaseViewHolder holder, AttentionFansBean itemData) {
                Glide.with(getActivity()).load(itemData.getUserHeadImg()).placeholder(R.mipmap.user_head).into((ImageView) holder.getView(R.id.userPhoto));

                holder
                        .setText(R.id.userName, itemData.getUserName())
                        .setText(R.id.announcementContent, itemData.getMemberSign())
                        .addOnClickListener(R.id.tv_attention);

                TextView tvContent = holder.getView(R.id.announcementContent);
                // A null sign falls back to a fixed placeholder text in place of the value set
                // just above.
                if (itemData.getMemberSign() == null) {
                    tvContent.setText("ta很懒，什么也没有留下");
                }
                // Every row gets the same followed label and background, whatever the item data
                // holds.
                TextView tvFlag = (TextView) holder.getView(R.id.tv_attention);
                tvFlag.setText("已关注");
                tvFlag.setBackgroundResource(R.drawable.shape_attented);
            }
        });

        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog receives the clicked user's id and the row position, looked up in
                // dataModels by the adapter position.
                if (view.getId() == R.id.tv_attention) {
                    CancelFlowersDialog cancelFlowersDialog = new CancelFlowersDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", dataModels.get(position).getUserId());
                    bundle.putInt("position", position);
                    cancelFlowersDialog.setArguments(bundle);
                    cancelFlowersDialog.show(getChildFragmentManager(), CancelFlowersDialog.class.getCanonicalName());
                }
            }
        });

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the user page for the tapped row's user id in a new activity, resolving
                // the hosting XPageActivity from the context.
                new PageOption(HomeMineFragment.class).putInt("id", dataModels.get(position).getUserId())
                        .setNewActivity(true)
                        .open((XPageActivity) AppUtil.scanForActivity(getContext()));
            }
        });

        smartFreshLayout.setEnableRefresh(true);
        smartFreshLayout.setEnableLoadMore(true);
        // Load-more fetches the next page and appends it; refresh resets page to 1 and replaces
        // the list.
        smartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestMyFlowersData(false));
        smartFreshLayout.setOnRefreshListener(refreshLayout -> requestMyFlowersData(true));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestMyFlowersData(boolean isRefresh) {
        // Returns without sending a request when no user is logged in, leaving the list and page
        // unchanged.
        if (UserManager.noLogin()) {
            return;
        }
        if (isRefresh) {
            page = 1;
        }
        // After the callback, dataModels holds every row loaded since the last refresh.
        QSHttp.get("/client/api/collect/followList")
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<PageBean<AttentionFansBean>>() {
                    @Override
                    public void onComplete(PageBean<AttentionFansBean> listBaseEntity) {
                        // A missing list is treated as an empty page so the size checks below need
                        // no null guard.
                        if (listBaseEntity.list == null) listBaseEntity.list = new ArrayList<>();
                        // An empty page ends load-more and leaves page as it is, so repeated empty
                        // loads do not push it past the last page.
                        if (listBaseEntity.list.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }
                        if (listBaseEntity.list.size() > 0) {
                            page++;
                        }
                        // A refresh drops the old rows before adding the new page; e.g. with 40
                        // rows loaded, a refresh returning 20 leaves dataModels at 20 and the
                        // adapter gets a copy of it, while a load-more appends the same page to
                        // both lists.
                        if (isRefresh) dataModels.clear();
                        dataModels.addAll(listBaseEntity.list);
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(new ArrayList<>(dataModels));
                        } else {
                            baseQuickAdapter.addData(listBaseEntity.list);
                        }
                        smartFreshLayout.finishRefresh();
                        smartFreshLayout.finishLoadMore();
                        // The empty-state image and text appear only when the adapter holds no
                        // rows after this page is applied.
                        ivEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException error) {
                        // Shows the error prompt and stops both indicators; rows already loaded
                        // stay on screen.
                        ToastUtil.show(error.getPrompt());
                        // On failure, page stays as it is, since it only moves on after a loaded page.
                        smartFreshLayout.finishRefresh();
                        smartFreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        ivEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        smartFreshLayout.finishRefresh();
                    }
                });
    }
}
