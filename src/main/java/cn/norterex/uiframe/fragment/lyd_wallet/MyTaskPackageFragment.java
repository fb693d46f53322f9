/*
 * Shows the signed-in user's task packages in a paged list with pull-to-refresh and load-more.
 * requestData fetches pages of 20 from the task list endpoint and keeps the page field in step. It
 * then either replaces or appends the adapter's data, and convert binds each row. Row 0 also shows
 * a daily ad-task header whose progress comes from two chained count requests that fill countAD
 * and AllCountAD. Each row's claim button depends on the watching minutes RingBarManager reports,
 * and a claim goes through fitTask, which reloads page 1.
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
import cn.norterex.uiframe.fragment.lyd_wallet.bean.MyTaskPackageBean;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.manager.RingBarManager;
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

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "我的任务包", anim = CoreAnim.fade)
public class MyTaskPackageFragment extends BaseFragment2 {
    /**
     * 1-based number of the last requested page: requestData resets it to 1 on refresh, increments
     * it for load-more, and steps it back when a later page comes back empty or fails.
     */
    private int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initViews; it also drives load-more and supplies the item count that decides
     * whether tvEmpty is shown.
     */
    BaseQuickAdapter<MyTaskPackageBean.ListBean, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.tvEmpty)
    View tvEmpty;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout smart_fresh_layout;

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row layout holds two blocks: rl_item, the ad-task header used only at position 0,
        // and rl_item_1, the task package shown for every item.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<MyTaskPackageBean.ListBean, BaseViewHolder>(R.layout.fragment_my_task_package_item) {
            @Override
            protected void convert(BaseViewHolder helper, MyTaskPackageBean.ListBean item) {
                RelativeLayout rlItem = helper.getView(R.id.rl_item);
                ImageView ivItemIcon = helper.getView(R.id.iv_item_icon);
                TextView tvComplete = helper.getView(R.id.tvComplete);
                ProgressBar progressBar = helper.getView(R.id.progressBar);
                TextView tvItemsProTitle = helper.getView(R.id.tv_items_pro_title);

                RelativeLayout rlItem1 = helper.getView(R.id.rl_item_1);
                ImageView ivItemIcon1 = helper.getView(R.id.iv_item_icon_1);
                TextView tvReceive = helper.getView(R.id.tvReceive);
                ProgressBar progressBar1 = helper.getView(R.id.progressBar_1);
                TextView tvRewardTaskName = helper.getView(R.id.tvRewardTaskName);
                TextView tvDailyTaskPoint = helper.getView(R.id.tvDailyTaskPoint);
                TextView tvFulfilCondition = helper.getView(R.id.tvFulfilCondition);
                TextView tvViewingTime = helper.getView(R.id.tvViewingTime);
                TextView tvProText = helper.getView(R.id.tv_pro_text);

                // A recycled row keeps its earlier visibility, so the header is hidden on every
                // bind and shown again only for position 0.
                rlItem.setVisibility(View.GONE);
                rlItem1.setVisibility(View.VISIBLE);

                if(helper.getAdapterPosition() == 0){
                    rlItem.setVisibility(View.VISIBLE);
                    tvComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRewardVideo();
                        }
                    });
                    // The total is requested only after the done count arrives, so both fields are
                    // set before the header is updated. Each callback returns early once
                    // recyclerView is null, that is after the views were unbound.
                    QSHttp.get("/video/api/ad/count")
                            .buildAndExecute(new KCallback<Integer>() {
                                @Override
                                public void onComplete(Integer count) {
                                    MyTaskPackageFragment.this.countAD = count;
                                    if (recyclerView == null) return;
                                    QSHttp.get("/video/api/ad/adCountNum")
                                            .buildAndExecute(new KCallback<Integer>() {
                                                @Override
                                                public void onComplete(Integer allCount) {
                                                    MyTaskPackageFragment.this.AllCountAD = allCount;
                                                    if (recyclerView == null) return;
                                                    // Integer percentage, for example 7 of 20 gives 35.
                                                    // A total of 0 or less shows 0 so the division never runs with 0.
                                                    progressBar.setProgress(AllCountAD<=0?0:countAD*100/AllCountAD);
                                                    tvItemsProTitle.setText("今日完成任务"+countAD+"/"+(AllCountAD));
                                                    // Reaching or passing the total disables the button,
                                                    // so 20 of 20 shows 已完成. With a total of 0, any
                                                    // count counts as done.
                                                    if(countAD>=AllCountAD){
                                                        tvComplete.setText("已完成");
                                                        tvComplete.setEnabled(false);
                                                    }else{
                                                        tvComplete.setText("去完成");
                                                        tvComplete.setEnabled(true);
                                                    }
                                                }
                                            });

                                }
                            });
                }

                tvRewardTaskName.setText(item.getTaskName());
                Glide.with(ivItemIcon1)
                        .load(item.getTaskImage())
                        .apply(RequestOptions.noTransformation()
                                .error(R.mipmap.error))
                        .into(ivItemIcon1);
                // Both figures come already formatted from the bean's format getters.
                tvDailyTaskPoint.setText(String.format("每日可得%s乐钻 燃料SPA%s", item.getDailyTaskPointFormat(),item.getReturnPointFormat()));

                tvFulfilCondition.setText(String.format("每日观看 %s分钟视频完成任务", item.getFulfilCondition()));


                // A fulfilled task shows the full required minutes. Otherwise the row shows the
                // minutes RingBarManager reports as watched so far.
                if(item.isFulfilFlag()){
                    tvViewingTime.setText(String.format("已观看%s分钟", item.getFulfilCondition()));
                }else{
                    tvViewingTime.setText(String.format("已观看%s分钟", RingBarManager.instance().getCurrent()));
                }
                // A validDays of 0 or less shows ∞ as the denominator, as in 3/∞, and the bar
                // stays at 0. Otherwise the bar is an integer percentage, so 3 of 10 days gives
                // 30.
                tvProText.setText(item.getFulfilDays()+"/"+(item.getValidDays()<=0?"∞":item.getValidDays()));

                boolean receiveFlag = false;
                progressBar1.setProgress(item.getValidDays()<=0?0:item.getFulfilDays()*100/item.getValidDays());
                // Claiming is allowed once the current minutes reach the condition, so 30 watched
                // against a condition of 30 enables it.
                if(RingBarManager.instance().getCurrent() >= item.getFulfilCondition()){
                    receiveFlag = true;
                }
                setBtnComplete(tvReceive, item.isFulfilFlag(), item.getId(), receiveFlag);
            }

        });
        // The first page loads as a refresh before the load-more and refresh listeners are
        // attached.
        requestData(true);
        // Load-more is tied to recyclerView and asks for the next page.
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);

        // Pull-to-refresh goes back to page 1 and replaces the whole list.
        smart_fresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
    }

    /**
     * Sets text, background and click action from the task state. A claimed task shows 今日已完成 in
     * grey with no action. An unclaimed task that is not yet eligible shows 未完成 in grey. An
     * unclaimed, eligible task shows 领取 in yellow and claims taskId on click.
     */
    private void setBtnComplete(TextView tv, boolean isOpenBox, final int taskId, boolean canReceive){
        // Clears any listener a recycled view still holds, so only the eligible branch leaves one
        // in place.
        tv.setOnClickListener(null);
        if(isOpenBox){ //已经领取的
            tv.setText("今日已完成");
            tv.setBackgroundResource(R.drawable.ic_task_btn_bg_d1d1d1);
        }else{
            tv.setText("未完成");
            tv.setBackgroundResource(R.drawable.ic_task_btn_bg_d1d1d1);

            if(canReceive){ //可以领取
                tv.setBackgroundResource(R.drawable.ic_task_btn_bg_ffd26b);
                tv.setText("领取");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fitTask(taskId);
                    }
                });
            }
        }

    }

    private void requestData(boolean isRefresh) {
        // Without a logged-in user nothing is requested and page stays unchanged.
        if (UserManager.noLogin()) return;
        // The page number changes before the request so that the new value is the one sent.
        if (isRefresh) page = 1;
        else page++;
        QSHttp.get("/video/api/task/myList")
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        if (recyclerView == null) return;
                        MyTaskPackageBean data = JSON.parseObject(s, MyTaskPackageBean.class);
                        List<MyTaskPackageBean.ListBean> datas = data.getList();
                        // An empty page ends load-more and steps page back, so page again names
                        // the last page that had data.
                        if (datas.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) page--;
                        } else baseQuickAdapter.loadMoreComplete();

                        // A refresh replaces the list and load-more appends to it. The empty view
                        // then shows only when the adapter holds no items at all.
                        if (isRefresh) baseQuickAdapter.setNewData(datas);
                        else baseQuickAdapter.addData(datas);
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // A failure rolls page back so a retry asks for the same page. Only
                        // load-more gets loadMoreFail, because a refresh starts no load-more.
                        if (page > 1) page--;
                        if (!isRefresh) baseQuickAdapter.loadMoreFail();
                    }
                });

        // These run as soon as the request is queued, not in its callbacks, so both indicators
        // stop before the response arrives.
        smart_fresh_layout.finishLoadMore();
        smart_fresh_layout.finishRefresh();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_task_package;
    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    /**
     * The task id goes into the path. On success RingBarManager checks tasks and the list reloads
     * from page 1, so the row shows its new state.
     */
    private void fitTask(int id) {
        QSHttp.get("/video/api/task/fulfil")
                .path(id)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        RingBarManager.instance().checkTask();
                        requestData(true);
                    }
                });
    }
    private void showRewardVideo() {

        getActivity();
    }

    /**
     * Number of ad tasks done today, set by the first count request.
     */
    private int countAD;
    /**
     * Total ad tasks for the day; it is 20 until the second count request replaces it.
     */
    private int AllCountAD = 20;
}
