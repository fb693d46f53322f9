/*
 * Shows one user's videos in a three-column grid, either that user's uploads (tabType 0) or their
 * liked videos (any other tabType), with paging, pull-to-refresh and a refresh on every resume.
 * requestData picks the endpoint from tabType and from whether the page belongs to the logged-in
 * user, then replaces or appends adapter data. Rows show review status and a delete dialog for
 * rejected uploads. In check mode, tapping selects a single item for getCheckData; otherwise it
 * opens a full-screen player with the whole list. Login events reload the list, and any other
 * login event empties it.
 */
package cn.norterex.uiframe.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.fragment.video.HomeVideoFragment;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(anim = CoreAnim.fade, name = "个人中心")
public class MineVideoFragment extends ObteZaBaseFragment {

    @BindView(R.id.smartFreshLayout)
    AppRefreshLayout smartFreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    View tvEmpty;
    /**
     * 0 selects the uploads lists; any other value selects the liked lists.
     */
    int tabType;
    private BaseQuickAdapter<HomeVideoBean, BaseViewHolder> baseQuickAdapter;
    /**
     * -1 stands for the logged-in user; the no-argument constructor leaves it at 0.
     */
    private int pageUserId;
    /**
     * When true, taps select an item instead of playing it.
     */
    boolean isOpenCheck;

    public MineVideoFragment() {

    }

    public MineVideoFragment(int tabType, int pageUserId) {
        this(tabType, pageUserId, false);
    }

    public MineVideoFragment(int tabType, int pageUserId, boolean isOpenCheck) {
        this.tabType = tabType;
        this.pageUserId = pageUserId;
        this.isOpenCheck = isOpenCheck;
    }

