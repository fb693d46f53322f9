package cn.norterex.uiframe.fragment.lyd_wallet;

import android.graphics.Color;

import cn.norterex.uiframe.utlis.CoinHelper;
import cn.obteza.purse.PurseDetailedItemFragment;

import com.alibaba.fastjson.JSONObject;

/**
 * One tab of the 乐钻 detail in WalletDetailFragmentV2: the coin's records, the income with the
 * "page" argument 0 and the expense with 1.
 */
public class WalletDetailFragment extends PurseDetailedItemFragment {
    private final JSONObject par;

    public WalletDetailFragment() {
        // The coin is always 乐钻, turned into its request name by CoinHelper.
        this(new JSONObject().fluentPut("coinId", CoinHelper.getHttpParameterName("乐钻")));
    }

    private WalletDetailFragment(JSONObject par) {
        super("/wallet/api/logList", par, Color.WHITE);
        this.par = par;
    }

    @Override
    protected void initViews() {
        // Sets the flag on the same object given to the super constructor, before
        // super.initViews(). Page 0 sends "1", any other page "-1". The arguments must hold
        // "page", or this throws.
        par.put("flag", getArguments().getInt("page") == 0 ? "1" : "-1");
        super.initViews();
    }
}
