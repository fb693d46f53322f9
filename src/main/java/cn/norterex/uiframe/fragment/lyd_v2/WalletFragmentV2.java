/*
 * Shows the balances of three coins and opens a detail page for whichever coin's row is tapped.
 * When the views are initialised, three separate GET requests are sent. Each callback formats its
 * balance with that coin's precision and writes the same string into a pair of text views. The
 * requests do not depend on each other, so each pair fills in whenever its own response arrives. A
 * tap on the back view pops this page.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseNoTitleFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.WalletBalanceBean;
import cn.norterex.uiframe.utlis.CoinHelper;

import com.xuexiang.xpage.annotation.Page;

import org.song.http.QSHttp;

@Page(name="V2钱包")
public class WalletFragmentV2 extends BaseNoTitleFragment {

    /**
     * Each coin has two text views that always receive the same formatted balance; this pair
     * belongs to the first coin and the next two pairs to the other two.
     */
    @BindView(R.id.tvStarNumber)
    TextView tvStarNumber;
    @BindView(R.id.tvActiveNumber)
    TextView tvActiveNumber;
    @BindView(R.id.tvHotNumber)
    TextView tvHotNumber;
    @BindView(R.id.tvStarWalletNumber)
    TextView tvStarWalletNumber;
    @BindView(R.id.tvActiveWalletNumber)
    TextView tvActiveWalletNumber;
    @BindView(R.id.tvHotWalletNumber)
    TextView tvHotWalletNumber;

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_wallet_v2;
    }

    @Override
    protected void initViews() {
        // Balances are fetched again every time the views are initialised; nothing is cached
        // between visits.
        getBalance();
    }

    /**
     * Builds one path per coin as "/wallet/api/<coin>/balance", for example
     * "/wallet/api/ACTIVE/balance" for the third. Each response is handled in its own callback, so
     * one failed request leaves the other pairs unaffected.
     */
    private void getBalance(){
        QSHttp.get("/wallet/api" + "/" + "乐钻" + "/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(final WalletBalanceBean response) {
                        // The precision from CoinHelper decides how many decimals
                        // getShowAllBalance keeps, so both views show an identical, already
                        // rounded string.
                        String balance = response.getShowAllBalance(CoinHelper.getCoinPrecision("乐钻"));
                        tvStarNumber.setText(balance);
                        tvStarWalletNumber.setText(balance);
                    }
                });
        QSHttp.get("/wallet/api" + "/" + "燃料SPA" + "/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(final WalletBalanceBean response) {
                        String balance = response.getShowAllBalance(CoinHelper.getCoinPrecision("燃料SPA"));
                        tvActiveNumber.setText(balance);
                        tvActiveWalletNumber.setText(balance);
                    }
                });
        QSHttp.get("/wallet/api" + "/" + "ACTIVE" + "/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(final WalletBalanceBean response) {
                        String balance = response.getShowAllBalance(CoinHelper.getCoinPrecision("活跃度"));
                        tvHotNumber.setText(balance);
                        tvHotWalletNumber.setText(balance);
                    }
                });
    }

    /**
     * Each row passes the same coin identifier as "coinId" that its balance request used, so the
     * detail page matches the row. Clicks from any other view id fall through and do nothing.
     */
    @OnClick({R.id.back, R.id.rlStar, R.id.rlActive, R.id.rlHot})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            popToBack();
        } else if (view.getId() == R.id.rlStar) {
            openNewPage(WalletDetailFragmentV2.class, "coinId", "乐钻");
        } else if (view.getId() == R.id.rlActive) {
            openNewPage(WalletDetailFragmentV2.class, "coinId", "燃料SPA");
        } else if (view.getId() == R.id.rlHot) {
            openNewPage(WalletDetailFragmentV2.class, "coinId", "ACTIVE");
        }
    }
}
