/*
 * Connects WalletFragmentV2's view fields and click handler to an inflated view tree. The
 * constructor finds each required view in source, assigns six text views to the target's fields,
 * and attaches debouncing listeners to four views, all forwarding to target.onClick. Those four
 * views are kept in fields so that unbind can detach the listeners later. unbind clears everything
 * and may run only once.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class WalletFragmentV2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private WalletFragmentV2 target;

  /**
   * Keeps the back view so unbind can remove its listener; the next three fields do the same for
   * rlStar, rlActive and rlHot.
   */
  private View view2131361954;

  private View view2131363748;

  private View view2131363737;

  private View view2131363741;

  public WalletFragmentV2_ViewBinding(final WalletFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or has the wrong type; the quoted string names the
    // field in that error message.
    target.tvStarNumber = Utils.findRequiredViewAsType(source, R.id.tvStarNumber, "field 'tvStarNumber'", TextView.class);
    target.tvActiveNumber = Utils.findRequiredViewAsType(source, R.id.tvActiveNumber, "field 'tvActiveNumber'", TextView.class);
    target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tvHotNumber, "field 'tvHotNumber'", TextView.class);
    target.tvStarWalletNumber = Utils.findRequiredViewAsType(source, R.id.tvStarWalletNumber, "field 'tvStarWalletNumber'", TextView.class);
    target.tvActiveWalletNumber = Utils.findRequiredViewAsType(source, R.id.tvActiveWalletNumber, "field 'tvActiveWalletNumber'", TextView.class);
    target.tvHotWalletNumber = Utils.findRequiredViewAsType(source, R.id.tvHotWalletNumber, "field 'tvHotWalletNumber'", TextView.class);
    // The single local view is reused for each click target, so it is stored in its own field
    // before being overwritten.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131361954 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two detail
    // pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStar, "method 'onClick'");
    view2131363748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlActive, "method 'onClick'");
    view2131363737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHot, "method 'onClick'");
    view2131363741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletFragmentV2 target = this.target;
    // A second unbind throws IllegalStateException instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStarNumber = null;
    target.tvActiveNumber = null;
    target.tvHotNumber = null;
    target.tvStarWalletNumber = null;
    target.tvActiveWalletNumber = null;
    target.tvHotWalletNumber = null;

    // Listeners are removed before the references are dropped, so a detached view cannot call back
    // into the fragment.
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131363748.setOnClickListener(null);
    view2131363748 = null;
    view2131363737.setOnClickListener(null);
    view2131363737 = null;
    view2131363741.setOnClickListener(null);
    view2131363741 = null;
  }
}
