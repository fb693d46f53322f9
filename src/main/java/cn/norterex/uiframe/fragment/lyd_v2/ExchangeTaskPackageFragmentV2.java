/*
 * Lists exchangeable task packages in a paged RecyclerView and lets the user exchange one after
 * entering a password. All loading goes through requestData. Pull-to-refresh, the ERefreshTask
 * event and a successful exchange reload page 1 and replace the list, while the adapter's
 * load-more callback fetches the next page and appends it. The page field is state shared by these
 * calls and is stepped back on an empty or failed load, so the next attempt asks for the same
 * page. Each row's texts, progress bar and button state are derived in the adapter's convert.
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
import cn.norterex.uiframe.dialog.impl.GetTaskPwdDialog;
import cn.norterex.uiframe.eventbus.ERefreshTask;
import cn.norterex.uiframe.eventbus.EUpdateWallet;
import cn.norterex.uiframe.fragment.lyd_wallet.bean.ExchangeTaskPackageBean;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.CoinHelper;
import cn.norterex.uiframe.utlis.ViewTinUtils;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "兑换任务包", anim = CoreAnim.fade)
public class ExchangeTaskPackageFragmentV2 extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    View tvEmpty;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout smart_fresh_layout;
    @BindView(R.id.llContent)
    LinearLayout llContent;


    /**
     * Last page requested. It starts at 1, is reset to 1 by a refresh and is incremented by
     * load-more.
     */
    private int page=1;
    /**
     * Kept as a field so the response callbacks can replace or append data and report load-more
     * state.
     */
    BaseQuickAdapter<ExchangeTaskPackageBean.ListBean, BaseViewHolder>
            baseQuickAdapter;

    /**
     * Any posted ERefreshTask reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTask(ERefreshTask bean){
        requestData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_task_package;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row binds one ListBean. All amounts use the coin precision from CoinHelper and are
        // cut down, not rounded.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<ExchangeTaskPackageBean
                .ListBean, BaseViewHolder>(R.layout.fragment_exchange_task_package_item_v2) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangeTaskPackageBean.ListBean item) {
                ImageView iv_item_icon_1=helper.getView(R.id.iv_item_icon_1);
                TextView tvRewardTaskName=helper.getView(R.id.tvRewardTaskName);
                TextView tvReceive=helper.getView(R.id.tvReceive);
                TextView tvDailyTaskPoint=helper.getView(R.id.tvDailyTaskPoint);
                ProgressBar progress=helper.getView(R.id.progressBar_1);
                TextView tv_pro_text=helper.getView(R.id.tv_pro_text);
                TextView tvDailyViewing=helper.getView(R.id.tvDailyViewing);
                TextView tvTermOfValidity=helper.getView(R.id.tvTermOfValidity);
                TextView tvActiveMsg=helper.getView(R.id.tvActiveMsg);

                //返回总量/任务天数=每日奖励
                int le= CoinHelper.getCoinPrecision("乐钻");
               // The daily reward is total return divided by valid days, then truncated to the
               // precision with trailing zeros dropped. For example, 300 over 30 days at precision
               // 2 gives 10.00, stripped to "10", and 12.345 gives "12.34".
               String i=new BigDecimal(item.getReturnTotalPoint() /
                       item.getTaskValidDays()+"").setScale(le,BigDecimal.ROUND_DOWN)
                       .stripTrailingZeros().toPlainString();
                String activeMsg="总产%s乐钻 每日奖励%s乐钻";
                // The total return is formatted the same way, so 150.50 at precision 2 shows as
                // "150.5".
                String returnTotalPoint=new BigDecimal(item.getReturnTotalPoint()+"")
                        .setScale(le,BigDecimal.ROUND_DOWN).stripTrailingZeros()
                        .toPlainString();
                tvActiveMsg.setText(String.format(activeMsg,returnTotalPoint,i));
                //有效期
                String TV_TermOfValidity="任务有效期%s天";
                tvTermOfValidity.setText(String.format(TV_TermOfValidity,
                        item.getTaskValidDays()));

                tvRewardTaskName.setText(item.getTaskName());
                Glide.with(iv_item_icon_1).load(item.getTaskImage())
                        .apply(RequestOptions.noTransformation().error(R.mipmap.error))
                        .into(iv_item_icon_1);
                //兑换所需乐钻
                String DailyTaskPoint="兑换所需%s乐钻";
                // The exchange cost is the task condition in the same coin, formatted like the
                // other amounts.
                String sandPoint=new BigDecimal(item.getTaskCondition()+"")
                        .setScale(le,BigDecimal.ROUND_DOWN).stripTrailingZeros()
                        .toPlainString();
                tvDailyTaskPoint.setText(String.format(DailyTaskPoint, sandPoint));
                //活跃度
                String DailyViewingTips="%s活跃度";
                // The activity shown is the task condition divided by 10, so a condition of 500
                // shows "50".
                String y=new BigDecimal(""+item.getTaskCondition()/10D).setScale(le,BigDecimal.ROUND_DOWN)
                        .stripTrailingZeros().toPlainString();
                tvDailyViewing.setText(String.format(DailyViewingTips,y));

                // The percentage uses integer division, so 3 of 8 bought gives 37. A zero total
                // leaves the bar at 0 instead of dividing.
                int i1 = 0;
                if(item.getTotalBuyNum()!=0)
                    i1 = (item.getUserTotalBuyNum()*100)/item.getTotalBuyNum();
                progress.setProgress(i1);
                tv_pro_text.setText(String.format("%s/%s",item.getUserTotalBuyNum(),item.getTotalBuyNum()));

                // At or past the total, including a total of 0 with nothing bought, the button
                // shows the limit text, gets the normal tag tint and has its listener cleared. The
                // clearing is needed because recycled rows would otherwise keep a previous item's
                // listener.
                if(item.getUserTotalBuyNum()>=item.getTotalBuyNum()){
                    tvReceive.setText("兑换已达上限");
                    ViewTinUtils.setBackgroundTin(tvReceive,R.color.tagNormalBg);
                    tvReceive.setOnClickListener(null);
                }else{
                    tvReceive.setText("兑换任务");
                    ViewTinUtils.setBackgroundTin(tvReceive,R.color.tabPrimary);
                    tvReceive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popPwd(item.getId());
                        }
                    });
                }
            }
        });
        // The first page is requested only after the adapter is attached, since the callback
        // writes into it.
        requestData(true);
        // Reaching the end of the list asks for the next page, which is appended.
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        },recyclerView);

        // Pull-to-refresh reloads page 1 and replaces the data.
        smart_fresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });

    }


    /**
     * Returns at once when the user is not logged in, leaving page unchanged. Otherwise the page
     * number is moved before the request so the callbacks can roll it back.
     */
    private void requestData(boolean isRefresh) {
        if(UserManager.noLogin()){
            return ;
        }
        if(isRefresh)
            this.page=1;
        else
            this.page=this.page+1;

        // Each request asks for 20 items of the chosen page.
        QSHttp.get("/video/api/task/list")
                .param("page",page)
                .param("limit",20)
                .buildAndExecute(new KCallback<String>(){
                    @Override
                    public void onComplete(String s) {
                        // The view binding sets recyclerView to null on unbind, so a response that
                        // arrives after the views are gone is dropped.
                        if(recyclerView==null)
                            return;
                        ExchangeTaskPackageBean exchangeTaskPackageBean = JSON.parseObject(s,
                                ExchangeTaskPackageBean.class);

                        List<ExchangeTaskPackageBean.ListBean> list = exchangeTaskPackageBean.getList();

                        //移除农神
                        ExchangeTaskPackageBean.ListBean remove=null;
                        // Only the last entry whose name equals the literal is remembered, so at
                        // most one matching entry is removed per page.
                        for (ExchangeTaskPackageBean.ListBean listBean : list) {
                            if(listBean.getTaskName().equals("农神"))
                                remove=listBean;
                        }
                        if(remove!=null)
                            list.remove(remove);

                        // An empty page ends load-more and steps page back, so a later load-more
                        // requests the same page again. Page 1 is never decremented.
                        if(list.size()==0){
                            baseQuickAdapter.loadMoreEnd(true);
                            if(page>1)
                                page-=1;
                        }else{
                            baseQuickAdapter.loadMoreComplete();
                        }

                        // Only a refresh sorts by id ascending and replaces the data. Load-more
                        // pages are appended in server order.
                        if(isRefresh){
                            Collections.sort(list, new Comparator<ExchangeTaskPackageBean.ListBean>() {
                                @Override
                                public int compare(ExchangeTaskPackageBean.ListBean o1,
                                                   ExchangeTaskPackageBean.ListBean o2) {
                                    int i=o1.getId()-o2.getId();
                                    if(i>0){
                                        return 1;
                                    }else if(i<0){
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                            baseQuickAdapter.setNewData(list);
                        }else{
                            baseQuickAdapter.addData (list);
                        }
                        // The empty view depends on the adapter's total count after the update,
                        // not on this page alone.
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE :
                                View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // Failure shows the server prompt and rolls page back. Only a load-more
                        // marks the adapter's load-more state failed; a failed refresh keeps the
                        // old rows.
                        ToastUtil.show(e.getPrompt());
                        if(page>1)
                            page-=1;
                        if(!isRefresh)
                            baseQuickAdapter.loadMoreFail();
                    }
                });
        // These run right after the request is issued, not inside the callbacks, so both
        // indicators close as soon as the call starts.
        smart_fresh_layout.finishLoadMore();
        smart_fresh_layout.finishRefresh();
    }


    /**
     * Opens the password dialog for one task id. Submitting posts the password as "value" with the
     * id as a path segment. On success the dialog is dismissed, EUpdateWallet.update is posted for
     * wallet listeners and page 1 is reloaded. On failure the server prompt is shown and the
     * dialog dismissed.
     */
    private void popPwd(final int id){
        GetTaskPwdDialog transferPwdDialog=new GetTaskPwdDialog();
        transferPwdDialog.setOnTransferPwdListener(new GetTaskPwdDialog.OnTransferPwdListener(){
            @Override
            public void pwd(String password) {
                QSHttp.postJSON("/video/api/task/receive")
                        .path(id)
                        .param("value",password)
                        .buildAndExecute(new KCallback<String>(){
                            @Override
                            public void onComplete(String re) {
                                ToastUtil.show("兑换成功");
                                transferPwdDialog.dismiss();
                                EventBus.getDefault().post(EUpdateWallet.update);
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

    /**
     * No title bar is supplied for this page.
     */
    @Override
    protected TitleBar initTitleBar() {
        return null;
    }
}
