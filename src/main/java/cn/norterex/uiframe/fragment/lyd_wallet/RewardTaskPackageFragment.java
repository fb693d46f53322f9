/*
 * Lists reward task packages in a paged list with pull-to-refresh and load-more. requestData
 * fetches 20 per page from the reward list endpoint, keeps page in step, and replaces or appends
 * the adapter data. convert binds the image, name and daily reward, plus a button whose look and
 * action follow the item's status. Only status 1 lets the user claim. A claim calls the reward
 * receive endpoint with the item's id and then reloads page 1.
 */
package cn.norterex.uiframe.fragment.lyd_wallet;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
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
import com.xuexiang.xpage.utils.TitleBar;

import java.math.BigDecimal;
import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "奖励任务包", anim = CoreAnim.fade)
public class RewardTaskPackageFragment extends BaseFragment2 {
    /**
     * 1-based number of the last requested page: reset on refresh, incremented for load-more, and
     * stepped back after an empty or failed later page.
     */
    private int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    BaseQuickAdapter<RewardTaskPackageBean.ListBean, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.tvEmpty)
    View tvEmpty;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout smart_fresh_layout;

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<RewardTaskPackageBean.ListBean, BaseViewHolder>(R.layout.fragment_reward_task_package_item) {
            @Override
            protected void convert(BaseViewHolder helper, RewardTaskPackageBean.ListBean item) {

                ImageView ivRightItemIcon = helper.getView(R.id.iv_right_item_icon);
                TextView tvTaskName = helper.getView(R.id.tvTaskName);
                TextView tvBtn1 = helper.getView(R.id.tvBtn1);

                TextView tvItems1ProTitle = helper.getView(R.id.tv_items1_pro_title);

                Glide.with(ivRightItemIcon)
                        .load(item.getTaskImage())
                        .apply(RequestOptions.noTransformation()
                                .error(R.mipmap.error))
                        .into(ivRightItemIcon);

                tvTaskName.setText(item.getTaskName());
                // The id is passed as a String because it is joined onto the claim path.
                setBtnComplete(tvBtn1, item.getStatus(), ""+item.getId());
                // Daily points are cut to the precision CoinHelper gives for 乐钻, rounding down,
                // and trailing zeros are dropped. With a precision of 2, 12.345 shows 12.34 and
                // 5.10 shows 5.1.
                tvItems1ProTitle.setText(String.format("每日可得%s乐钻",BigDecimal.valueOf(item.getDailyTaskPoint()).setScale(CoinHelper.getCoinPrecision("乐钻"), BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()));

            }

        });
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

    /**
     * Maps status to text and background: -1 shows 未完成, 0 shows 领取 in grey, 1 shows 领取 in yellow,
     * and 10 shows 已完成. Any other value keeps the text and background from the view's last bind,
     * with only the listener cleared.
     */
    private void setBtnComplete(TextView tv, int status, String id) {
        tv.setOnClickListener(null);
        if (status == -1) {// 未完成
            tv.setText("未完成");
            tv.setBackgroundResource(R.drawable.ic_task_btn_bg_d1d1d1);
        } else if (status == 0) {
            tv.setText("领取");
            tv.setBackgroundResource(R.drawable.ic_task_btn_bg_d1d1d1);
        } else if (status == 1) {// 领取状态
            tv.setText("领取");
            tv.setBackgroundResource(R.drawable.ic_task_btn_bg_ffd26b);
            // Only status 1 sets a click listener; a recycled view's older listener is cleared
            // at the start of this method.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success the list reloads from page 1, so the claimed item shows its new
                    // status.
                    QSHttp.get("/video/api/task/reward_receive/"+id)
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(String s) {
                                    Log.e("TAG", "onComplete: "+s.toString() );
                                    requestData(true);
                                }
                            });
                }
            });
        } else if (status == 10){
            tv.setText("已完成");
            tv.setBackgroundResource(R.drawable.ic_task_btn_bg_d1d1d1);
        }

    }

    private void requestData(boolean isRefresh) {
        // Without a logged-in user nothing is requested and page stays unchanged.
        if (UserManager.noLogin()) return;
        if (isRefresh) page = 1;
        else page++;
        QSHttp.get("/video/api/task/reward_list")
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        if (recyclerView == null) return;
                        RewardTaskPackageBean data = JSON.parseObject(s, RewardTaskPackageBean.class);
                        List<RewardTaskPackageBean.ListBean> datas = data.getList();
                        Log.e("TAG", "onComplete: "+datas.toString() );
                        // An empty page ends load-more and steps page back to the last page that
                        // had data.
                        if (datas.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) page--;
                        }
                        else baseQuickAdapter.loadMoreComplete();

                        // A refresh replaces the list and load-more appends. The empty view shows
                        // only when no items remain.
                        if (isRefresh) baseQuickAdapter.setNewData(datas);
                        else baseQuickAdapter.addData(datas);
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // A failure shows the server's prompt as a toast and rolls page back. It
                        // fails load-more only when this was a load-more request.
                        ToastUtil.show(e.getPrompt());
                        if (page > 1) page--;
                        if (!isRefresh) baseQuickAdapter.loadMoreFail();
                    }
                });

        // These stop both indicators as soon as the request is queued, before any response
        // arrives.
        smart_fresh_layout.finishLoadMore();
        smart_fresh_layout.finishRefresh();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_task_package;
    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

}
