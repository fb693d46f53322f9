/*
 * Connects WalletDetailFragmentV2 to its layout in the ButterKnife style. The constructor looks up
 * each required view under the given root, casts it and assigns it to the matching fragment field,
 * and it makes tvGive forward debounced clicks to the fragment's onClick. unbind reverses this by
 * clearing every field and the click listener, and a second call throws IllegalStateException.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class WalletDetailFragmentV2_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private WalletDetailFragmentV2 target;
    /**
     * Kept only so unbind can detach the listener set on tvGive.
     */
    private View tvGiveClickView;

    /**
     * view is the inflated root. Each lookup throws if the id is missing or the view has another
     * type, and the message names the field, so layout and field declarations must stay in step.
     */
    public WalletDetailFragmentV2_ViewBinding(WalletDetailFragmentV2 walletDetailFragmentV2, View view) {
        this.target = walletDetailFragmentV2;
        walletDetailFragmentV2.rlTop = Utils.findRequiredViewAsType(view, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
        walletDetailFragmentV2.llActive = Utils.findRequiredViewAsType(view, R.id.ll_active, "field 'llActive'", LinearLayout.class);
        walletDetailFragmentV2.tvNumber = Utils.findRequiredViewAsType(view, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        walletDetailFragmentV2.tvMsg = Utils.findRequiredViewAsType(view, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        walletDetailFragmentV2.ll_fuel = Utils.findRequiredViewAsType(view, R.id.ll_fuel, "field 'll_fuel'", LinearLayout.class);
        // tvGive is found once as a plain View because it serves both as a field and as the click
        // target; the cast to TextView is done afterwards.
        View view2 = Utils.findRequiredView(view, R.id.tvGive, "field 'tvGive' and method 'onClick'");
        walletDetailFragmentV2.tvGive = Utils.castView(view2, R.id.tvGive, "field 'tvGive'", TextView.class);
        this.tvGiveClickView = view2;
        // DebouncingOnClickListener merges rapid repeat taps into one doClick call, so a double
        // tap does not open the transfer page twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                walletDetailFragmentV2.onClick(view);
            }
        });
        walletDetailFragmentV2.tvDetailTitle = Utils.findRequiredViewAsType(view, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
        walletDetailFragmentV2.llBottomTitle = Utils.findRequiredViewAsType(view, R.id.ll_bottom_title, "field 'llBottomTitle'", LinearLayout.class);
        walletDetailFragmentV2.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        walletDetailFragmentV2.llLeZuan = Utils.findRequiredViewAsType(view, R.id.ll_lezuan, "field 'llLeZuan'", LinearLayout.class);
        walletDetailFragmentV2.tvLeZuanNumber = Utils.findRequiredViewAsType(view, R.id.tev_lezuan_number, "field 'tvLeZuanNumber'", TextView.class);
        walletDetailFragmentV2.llLeZuanTwoTab = Utils.findRequiredViewAsType(view, R.id.llLeZuanTwoTab, "field 'llLeZuanTwoTab'", LinearLayout.class);
        walletDetailFragmentV2.viewPagerLeZuan = Utils.findRequiredViewAsType(view, R.id.view_pager_lezuan, "field 'viewPagerLeZuan'", ViewPager.class);
        walletDetailFragmentV2.tvOneIndicator = Utils.findRequiredViewAsType(view, R.id.tvOneIndicator, "field 'tvOneIndicator'", TextView.class);
        // The indicator bars are declared as plain View fields, so they are assigned without a
        // type cast.
        walletDetailFragmentV2.viewOneIndicator = Utils.findRequiredView(view, R.id.viewOneIndicator, "field 'viewOneIndicator'");
        walletDetailFragmentV2.tvTwoIndicator = Utils.findRequiredViewAsType(view, R.id.tvTwoIndicator, "field 'tvTwoIndicator'", TextView.class);
        walletDetailFragmentV2.viewTwoIndicator = Utils.findRequiredView(view, R.id.viewTwoIndicator, "field 'viewTwoIndicator'");
        walletDetailFragmentV2.tabOne = Utils.findRequiredViewAsType(view, R.id.tabOne, "field 'tabOne'", LinearLayout.class);
        walletDetailFragmentV2.tabTwo = Utils.findRequiredViewAsType(view, R.id.tabTwo, "field 'tabTwo'", LinearLayout.class);
        walletDetailFragmentV2.tvFuelTitle = Utils.findRequiredViewAsType(view, R.id.tv_fuel_title, "field 'tvFuelTitle'", TextView.class);
        walletDetailFragmentV2.tvFuelNumber = Utils.findRequiredViewAsType(view, R.id.tv_fuel_number, "field 'tvFuelNumber'", TextView.class);
        walletDetailFragmentV2.tvFuelUnit = Utils.findRequiredViewAsType(view, R.id.tv_fuel_unit, "field 'tvFuelUnit'", TextView.class);
    }

    /**
     * Must be called at most once per binding; afterwards every bound field of the fragment is
     * null.
     */
    public void unbind() {
        WalletDetailFragmentV2 walletDetailFragmentV2 = this.target;
        if (walletDetailFragmentV2 != null) {
            // target is cleared first, so any later call reaches the throw at the end instead of
            // clearing again.
            this.target = null;
            walletDetailFragmentV2.rlTop = null;
            walletDetailFragmentV2.llActive = null;
            walletDetailFragmentV2.tvNumber = null;
            walletDetailFragmentV2.tvMsg = null;
            walletDetailFragmentV2.ll_fuel = null;
            walletDetailFragmentV2.tvGive = null;
            walletDetailFragmentV2.tvDetailTitle = null;
            walletDetailFragmentV2.llBottomTitle = null;
            walletDetailFragmentV2.recyclerView = null;
            walletDetailFragmentV2.llLeZuan = null;
            walletDetailFragmentV2.tvLeZuanNumber = null;
            walletDetailFragmentV2.llLeZuanTwoTab = null;
            walletDetailFragmentV2.viewPagerLeZuan = null;
            walletDetailFragmentV2.tvOneIndicator = null;
            walletDetailFragmentV2.viewOneIndicator = null;
            walletDetailFragmentV2.tvTwoIndicator = null;
            walletDetailFragmentV2.viewTwoIndicator = null;
            walletDetailFragmentV2.tabOne = null;
            walletDetailFragmentV2.tabTwo = null;
            walletDetailFragmentV2.tvFuelTitle = null;
            walletDetailFragmentV2.tvFuelNumber = null;
            walletDetailFragmentV2.tvFuelUnit = null;
            // Removing the listener means the tvGive view no longer calls back into the fragment
            // after unbinding.
            this.tvGiveClickView.setOnClickListener(null);
            this.tvGiveClickView = null;
            return;
        }
        // Reached only when target is already null, which means unbind has already run once.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
