/*
 * Shows another user's follow list or fan list in a pull-to-refresh RecyclerView, choosing the
 * list from the "type" argument and loading it for the "userId" argument. initViews starts the
 * first request and then builds the adapter. Both request methods share the page counter and the
 * dataModels list, and their callbacks fill the adapter and toggle the empty-state views. Tapping
 * a row opens that user's HomeMineFragment in a new activity, and tapping a row's follow button
 * opens CancelFlowersDialog. An ERefreshData event on the main thread removes an entry from
 * dataModels and resets the adapter to that list.
 */
package cn.norterex.uiframe.fragment.container;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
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

/**
 * 他人的粉丝
 * 他人的关注
 */
@Page
public class FansAndFlowersFragment extends BaseFragment2 {

    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout smartFreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    /**
     * Assigned in initViews right after the first request is issued; every request callback and
     * the event handler reach the rows through it.
     */
    BaseQuickAdapter baseQuickAdapter;

    /**
     * Next page to request. A refresh resets it to 1, and a response with rows advances it, so a
     * full first page leaves it at 2.
     */
    private int page = 1;
    /**
     * Whose lists are shown; read from the "userId" argument in initViews and sent as the path
     * segment of both requests.
     */
    private int userId = 0;


    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this applies setBarWhile(false) each time the layout id is
        // requested.
        setBarWhile(false);
        return R.layout.fragment_mine_attention;
    }


    /**
     * Runs on the main thread because it changes the adapter. Any flowersPosition other than -1
     * takes priority; otherwise fansPosition is used. In both branches the adapter is reset to
     * dataModels, which holds only the entries added by the latest response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyEvent(ERefreshData refreshData) {
        if (refreshData.flowersPosition != -1) {
            dataModels.remove(refreshData.flowersPosition);
            // setNewData hands dataModels itself to the adapter; a refresh swaps in a new
            // dataModels list before filling it, so the adapter's rows are left alone.
            baseQuickAdapter.setNewData(dataModels);
        } else {
            dataModels.remove(refreshData.fansPosition);
            baseQuickAdapter.setNewData(dataModels);
        }
    }


    /**
     * Bound to ivBack by FansAndFlowersFragment_ViewBinding; leaves this page.
     */
    @OnClick({R.id.ivBack})
    public void onClick() {
        popToBack();
    }

    @Override
    protected void initViews() {
        recyclerView.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.GONE);
        // A missing "type" defaults to 0, the follow list. Any value other than 0 or 1 sets no
        // title and loads nothing yet; the refresh listener below then treats it as the fan list.
        int type = getArguments().getInt("type", 0);
        userId = getArguments().getInt("userId");
        if (type == 0) {
            setTitle("TA的关注");
            requestOthersFlowersData(true);
        } else if (type == 1) {
            setTitle("TA的粉丝");
            //粉丝
            requestOthersFansData(true);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row binds one AttentionFansBean; the rows come from the request callbacks through
        // setNewData or addData.
        baseQuickAdapter = new BaseQuickAdapter<AttentionFansBean, BaseViewHolder>(R.layout.fragment_mine_attention_item) {
            @Override
            protected void convert(BaseViewHolder helper, AttentionFansBean fansBean) {
                // Glide shows R.mipmap.user_head while the avatar from getUserHeadImg loads.
                Glide.with(getActivity()).load(fansBean.getUserHeadImg()).placeholder(R.mipmap.user_head).into((ImageView) helper.getView(R.id.userPhoto));
                helper.setText(R.id.userName, fansBean.getUserName())
                        .setText(R.id.announcementContent, fansBean.getMemberSign())
                        .addOnClickListener(R.id.tv_attention);
                TextView tvSing = (TextView) helper.getView(R.id.announcementContent);
                // The setText above already ran with the null sign, so the placeholder text
                // overwrites it here.
                if (fansBean.getMemberSign() == null) {
                    tvSing.setText("ta很懒，什么也没有留下");
                }

                TextView attention = (TextView) helper.getView(R.id.tv_attention);
                // A false mutualFlag shows the followed label and style; true shows the follow
                // label and style.
                if (!fansBean.getMutualFlag()) {
                    attention.setText("已关注");
                    attention.setBackgroundResource(R.drawable.shape_attented);
                } else {
                    attention.setText("+ 关注");
                    attention.setBackgroundResource(R.drawable.shape_attention);
                }
                // A View keeps a single click listener, so this one replaces any set on
                // tv_attention earlier. The dialog receives the row's user id and the holder's
                // position at the moment of the click.
                attention.setOnClickListener(v -> {
                    CancelFlowersDialog cancelFlowersDialog = new CancelFlowersDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", fansBean.getUserId());
                    bundle.putInt("position", helper.getPosition());

                    cancelFlowersDialog.setArguments(bundle);
                    cancelFlowersDialog.show(getChildFragmentManager(), CancelFlowersDialog.class.getCanonicalName());
                });
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        // Opens the tapped user's HomeMineFragment in a new activity, passing their user id as
        // "id"; the activity found from the context is cast to XPageActivity.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new PageOption(HomeMineFragment.class)
                        .putInt("id", ((AttentionFansBean) adapter.getItem(position)).getUserId()).setNewActivity(true).open((XPageActivity) AppUtil.scanForActivity(getContext()));

            }
        });

        // Only pull-to-refresh is on and load more is off, so every call to the request methods in
        // this class passes isRefresh true.
        smartFreshLayout.setEnableRefresh(true);
        smartFreshLayout.setEnableLoadMore(false);
        // The type captured from initViews decides the reload: 0 reloads the follow list, any
        // other value the fan list.
        smartFreshLayout.setOnRefreshListener(refreshLayout -> {
            if (type == 0) {
                requestOthersFlowersData(true);
            } else {
                requestOthersFansData(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Replaced with a fresh list at the start of each request and filled in that request's
     * callback; the event handler removes entries from it.
     */
    List<AttentionFansBean> dataModels = new ArrayList<>();

    /**
     * 请求他人的粉丝列表
     */
    private void requestOthersFansData(boolean isRefresh) {
        // Returns before any paging or request when UserManager reports no login.
        if (UserManager.noLogin()) return;
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        // Replaced with a new list before the response, so dataModels holds only the newest page
        // until the callback adds it.
        dataModels = new ArrayList<>();
        // GET with userId as a path segment and 20 entries per page.
        QSHttp.get("/client/api/collect/fansListByUserId")
                .path(userId)
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<PageBean<AttentionFansBean>>() {
                    @Override
                    public void onComplete(PageBean<AttentionFansBean> betList) {
                        // A null list becomes an empty one so the size checks and addAll below can
                        // run.
                        if (betList.list == null) {
                            betList.list = new ArrayList<>();
                        }
                        // An empty page ends load more and steps page back, never below 1; a
                        // non-empty page completes load more.
                        if (betList.list.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) page--;
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }
                        dataModels.addAll(betList.list);
                        // A refresh replaces the adapter's rows with this page; otherwise the page
                        // is appended.
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(betList.list);
                        } else {
                            baseQuickAdapter.addData(betList.list);
                        }
                        // Trace for a refresh: page 1 returning 20 entries gives dataModels 20
                        // entries and moves page to 2; an empty page 1 leaves page at 1.
                        if (dataModels.size() > 0) {
                            page++;
                        }
                        smartFreshLayout.finishRefresh();
                        // The empty image and text show only when the adapter has no rows after
                        // this response.
                        ivEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        if (page > 1) page--;
                        smartFreshLayout.finishRefresh();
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

    /**
     * 他人的关注列表
     */
    private void requestOthersFlowersData(boolean isRefresh) {
        // Same flow as requestOthersFansData but against followListByUserId; a change to the
        // paging or empty-state handling has to be made in both.
        if (UserManager.noLogin()) return;
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        dataModels = new ArrayList<>();
        QSHttp.get("/client/api/collect/followListByUserId")
                .path(userId)
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<PageBean<AttentionFansBean>>() {
                    @Override
                    public void onComplete(PageBean<AttentionFansBean> betList) {
                        if (betList.list == null) {
                            betList.list = new ArrayList<>();
                        }
                        if (betList.list.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) page--;
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }
                        dataModels.addAll(betList.list);
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(betList.list);
                        } else {
                            baseQuickAdapter.addData(betList.list);
                        }
                        if (dataModels.size() > 0) {
                            page++;
                        }
                        smartFreshLayout.finishRefresh();
                        ivEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        if (page > 1) page--;
                        smartFreshLayout.finishRefresh();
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
