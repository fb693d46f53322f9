/*
 * Lists task packages fetched page by page from the task list endpoint, 20 per page, in a
 * pull-to-refresh list that loads more on scroll. Refresh resets the shared page counter to 1 and
 * replaces the list sorted by id; load-more advances the counter and appends the new rows. The
 * counter is rolled back on failure or on an empty page. Each row shows the package details and
 * purchase progress. Its exchange button asks for a password in a dialog, sends a receive request
 * for that task id, and on success refreshes the list from page 1.
 */
package cn.norterex.uiframe.fragment.lyd_wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.dialog.impl.GetTaskPwdDialog;
import cn.norterex.uiframe.fragment.lyd_wallet.bean.ExchangeTaskPackageBean;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * The three view fields below are filled by ExchangeTaskPackageFragment_ViewBinding and set back
 * to null on unbind.
 */
@Page(anim = CoreAnim.fade, name = "兑换任务包")
public class ExchangeTaskPackageFragment extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    View tvEmpty;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout smart_fresh_layout;
    /**
     * Shared by the row binding, the load-more listener and the request callbacks, which call
     * setNewData, addData and the load-more state methods on it.
     */
    BaseQuickAdapter<ExchangeTaskPackageBean.ListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * 1-based page number of the last page requested; it changes before the request is sent.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_task_package;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<ExchangeTaskPackageBean.ListBean, BaseViewHolder>(R.layout.fragment_exchange_task_package_item) {

            @Override
            protected void convert(BaseViewHolder holder, final ExchangeTaskPackageBean.ListBean item) {
                RelativeLayout rlRightItem = holder.getView(R.id.rl_right_item);
                ImageView ivRightItemIcon = holder.getView(R.id.iv_right_item_icon);
                TextView tvTag = holder.getView(R.id.tv_tag);
                TextView tvTaskName = holder.getView(R.id.tvTaskName);
                TextView tvBtn1 = holder.getView(R.id.tvBtn1);
                TextView tvItems1ProTitle = holder.getView(R.id.tv_items1_pro_title);
                TextView tvRightItem1Info = holder.getView(R.id.tv_right_item1_info);
                RelativeLayout rlItem1 = holder.getView(R.id.rl_right_item_1);
                ImageView ivRightItemIcon1 = holder.getView(R.id.iv_right_item_icon_1);
                TextView tvTaskName1 = holder.getView(R.id.tvTaskName1);
                TextView tvTermOfValidity = holder.getView(R.id.tvTermOfValidity);
                TextView tvAvailableDaily = holder.getView(R.id.tvAvailableDaily);
                ProgressBar pb_progress = holder.getView(R.id.pb_progress);
                TextView tvDailyViewing = holder.getView(R.id.tvDailyViewing);
                TextView tv_pro_text = holder.getView(R.id.tv_pro_text);
                TextView tv_exchange = holder.getView(R.id.tv_exchange);
                rlRightItem.setVisibility(View.GONE);
                rlItem1.setVisibility(View.VISIBLE);
                tvRightItem1Info.setText("兑换所需" + item.getBaseTotalPoint() + "乐钻");
                Glide.with(ivRightItemIcon1).load(item.getTaskImage())
                        .apply(RequestOptions.noTransformation().error(R.mipmap.error)).into(ivRightItemIcon1);

                tvTaskName1.setText(item.getTaskName());
                tvTermOfValidity.setText(String.format("有效期%s天", item.getTaskValidDays()));
                tvAvailableDaily.setText(String.format("每日可得%s乐钻", item.getDayPoint()));
                tvDailyViewing.setText(String.format("每日观看 %s分钟视频完成任务", item.getFulfilCondition()));
                // Integer percentage of bought over total; for example 3 of 8 gives 300 / 8 = 37.
                // A total of zero gives 0 instead of dividing.
                int progress = item.getTotalBuyNum() == 0 ? 0 : (item.getUserTotalBuyNum() * 100 / item.getTotalBuyNum());
                pb_progress.setProgress(progress);
                tv_pro_text.setText(String.format("%s/%s", item.getUserTotalBuyNum(), item.getTotalBuyNum()));
                // The listener is cleared for completed items, so a recycled holder keeps no
                // click listener left over from an item that was not yet complete.
                if (item.getUserTotalBuyNum() >= item.getTotalBuyNum()) {
                    tv_exchange.setText("已完成");
                    tv_exchange.setBackgroundResource(R.drawable.ic_task_btn_bg_d1d1d1);
                    tv_exchange.setOnClickListener(null);
                } else {
                    tv_exchange.setText("兑换");
                    tv_exchange.setBackgroundResource(R.drawable.ic_task_btn_bg_ffd26b);
                    tv_exchange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popPwd(item.getId());
                        }
                    });
                }
            }
        });
        // The first load runs as a refresh, so page starts at 1 and the result replaces the list.
        requestData(true);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);
        smart_fresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    /**
     * isRefresh picks between starting over at page 1 and fetching the next page. When the user is
     * not logged in, nothing is requested and the finish calls at the end are skipped.
     */
    private void requestData(final boolean isRefresh) {
        if (UserManager.noLogin()) {
            return;
        }
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        QSHttp
                .get("/video/api/task/list")
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<String>() {

                    @Override
                    public void onComplete(String response) {
                        // The view fields are null after unbind, so a response that arrives after
                        // the view is gone is dropped here.
                        if (recyclerView == null) return;
                        List<ExchangeTaskPackageBean.ListBean> data = JSON.parseObject(response, ExchangeTaskPackageBean.class).getList();
                        ExchangeTaskPackageBean.ListBean listBean = null;
                        // Drops the item whose task name equals this literal. If several match,
                        // only one is removed, so a page holding just that item counts as empty
                        // below.
                        for (ExchangeTaskPackageBean.ListBean datum : data) {
                            if (datum.getTaskName().equals("农神")) {
                                listBean = datum;
                            }
                        }
                        if (listBean != null) {
                            data.remove(listBean);
                        }
                        // An empty page ends load-more and moves page back one, so the next
                        // load-more asks for the same page again. For example, an empty page 3
                        // sets page back to 2. On a refresh, page stays at 1.
                        if (data.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) page--;
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }
                        if (isRefresh) {
                            // Only a refresh sorts by id ascending; load-more pages are appended
                            // in the order the server sent them.
                            Collections.sort(data, new Comparator<ExchangeTaskPackageBean.ListBean>() {
                                @Override
                                public int compare(ExchangeTaskPackageBean.ListBean o1, ExchangeTaskPackageBean.ListBean o2) {
                                    int i = 0;
                                    i = o1.getId() - o2.getId();
                                    if (i > 0) {
                                        return 1;
                                    }
                                    if (i < 0) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                            baseQuickAdapter.setNewData(data);
                        } else {
                            baseQuickAdapter.addData(data);
                        }

                        // Checked after either path, so the empty view follows the adapter's total
                        // item count, not just this page.
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        if (page > 1) page--;
                        if (!isRefresh) baseQuickAdapter.loadMoreFail();
                    }
                });
        // These run right after buildAndExecute returns, on every call that passes the login
        // check, whatever the request's outcome.
        smart_fresh_layout.finishLoadMore();
        smart_fresh_layout.finishRefresh();
    }

    /**
     * Opens the password dialog for one task id. The entered password is sent with the id as a
     * path segment. Success shows a toast, closes the dialog and reloads from page 1; failure
     * shows the server prompt and closes the dialog.
     */
    private void popPwd(final int id) {
        final GetTaskPwdDialog transferPwdDialog = new GetTaskPwdDialog();
        transferPwdDialog.setOnTransferPwdListener(new GetTaskPwdDialog.OnTransferPwdListener() {
            @Override
            public void pwd(String pwd) {
                QSHttp
                        .get("/video/api/task/receive")
                        .path(id)
                        .param("password", pwd)
                        .buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(String response) {
                                ToastUtil.show("兑换成功");
                                transferPwdDialog.dismiss();
                                requestData(true);
                            }

                            @Override
                            public void onFailure(HttpException e) {
                                ToastUtil.show(e.getPrompt());
                                transferPwdDialog.dismiss();
                            }
                        });
            }
        });
        transferPwdDialog.show(getActivity());
    }
}
