/*
 * Shows one coin's wallet: its balance and a paged list of balance changes, both requested from
 * URLs built from the coinId argument. initViews reads the argument, starts the balance request,
 * sets up the adapter and its load-more listener, and loads page one. requestData keeps the page
 * counter in step with what has actually loaded. A transfer button appears for one coin id only
 * and opens WalletTransferFragment with the same coinId.
 */
package cn.norterex.uiframe.fragment.container;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment;
import cn.norterex.uiframe.fragment.lyd_wallet.WalletTransferFragment;
import cn.norterex.uiframe.fragment.lyd_wallet.bean.MyWalletBean;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.WalletBalanceBean;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.CoinHelper;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.math.BigDecimal;
import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "我的钱包")
public class MyWalletFragment extends BaseFragment {

    /**
     * Created in initViews; the callbacks in requestData rely on it already existing.
     */
    BaseQuickAdapter<MyWalletBean.ListBean, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCoinName)
    TextView tvCoinName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTransfer)
    TextView tvTransfer;
    /**
     * Read from the fragment arguments in initViews; used in every request URL and to choose the
     * display precision.
     */
    String coinId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * The last page requested, counted from 1.
     */
    private int page = 1;

    @Override
    protected void initViews() {
        // The arguments bundle must hold "coinId"; a missing key gives null, which then ends up in
        // the titles and the URL paths.
        coinId = getArguments().getString("coinId");
        tvTitle.setText(coinId);
        tvCoinName.setText(String.format("我的%s", coinId));
        QSHttp.get("/wallet/api/" + coinId + "/balance").buildAndExecute(new KCallback<WalletBalanceBean>() {
            @Override
            public void onComplete(WalletBalanceBean dataModel) {
                // The balance is formatted with the coin's precision from CoinHelper.
                tvNumber.setText(dataModel.getShowAllBalance(CoinHelper.getCoinPrecision(coinId)));
            }
        });
        // Only this exact coin id shows the transfer text; for every other coin the view is set to
        // GONE and takes no space in the layout.
        if ("活跃度".equals(coinId)) {
            tvTransfer.setText(String.format("转出%s", coinId));
        } else {
            tvTransfer.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<MyWalletBean.ListBean, BaseViewHolder>(R.layout.fragment_wallet_item) {

            @Override
            protected void convert(BaseViewHolder helper, MyWalletBean.ListBean item) {

                TextView tv_item_title = helper.getView(R.id.tv_item_title);
                TextView tv_item_time = helper.getView(R.id.tv_item_time);
                TextView tv_item_value = helper.getView(R.id.tv_item_value);
                TextView tv_item_value_title = helper.getView(R.id.tv_item_value_title);
                tv_item_title.setText(item.getRemake());
                tv_item_time.setText(item.getCreateTime());

                {
                    // Rows with flag 0 or below show an empty value text.
                    if (item.getFlag() > 0) {
                        // Truncates toward zero at the coin's precision, then strips trailing
                        // zeros; with precision 2, 1.239 becomes 1.23 and 5.00 becomes 5, and
                        // toPlainString keeps 100 from printing as 1E+2.
                        tv_item_value.setText(new BigDecimal(item.getChangeMoney()).setScale(CoinHelper.getCoinPrecision(coinId), BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
                    } else {
                        tv_item_value.setText("");
                    }
                }
            }
        });

        // Loads the first page; after that the adapter asks for more pages as the list scrolls to
        // its end.
        requestData(true);

        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);
    }

    private void requestData(boolean isRefresh) {
        // When no user is logged in, no request is made and page stays unchanged.
        if (UserManager.noLogin()) return;
        if (isRefresh) {
            this.page = 1;
        } else {
            // Load-more advances the page before sending the request, for example from 2 to 3.
            this.page++;
        }
        QSHttp.get("/wallet/api/" + coinId + "/list").param("page", page).param("limit", 20)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String dataModel) {
                        List<MyWalletBean.ListBean> list = JSON.parseObject(dataModel, MyWalletBean.class).getList();
                        // An empty page ends load-more and steps page back, so if page 3 comes
                        // back empty the counter returns to 2, the last page that held data.
                        if (list.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) page--;
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }
                        // A refresh replaces the whole list and a load-more appends to it, so an
                        // empty refresh clears the list.
                        if (isRefresh)
                            baseQuickAdapter.setNewData(list);
                        else
                            baseQuickAdapter.addData(list);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        // A failure also steps page back, so after page 3 fails the counter is 2
                        // and the next load-more asks for page 3 again; on a refresh page is
                        // already 1 and stays there.
                        if (page > 1) page--;
                        // Only a load-more failure is reported to the adapter; a refresh failure
                        // shows just the toast.
                        if (!isRefresh) baseQuickAdapter.loadMoreFail();
                    }
                });
    }

    @OnClick({R.id.back, R.id.tvTransfer})
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            popToBack();
        } else if (v.getId() == R.id.tvTransfer) {
            // Passes coinId under the same "coinId" key that this fragment reads in initViews.
            Bundle bundle = new Bundle();
            bundle.putString("coinId", coinId);
            openPage(WalletTransferFragment.class, bundle);
        }
    }
}
