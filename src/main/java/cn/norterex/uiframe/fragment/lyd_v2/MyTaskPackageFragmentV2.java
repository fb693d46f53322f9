/*
 * Shows the signed-in user's task packages and a daily reward-ad task on one page. Setup fetches
 * today's ad count and daily limit to build the reward-ad header, then loads page one of the task
 * packages into a paged list that supports pull-to-refresh, load-more and an EventBus refresh
 * event. Each row picks its claim button from the package's flags, its expiry time and the current
 * RingBarManager value. Claiming calls the fulfil endpoint and reloads page one. Watching an ad
 * runs a chain of requests that ends by reloading the counts and starting a cooldown whose
 * remaining seconds are kept in the shared C.AD_TIME, so a new instance of this page picks the
 * cooldown up again.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.base.C;
import cn.norterex.uiframe.eventbus.ERefreshTask;
import cn.norterex.uiframe.eventbus.EUpdateWallet;
import cn.norterex.uiframe.fragment.lyd_wallet.bean.MyTaskPackageBean;
import cn.norterex.uiframe.fragment.lyd_wallet.bean.RewardTaskPackageBean;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.RingBarManager;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.view.CountDownTimer;
import cn.norterex.uiframe.utlis.ViewTinUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.adsdk.AdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "我的任务包", anim = CoreAnim.fade)
public class MyTaskPackageFragmentV2 extends BaseFragment2 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout smart_fresh_layout;
    @BindView(R.id.ivRewardTask)
    ImageView ivRewardTask;
    @BindView(R.id.tvTaskName)
    TextView tvTaskName;
    @BindView(R.id.tv_pro_text)
    TextView tv_pro_text;
    @BindView(R.id.tvRewardTaskMsg)
    TextView tvRewardTaskMsg;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvReceive)
    TextView tvReceive;
    @BindView(R.id.tvEmpty)
    View tvEmpty;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.llRewardTask)
    View llRewardTask;
    RewardTaskPackageBean.ListBean rewardDataModel;

    /**
     * Main-thread EventBus handler that reloads the list from page one whenever an ERefreshTask is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTask(ERefreshTask eRefreshTask) {
        requestData(true);
    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_task_package;
    }

    /**
     * Page number of the last list request. It is reset to 1 on refresh, raised before each
     * load-more, and rolled back when that page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Today's watched-ad count, taken from /video/api/ad/count.
     */
    private int countAD;
    /**
     * Daily ad limit, taken from /video/api/ad/adCountNum. The 20 is only used until that response
     * arrives.
     */
    private int AllCountAD = 20;
    private Timer timer = new Timer();
    /**
     * The countdown that currently owns the button. MyCountDownTimer callbacks act only when they
     * are this instance, so replacing or nulling it silences older timers.
     */
    private MyCountDownTimer adTimer;

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds one task-package row. Every branch below sets the button's text, tint and listener
        // again, because the holder may still carry a previous row's state.
        baseQuickAdapter = new BaseQuickAdapter<MyTaskPackageBean.ListBean, BaseViewHolder>(R.layout.fragment_my_task_package_item_v2) {
            @Override
            protected void convert(BaseViewHolder helper, MyTaskPackageBean.ListBean item) {

                ImageView ivItemIcon1 = helper.getView(R.id.iv_item_icon_1);
                TextView tvRewardTaskName = helper.getView(R.id.tvRewardTaskName);
                TextView tvViewingTime = helper.getView(R.id.tvViewingTime);
                TextView tvReceive = helper.getView(R.id.tvReceive);
                TextView tvDailyTaskPoint = helper.getView(R.id.tvDailyTaskPoint);
                TextView tvActiveMsg = helper.getView(R.id.tvActiveMsg);
                ProgressBar progressBar = helper.getView(R.id.progressBar);
                TextView tvProText = helper.getView(R.id.tv_pro_text);
                tvRewardTaskName.setText(item.getTaskName());
                Glide.with(ivItemIcon1).load(item.getTaskImage()).apply(RequestOptions.noTransformation().error(R.mipmap.error)).into(ivItemIcon1);
                tvDailyTaskPoint.setText(String.format("每日奖励%s乐钻", item.getDailyTaskPointFormat()));
                tvActiveMsg.setText("");
                //流程判断
                int validDays = item.getValidDays();
                int fulfilDays = item.getFulfilDays();
                // Integer percentage of days done, for example 3 of 7 days gives 300 / 7 = 42. A
                // validDays of 0 or less gives 0, so there is no division by zero.
                long progress = validDays <= 0 ? 0 : fulfilDays * 100 / validDays;
                // When the package is already fulfilled, the server's condition value is shown.
                // Otherwise the live value from RingBarManager is shown.
                if (item.isFulfilFlag()) {
                    tvViewingTime.setText(String.format("已观看%s分钟", item.getFulfilCondition()));
                } else {
                    tvViewingTime.setText(String.format("已观看%s分钟", RingBarManager.instance().getCurrent()));
                }
                // Clears any listener left from a recycled row. Only the claimable branches add
                // one back.
                tvReceive.setOnClickListener(null);
                //判断是否永久
                if (item.isRewardFlag()) {//永久任务
                    tvProText.setText("永久");
                    if (item.isFulfilFlag()) {
                        //已完成
                        tvReceive.setText("已完成");
                        ViewTinUtils.setBackgroundTin(tvReceive, R.color.tagNormalBg);
                    } else {
                        //任务条件不足或未完成
                        boolean canReach = RingBarManager.instance().getCurrent() >= item.getFulfilCondition();
                        ViewTinUtils.setBackgroundTin(tvReceive, canReach ? R.color.tabEnd : R.color.tagNormalBg);
                        tvReceive.setText("领取奖励");
                        tvReceive.setOnClickListener(canReach ? new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fitTask(tvReceive, item.getId());
                            }
                        } : null);
                    }
                } else {//限时任务
                    // The reference point is now minus one day, so a package that expired less
                    // than a day ago still counts as zero days left rather than as expired.
                    long todayTime = new Date().getTime() - 1000 * 60 * 60 * 24L;
                    long lastTime = -1;
                    try {
                        // If parsing fails, lastTime stays at -1. That is below todayTime, so the
                        // row falls through to the expired branch.
                        lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getInvalidTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Whole days between the expiry and the reference point. An expiry 12 hours
                    // ahead is 36 hours away, which gives 1. An expiry 6 hours ago is 18 hours
                    // away, which gives 0.
                    long lastDays = lastTime >= todayTime ? ((lastTime - todayTime) / (24 * 60 * 60 * 1000)) : -1;
                    if (lastDays < 0) {
                        //过期，或未开始
                        tvProText.setText("已过期");
                        tvReceive.setText("已过期");
                        ViewTinUtils.setBackgroundTin(tvReceive, R.color.tagNormalBg);
                    } else {
                        tvProText.setText(String.format("剩余%s天", lastDays + ""));
                        // A timed package is finished once its completed days reach its valid
                        // days. That is checked before any claim logic.
                        if (item.getFulfilDays() >= item.getValidDays()) {
                            //有效天数与完成天数相等
                            tvReceive.setText("已完成");
                            ViewTinUtils.setBackgroundTin(tvReceive, R.color.tagNormalBg);
                        } else {//未完成
                            //判断任务是否可以领取
                            boolean fit = item.isFulfilFlag() || RingBarManager.instance().getCurrent() >= item.getFulfilCondition();
                            setBtnComplete(tvReceive, item.isFulfilFlag(), item.getId(), fit);
                        }
                    }
                }
                // Set after all the branches so that both permanent and timed rows show the day
                // ratio worked out above.
                progressBar.setProgress((int) progress);
            }
        };
        //视频总任务
        videoTask();
        //任务包后台数据
        requestData(true);
        // Both requests above are asynchronous, so the adapter is attached before either reply
        // arrives and the replies can come back in any order.
        recyclerView.setAdapter(baseQuickAdapter);
        // Load-more passes false, which moves on to the next page and appends to the list.
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);
        // Pull-to-refresh reloads page one and replaces the list.
        smart_fresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
    }

    BaseQuickAdapter<MyTaskPackageBean.ListBean, BaseViewHolder> baseQuickAdapter;

    /**
     * Builds the reward-ad header once videoTask has both counts. It also resumes a cooldown left
     * over in C.AD_TIME.
     */
    private void initRewardViews() {
        llRewardTask.setVisibility(View.VISIBLE);
        // Percentage of today's ad views, e.g. 5 of 20 gives 25; a total of 0 or less shows 0.
        progressBar.setProgress(AllCountAD <= 0 ? 0 : countAD * 100 / AllCountAD);
        tv_pro_text.setText(String.format("今日完成任务%d/%d", countAD, AllCountAD));
        // When the limit is reached, the button is greyed out and disabled. Otherwise it is tinted
        // and enabled.
        if (countAD >= AllCountAD) {
            tvReceive.setOnClickListener(null);
            tvReceive.setText("已完成");
            tvReceive.setEnabled(false);
            ViewTinUtils.setBackgroundTin(tvReceive, R.color.tagNormalBg);
        } else {
            tvReceive.setText("去完成");
            tvReceive.setEnabled(true);
            ViewTinUtils.setBackgroundTin(tvReceive, R.color.tabEnd);
        }
        // This listener is attached in both cases, but a disabled view does not deliver clicks, so
        // it only fires while the limit is not yet reached.
        tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a tap that comes within 500 ms of the last accepted one.
                if (checkSpace(500)) {
                    return;
                }
                showProdialog("加载中");
                // Request chain: check that an ad may be watched, create an order, play the ad
                // with that order number, report the reward, then reload the counts. Every failure
                // or exit point hides the progress dialog.
                QSHttp.get("/video/api/ad/isRewardVideoAd")
                        .buildAndExecute(new KCallback<Boolean>() {
                            @Override
                            public void onComplete(Boolean result) {
                                // A false reply stops the chain and asks the user to claim the
                                // video task reward first.
                                if (result) {
                                    //广告下单
                                    QSHttp.get("/video/api/ad/createOrder").buildAndExecute(new KCallback<String>() {
                                        @Override
                                        public void onComplete(String result) {
                                            //广告
                                            showRewardVideo(result);
                                        }

                                        @Override
                                        public void onFailure(HttpException e) {
                                            super.onFailure(e);
                                            ToastUtil.show(e.getMessage());
                                            hideProdialog();
                                        }
                                    });
                                } else {
                                    hideProdialog();
                                    ToastUtil.show("请先领取视频任务奖励");
                                }
                            }

                            @Override
                            public void onFailure(HttpException e) {
                                super.onFailure(e);
                                hideProdialog();
                            }
                        });
            }
        });
        // Resumes a cooldown already under way. For example, a C.AD_TIME of 12 starts a 12000 ms
        // timer that ticks every 1000 ms.
        if (C.AD_TIME > 0) {
            adTimer = new MyCountDownTimer(C.AD_TIME * 1000, 1000);
            adTimer.start();
        }
        tvRewardTaskMsg.setText("观看1次获得1燃烧值");
        ivRewardTask.setImageResource(R.mipmap.ic_reward_task);
        tvTaskName.setText("观看广告拿奖励");

    }

    /**
     * Time of the last accepted tap, used by checkSpace. Its starting value of 0 lets the first
     * tap through.
     */
    long tempTime;

    /**
     * With time 500, taps at 1000 ms and 1300 ms: the second returns true and tempTime stays 1000,
     * so a tap at 1600 ms is accepted again.
     */
    protected boolean checkSpace(int time) {
        // 距上次点击不足 time 毫秒时返回 true
        long clickTime = System.currentTimeMillis();
        if ((clickTime - tempTime) < time) {
            return true;
        } else {
            tempTime = clickTime;
        }
        return false;
    }

    /**
     * Plays a reward video for the given order. Only onReward continues the chain; close and error
     * just end the loading dialog.
     */
    private void showRewardVideo(String orderNo) {
        AdSdk.getInstance().loadRewardVideoAd(getActivity(), "rv1", false, new AdSdk.RewardVideoAdListener() {
            @Override
            public void onReward(String mRitId) {
                // Reports the reward with the order number from createOrder and the id passed in
                // by the ad SDK. On success the counts are reloaded through videoTask2.
                QSHttp.postJSON("/video/api/ad/incentiveReward")
                        .param("orderNo", orderNo)
                        .param("adId", mRitId)
                        .buildAndExecute(new KCallback<Object>() {
                            @Override
                            public void onComplete(Object result) {
                                videoTask2();
                            }

                            @Override
                            public void onFailure(HttpException e) {
                                super.onFailure(e);
                                hideProdialog();
                            }
                        });
            }

            @Override
            public void onAdClose(String mRitId) {
                // Closing the ad without a reward, or after one, only hides the dialog. The counts
                // are refreshed only along the onReward path.
                hideProdialog();
            }

            @Override
            public void onError(String mRitId, int code, String message) {
                hideProdialog();
                ToastUtil.show("加载广告出错:" + message);
            }

            @Override
            public void onAdClick(String mRitId) {

            }

            @Override
            public void onAdLoad(String mRitId) {
            }

            @Override
            public void onAdShow(String mRitId) {
            }

            @Override
            public void onVideoCached(String mRitId) {
            }

            @Override
            public void onVideoComplete(String mRitId) {
            }
        });
    }

    /**
     * Same two-step count fetch as videoTask, but used after a reward. It updates the existing
     * header in place instead of rebuilding it, and starts a fresh cooldown.
     */
    private void videoTask2() { //获取视频任务进度
        QSHttp.get("/video/api/ad/count").buildAndExecute(new KCallback<Integer>() {
            @Override
            public void onComplete(Integer count) {
                countAD = count;
                QSHttp.get("/video/api/ad/adCountNum").buildAndExecute(new KCallback<Integer>() {
                    @Override
                    public void onComplete(Integer count1) {
                        AllCountAD = count1;
                        // Asks the adapter to rebind the first row, so its minute text picks up
                        // the current RingBarManager value.
                        baseQuickAdapter.notifyItemChanged(0);
                        // Below the limit, the header is updated and a 20-second cooldown begins.
                        // The shared C.AD_TIME is set to match, so a recreated page can resume it.
                        if (countAD < AllCountAD) {
                            progressBar.setProgress(countAD * 100 / AllCountAD);
                            tv_pro_text.setText(String.format("今日完成任务%d/%d", countAD, AllCountAD));
                            //倒计时
                            C.AD_TIME = 20;
                            // Replacing adTimer makes any earlier countdown ignore its remaining
                            // ticks.
                            adTimer = new MyCountDownTimer(20 * 1000, 1000);
                            adTimer.start();
                        } else {
                            // Caps the shown count at the limit, so a reply of 21 with a limit of
                            // 20 displays 20/20.
                            countAD = AllCountAD;
                            //条数相等
                            tvReceive.setOnClickListener(null);
                            tvReceive.setText("已完成");
                            tvReceive.setEnabled(false);
                            progressBar.setProgress(AllCountAD <= 0 ? 0 : countAD * 100 / AllCountAD);
                            tv_pro_text.setText(String.format("今日完成任务%d/%d", countAD, AllCountAD));
                            ViewTinUtils.setBackgroundTin(tvReceive, R.color.tagNormalBg);
                        }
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

    /**
     * Fetches today's ad count and then the daily limit, one after the other. Only once both have
     * arrived is the header built through initRewardViews.
     */
    private void videoTask() { //获取视频任务进度
        QSHttp.get("/video/api/ad/count").buildAndExecute(new KCallback<Integer>() {
            @Override
            public void onComplete(Integer count) {
                countAD = count;
                QSHttp.get("/video/api/ad/adCountNum").buildAndExecute(new KCallback<Integer>() {
                    @Override
                    public void onComplete(Integer count1) {
                        AllCountAD = count1;
                        initRewardViews();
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

    /**
     * Sets the button for a timed package: already claimed today, claimable with a click handler,
     * or not yet done. The complete flag wins over fit.
     */
    private void setBtnComplete(final TextView textView, boolean complete, final int id, boolean fit) {
        textView.setOnClickListener(null);
        if (complete) {
            //已完成
            textView.setText("今日已领取");
            ViewTinUtils.setBackgroundTin(textView, R.color.tagNormalBg);
        } else if (fit) {
            ViewTinUtils.setBackgroundTin(textView, R.color.tabEnd);
            textView.setText("领取奖励");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //提交
                    fitTask(textView, id);
                }
            });
        } else {
            ViewTinUtils.setBackgroundTin(textView, R.color.tagNormalBg);
            textView.setText("未完成");
        }
    }

    /**
     * Claims package i through /video/api/task/fulfil/{i}. On success it refreshes
     * RingBarManager's task state, marks the button as claimed, tells wallet listeners to update,
     * and reloads the list.
     */
    private void fitTask(final TextView textView, int i) {
        QSHttp.get("/video/api/task/fulfil").path(i)
                .buildAndExecute(new KCallback<String>(true) {
                    @Override
                    public void onComplete(String result) {
                        RingBarManager.instance().checkTask();
                        textView.setOnClickListener(null);
                        textView.setText("今日已领取");
                        EventBus.getDefault().post(EUpdateWallet.update);
                        ViewTinUtils.setBackgroundTin(textView, R.color.tagNormalBg);
                        // 刷新ui
                        requestData(true);
                    }
                });
    }

    /**
     * Loads one page of 20 packages. A true first replaces the list from page one, and false
     * appends the next page. Nothing is requested for a user who is not logged in.
     */
    private void requestData(boolean first) {
        if (UserManager.noLogin()) {
            return;
        }
        if (first) {
            page = 1;
        } else {
            page++;
        }
        QSHttp.get("/video/api/task/myList")
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String result) {
                        // Skips the reply when the bound RecyclerView field is already null, so
                        // the code below does not touch views that are gone.
                        if (recyclerView == null) {
                            return;
                        }
                        List<MyTaskPackageBean.ListBean> list = JSON.parseObject(result, MyTaskPackageBean.class).getList();
                        // An empty page ends load-more. Stepping page back means the next
                        // load-more asks for the same page again, not one past it.
                        if (list.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) {
                                //已加载全部
                                page--;
                            }
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }
                        // A refresh replaces the data, while a load-more appends it. The empty
                        // view is then based on the total row count.
                        if (first) {
                            baseQuickAdapter.setNewData(list);
                        } else {
                            baseQuickAdapter.addData(list);
                        }
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // Undoes the page increment so a retried load-more asks for the same page.
                        // Only a load-more marks the adapter as failed.
                        if (page > 1) {
                            page--;
                        }
                        if (!first) baseQuickAdapter.loadMoreFail();
                    }
                });
        // These run straight after the request is sent, not in its callbacks, so the refresh and
        // load-more indicators close without waiting for the reply.
        smart_fresh_layout.finishLoadMore();
        smart_fresh_layout.finishRefresh();
    }

    /**
     * Nulling adTimer makes any countdown still running fail its identity check, so it stops
     * updating the button after the page is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
        adTimer = null;
    }

    /**
     * Drives the button's cooldown text. Each tick of the current countdown also decrements the
     * shared C.AD_TIME, so the two stay in step while the timer runs.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the button to its tappable "去完成" state once the cooldown runs out.
         */
        @Override
        public void onFinish() {
            //结束
            if (adTimer != this) {
                // A timer that has been replaced or released leaves the button alone.
                return;
            }
            tvReceive.setText("去完成");
            tvReceive.setEnabled(true);
            tvReceive.setClickable(true);
            tvReceive.setFocusable(true);
            ViewTinUtils.setBackgroundTin(tvReceive, R.color.tabEnd);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only the current timer updates the button and the shared counter.
            if (adTimer != this) {
                return;
            }
            --C.AD_TIME;
            // Shows whole seconds left, truncated. For example, 19400 ms shows as 19s.
            tvReceive.setText("冷却中(" + (millisUntilFinished / 1000) + "s)");
            tvReceive.setClickable(false);
            tvReceive.setFocusable(false);
            tvReceive.setEnabled(false);
            ViewTinUtils.setBackgroundTin(tvReceive, R.color.tagNormalBg);
        }
    }
}
