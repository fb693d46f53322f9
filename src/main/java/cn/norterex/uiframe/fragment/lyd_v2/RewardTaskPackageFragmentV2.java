/*
 * Shows a paged list of reward task packages, each with an image, name, upgrade reward text and a
 * claim button. On start a progress dialog covers two chained ad-count requests, and the first
 * page of the task list is requested only after both succeed. Pull-to-refresh, an ERefreshTask
 * event and a successful claim all reload from page 1, while scrolling to the end asks for the
 * next page. Every list request shares the page field, which is rolled back when a later page
 * comes back empty or fails. Claiming a package also posts a wallet update event.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.eventbus.ERefreshTask;
import cn.norterex.uiframe.eventbus.EUpdateWallet;
import cn.norterex.uiframe.fragment.lyd_wallet.bean.RewardTaskPackageBean;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.CoinHelper;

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

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * Registered as an XPage page under this name and opened with a fade animation.
 */
@Page(anim = CoreAnim.fade, name = "新奖励任务包")
public class RewardTaskPackageFragmentV2 extends BaseFragment2 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    View tvEmpty;
    /**
     * Created in initViews, and the response and load-more handlers in requestData use it, so it
     * has to exist before any list reply arrives.
     */
    BaseQuickAdapter<RewardTaskPackageBean.ListBean, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout smart_fresh_layout;
    /**
     * Number of the last requested list page, starting at 1. It is changed before each request is
     * sent, not after the reply.
     */
    private int page = 1;

    /**
     * Any ERefreshTask delivered on the main thread reloads the list from page 1, the same as a
     * pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTask(ERefreshTask eRefreshTask) {
        requestData(true);
    }

    //广告次数
    private int countAD;
    /**
     * countAD receives the /video/api/ad/count reply and AllCountAD the /video/api/ad/adCountNum
     * reply. AllCountAD is 20 until that reply arrives.
     */
    private int AllCountAD = 20;

    @Override
    protected void initViews() {
        // The dialog stays up until the ad-count chain in videoTask finishes or fails, and that
        // chain is also what triggers the first list load.
        showProdialog("正在加载...");
        videoTask();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are recycled, so convert sets the claim listener, visibility and texts again on
        // every bind.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<RewardTaskPackageBean.ListBean, BaseViewHolder>(R.layout.fragment_reward_task_package_item_v2) {
            @Override
            protected void convert(BaseViewHolder helper, RewardTaskPackageBean.ListBean item) {
                ImageView ivRewardTask = helper.getView(R.id.ivRewardTask);
                TextView tvTaskName = helper.getView(R.id.tvTaskName);
                TextView tvReceive = helper.getView(R.id.tvReceive);
                TextView tvRewardTaskMsg = helper.getView(R.id.tvRewardTaskMsg);
                View llRewardTask = helper.getView(R.id.llRewardTask);
                // Default claim action for the row. setBtnComplete replaces it for status 1 and
                // removes it for status 10.
                tvReceive.setOnClickListener((view) -> {
                    getRewardPackage(item.getId());
                });

                // The llRewardTask block is hidden on every row.
                llRewardTask.setVisibility(View.GONE);
                setBtnComplete(tvReceive, item.getStatus(), item.getId() + "");
                String levelName = item.levelName;
                // An empty levelName is shown as V1. The point value is cut down, not rounded, to
                // the coin precision, then trailing zeros are stripped. For example, with
                // precision 2, 1.505 becomes 1.50 and then 1.5, and 30.00 prints as 30 because
                // toPlainString avoids the 3E+1 form.
                tvRewardTaskMsg.setText(String.format("升级%s后奖励%s乐钻", TextUtils.isEmpty(levelName) ? "V1" : levelName, BigDecimal.valueOf(item.getDailyTaskPoint()).setScale(CoinHelper.getCoinPrecision("乐钻"), BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()));

                // If the image fails to load, R.mipmap.error is shown instead, and no Glide
                // transformation is applied.
                Glide.with(ivRewardTask)
                        .load(item.getTaskImage())
                        .apply(RequestOptions.noTransformation().error(R.mipmap.error))
                        .into(ivRewardTask);
                tvTaskName.setText(item.getTaskName());
            }
        });

        // Reaching the list end requests the next page. recyclerView is passed so the adapter can
        // watch its scrolling.
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);
        // Pull-to-refresh restarts from page 1 and replaces all rows.
        smart_fresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });


    }

    protected boolean checkSpace(int milSecond) {
        long curr = System.currentTimeMillis();
        if (curr - tempTime < milSecond) {
            return true;
        } else {
            tempTime = curr;
            return false;
        }
    }

    long tempTime;

    /**
     * Sends the reward id as a path segment. On success it toasts, posts EUpdateWallet.update so
     * wallet listeners refresh, and reloads the list so the row shows its new status. On failure
     * it only toasts the server prompt.
     */
    private void getRewardPackage(int rewardId) {
        QSHttp.get("/video/api/task/reward_receive")
                .path(rewardId)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String result) {
                        ToastUtil.show("领取成功");
                        EventBus.getDefault().post(EUpdateWallet.update);
                        requestData(true);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                    }
                });
    }

    /**
     * Maps a status code to button text and background: -1 is not completed, 0 and 1 are claim,
     * and 10 is completed. Any other status leaves the text and background as a previous bind left
     * them. id is used only for status 1.
     */
    private void setBtnComplete(TextView tvBtnTaskComplete, int status, String id) {
        if (status == -1) {
            tvBtnTaskComplete.setText("未完成");
            tvBtnTaskComplete.setBackgroundResource(R.drawable.ic_task_btn_bg_recommend);
        } else if (status == 0) {
            tvBtnTaskComplete.setText("领取");
            tvBtnTaskComplete.setBackgroundResource(R.drawable.ic_task_btn_bg_recommend);
        } else if (status == 1) {
            tvBtnTaskComplete.setText("领取");
            tvBtnTaskComplete.setBackgroundResource(R.drawable.ic_task_btn_bg_recommend);
            // For status 1 this replaces the listener from convert with one that reloads the list
            // on success, with no toast or wallet event.
            tvBtnTaskComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    QSHttp.get("/video/api/task/reward_receive/" + id)
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(String result) {
                                    requestData(true);
                                }
                            });
                }
            });
        } else if (status == 10) {//已完成
            tvBtnTaskComplete.setOnClickListener(null);
            tvBtnTaskComplete.setText("已完成");
            tvBtnTaskComplete.setBackgroundResource(R.drawable.ic_task_btn_bg_normal);
        }
    }

    /**
     * Loads one page of 20 reward tasks. isRefresh chooses between restarting at page 1 and
     * replacing the rows, or advancing a page and appending.
     */
    private void requestData(boolean isRefresh) {
        // A logged-out user gets no request, and page stays unchanged.
        if (UserManager.noLogin())
            return;
        // For example, a load-more with page at 2 moves it to 3 before page 3 is requested.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        QSHttp.get("/video/api/task/reward_list")
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String result) {
                        // ButterKnife's unbind sets recyclerView to null, so a reply that arrives
                        // after the view is gone is dropped here.
                        if (recyclerView == null) {
                            return;
                        }
                        RewardTaskPackageBean rewardTaskPackageBean = JSON.parseObject(result, RewardTaskPackageBean.class);
                        List<RewardTaskPackageBean.ListBean> list = rewardTaskPackageBean.getList();

                        // An empty page ends load-more and steps page back. For example, an empty
                        // page 3 leaves page at 2, so the next load-more asks for 3 again. An
                        // empty first page keeps page at 1.
                        if (list.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) {
                                page--;
                            }
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }

                        // Refresh replaces every row, and load-more appends to the rows already
                        // shown.
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(list);

                        } else {
                            baseQuickAdapter.addData(list);

                        }

                        // The empty hint depends on the total row count after the update, so an
                        // empty later page does not show it while earlier rows remain.
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        // A failed later page is stepped back just like an empty one. Only a
                        // failed load-more tells the adapter, which lets it show its load-failed
                        // state.
                        if (page > 1) {
                            page--;
                        }
                        if (!isRefresh) {
                            baseQuickAdapter.loadMoreFail();
                        }
                    }
                });
        // Both indicators are stopped right after the request is sent rather than in the
        // callbacks, so they do not wait for the reply.
        smart_fresh_layout.finishLoadMore();
        smart_fresh_layout.finishRefresh();
    }

    /**
     * Fetches the two ad counts one after the other, the second only after the first succeeds,
     * then starts the first list load. A failure at either step runs KCallback's own onFailure and
     * hides the dialog, leaving the list unloaded until a refresh.
     */
    private void videoTask() {
        QSHttp.get("/video/api/ad/count").buildAndExecute(new KCallback<Integer>() {
            @Override
            public void onComplete(Integer result) {
                countAD = result;
                QSHttp.get("/video/api/ad/adCountNum").buildAndExecute(new KCallback<Integer>() {
                    @Override
                    public void onComplete(Integer integer) {
                        AllCountAD = integer;
                        requestData(true);
                        hideProdialog();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        hideProdialog();
                    }
                });
            }

            @Override
            public void onFailure(HttpException e) {
                super.onFailure(e);
                hideProdialog();
            }
        });
    }

    private void videoTask2() {
        QSHttp.get("/video/api/ad/count").buildAndExecute(new KCallback<Integer>() {
            @Override
            public void onComplete(Integer result) {
                countAD = result;
                QSHttp.get("/video/api/ad/adCountNum").buildAndExecute(new KCallback<Integer>() {
                    @Override
                    public void onComplete(Integer integer) {
                        AllCountAD = integer;
                        baseQuickAdapter.notifyItemChanged(0);
                        hideProdialog();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        hideProdialog();
                    }
                });
            }

            @Override
            public void onFailure(HttpException e) {
                super.onFailure(e);
                hideProdialog();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward_task_package_v2;
    }
    /**
     * The back view closes this page.
     */
    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            popToBack();
        }
    }
}