    /**
     * True for -1 or for the logged-in user's id. Both the endpoint and the owner-only controls
     * depend on this.
     */
    public boolean isMePage() {
        return pageUserId == -1 || pageUserId == UserManager.getUsers().getUserInfoNotNull().getId();
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }


    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<HomeVideoBean, BaseViewHolder>(R.layout.fragment_mine_page_item) {
            @Override
            protected void convert(BaseViewHolder helper, HomeVideoBean item) {
                ImageView ivCover = helper.getView(R.id.ivCover);
                TextView tvZan = helper.getView(R.id.tvZan);
                TextView tvStatus = helper.getView(R.id.tvStatus);
                TextView tvTag = helper.getView(R.id.tv_tag);
                // Tag shown only for items whose top flag is set.
                tvTag.setVisibility(item.getTopFlag() ? View.VISIBLE : View.GONE);
                int videoStatus = item.getVideoStatus();
                // Status, delete and check-mark handling apply only to the uploads tab; liked rows
                // skip all of it.
                if (tabType == 0) {
                    if (videoStatus == 1) {
                        tvStatus.setVisibility(View.GONE);
                        tvZan.setVisibility(View.VISIBLE);
                    } else {
                        tvZan.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.VISIBLE);
                        // Status -1 picks butongguo and the second text below; 0 picks shenhezhong
                        // and the first text. Bounds must be set because setCompoundDrawables
                        // draws nothing without them.
                        Drawable drawableTop = getResources().getDrawable(videoStatus == -1 ? R.mipmap.butongguo : R.mipmap.shenhezhong);
                        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                        tvStatus.setCompoundDrawables(null, drawableTop, null, null);
                        tvStatus.setText(videoStatus == 0 ? "审核中" : "审核不通过");
                    }
                    // Attached on every uploads row, but it acts only when the status is -1.
                    tvStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (videoStatus == -1) {
                                new MaterialDialog.Builder(MineVideoFragment.this.getContext())
                                        .contentColor(getResources().getColor(R.color.black))
                                        .content("删除视频?").positiveText("确定").negativeText("取消").onPositive((dialog, which) -> {

                                    // The video id goes into the URL path. On success the page is
                                    // popped, not refreshed.
                                    QSHttp.postJSON("/client/api/video/delete")
                                            .path(item.getId())
                                            .buildAndExecute(new KCallback<Object>() {
                                                @Override
                                                public void onComplete(Object data) {
                                                    ToastUtil.show("删除成功");
                                                    popToBack();
                                                }
                                            });
                                }).show();
                            }
                        }
                    });


                    if (isOpenCheck) {
                        // Only taken on the uploads tab, so check marks never show for liked rows.
                        helper.getView(R.id.iv_check).setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
                    }
                }
                // The putting-in badge appears only on the user's own page and only for items
                // marked as put.
                helper.getView(R.id.ll_ad_put_in).setVisibility(isMePage() && item.isPut() ? View.VISIBLE : View.GONE);
                Glide.with(ivCover).load(item.getPlaceImage()).apply(RequestOptions.noTransformation().error(R.mipmap.error)).into(ivCover);
                // Set on every row, even when the status view hides the count.
                tvZan.setText(String.valueOf(item.getVideoLikeNum()));
            }
        });
        smartFreshLayout.setOnRefreshListener(refreshLayout -> requestData(true));
        smartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(false));
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (isOpenCheck) {
                // Items that are already put cannot be selected; the toast explains the refusal.
                HomeVideoBean homeVideoBean = baseQuickAdapter.getData().get(position);
                if (homeVideoBean.isPut()) {
                    ToastUtil.show("投放中...");
                    return;
                }
                // Clearing every flag before setting one keeps at most one item selected, which
                // getCheckData relies on.
                for (HomeVideoBean item : baseQuickAdapter.getData()) {
                    item.isSelect = false;
                }
                homeVideoBean.isSelect = true;
                baseQuickAdapter.notifyDataSetChanged();
            } else {
                HomeVideoBean item = baseQuickAdapter.getItem(position);
                // The owner cannot open uploads that are rejected (-1) or still under review (0);
                // other users' pages have no such check.
                if (tabType == 0 && isMePage()) {
                    if ( item.getVideoStatus() == -1) {
                        ToastUtil.show("视频审核不通过");
                        return;
                    } else if ( item.getVideoStatus() ==  0) {
                        ToastUtil.show("视频正在审核中");
                        return;
                    }
                }
                // Passes the whole list and the tapped index as one JSON string under key_data,
                // and opens it in a new activity.
                new PageOption(HomeVideoFragment.class).putString(HomeVideoFragment.key_data, new JSONObject().fluentPut(HomeVideoFragment.key_data, getPlayVideoData()).fluentPut(HomeVideoFragment.key_position, position).toJSONString()).setNewActivity(true).open(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, which also covers the first display.
        requestData(true);
    }

    /**
     * Returns the single selected item, or null when nothing has been tapped in check mode.
     */
    public HomeVideoBean getCheckData() {
        for (HomeVideoBean datum : baseQuickAdapter.getData()) {
            if (datum.isSelect) {
                return datum;
            }
        }
        return null;
    }

    private Object getPlayVideoData() {
        // Flags every loaded item in place, not a copy, so the change stays on the adapter's items
        // after playback. Only the owner's uploads tab is flagged.
        if (isMePage() && tabType != 1) {
            for (HomeVideoBean datum : baseQuickAdapter.getData()) {
                datum.setShowPutAd(true);
                datum.setRemoveAction(true);
            }
        }
        return baseQuickAdapter.getData();
    }

    /**
     * pageInfo comes from the base class. A refresh resets it to page 1 and a load-more advances
     * it before the request is built.
     */
    public void requestData(boolean isRefresh) {
        if (isRefresh)
            pageInfo.page = 1;
        else
            pageInfo.next();
        String url = "/client/api/video/";
        if (isMePage()) {
            // Example: the owner on tab 1 requests /client/api/video/likeList; user 42's uploads
            // tab requests /client/api/video/heList/42.
            url += tabType == 0 ? "myList" : "likeList";
        } else {
            url += tabType == 0 ? "heList" : "heLikeList";
            url += "/" + pageUserId;
        }
        QSHttp.get(url).param("page", pageInfo.page).param("limit", pageInfo.size)
                .buildAndExecute(new KCallback<List<HomeVideoBean>>("list") {
                    @Override
                    public void onComplete(List<HomeVideoBean> data) {
                        // A refresh replaces the rows; a load-more appends the new page.
                        if (isRefresh)
                            baseQuickAdapter.setNewData(data);
                        else
                            baseQuickAdapter.addData(data);
                        // Counts the whole adapter, so an empty later page does not show the empty
                        // view while earlier rows remain.
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        // Passes the size of this page so pageInfo can close the refresh or
                        // load-more state on the layout.
                        pageInfo.closeFinishRefresh(smartFreshLayout, data.size());
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // On failure the empty view is shown even if rows from earlier pages are
                        // still visible.
                        tvEmpty.setVisibility(View.VISIBLE);
                        pageInfo.closeFinishRefresh(smartFreshLayout, 0);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eLoginEvent(ELoginEvent event) {
        // Login reloads from page 1. Any other event clears the adapter's list in place and shows
        // the empty view.
        if (event == ELoginEvent.login) {

            requestData(true);
        } else {
            baseQuickAdapter.getData().clear();
            baseQuickAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_page;
    }

}
