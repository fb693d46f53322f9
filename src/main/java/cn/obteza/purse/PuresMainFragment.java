/*
 * The wallet page. It embeds a record list filtered to CNY and, on every resume, requests the
 * balance and the total withdrawn. The three text fields are filled from those two responses. One
 * button opens the withdrawal page and the other opens the full records page.
 */
package cn.obteza.purse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.PuresInfo;
import cn.obteza.purse.get.GetMoneyFragment;
import cn.norterex.uiframe.http.KCallback;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;

import java.math.BigDecimal;

import org.song.http.QSHttp;

@Page
public class PuresMainFragment extends ObteZaBaseFragment {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_total_get)
    TextView tv_total_get;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    /**
     * Only assigned on first creation. It stays null when the list is restored from saved state.
     */
    private PurseDetailedItemFragment detailedItemFragment;

    @Override
    protected void initViews() {
        setPageThemeBg();
        titleBar.setTitle("我的钱包");
        // A restored page still holds its record list.
        if (getChildFragmentManager().findFragmentById(R.id.rl_list_fragment) != null) return;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The third argument is the theme background color, which is white in the full records
        // page.
        detailedItemFragment = new PurseDetailedItemFragment("/client/api/logList"
                , new JSONObject()
                .fluentPut("coinId", "CNY")
                , getResources().getColor(R.color.themeBgColor));
        fragmentTransaction.add(R.id.rl_list_fragment, detailedItemFragment)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means that coming back from the withdrawal or records page
        // refreshes the figures.
        loadData();
    }

    private void loadData() {
        QSHttp.get("/client/api/balance")
                .buildAndExecute(new KCallback<PuresInfo>() {
                    @Override
                    public void onComplete(PuresInfo responseValue) {
                        tv_money.setText(responseValue.getShowAllBalance());
                        tv_money_total.setText(responseValue.getShowBalance()+"\n可提现");
                    }
                });
        QSHttp.get("client/api/sumWithdraw")
                .buildAndExecute(new KCallback<BigDecimal>() {
                    @Override
                    public void onComplete(BigDecimal responseValue) {
                        // A null total shows as 0.00. setScale(2) without a rounding mode pads
                        // 12.5 to 12.50 but throws if it would drop non-zero digits, so the value
                        // must have at most two decimals.
                        tv_total_get.setText((responseValue==null?"0.00":responseValue.setScale(2).toPlainString())+"\n累计提现");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purse_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Any bound view other than tv_to_get_money opens the records page.
     */
    @OnClick({R.id.tv_to_get_money, R.id.tv_to_more})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_to_get_money) {
            openNewPage(GetMoneyFragment.class);
        } else {
            openNewPage(PurseDetailedFragment.class);
        }
    }
}
