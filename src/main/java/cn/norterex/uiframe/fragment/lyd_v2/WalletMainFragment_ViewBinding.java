/*
 * Fills WalletMainFragment's eleven view fields from an inflated view tree and clears them on
 * unbind. No listeners are attached here, because the fragment sets up its own in initViews.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class WalletMainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it guards against unbinding twice.
   */
  private WalletMainFragment target;

  public WalletMainFragment_ViewBinding(WalletMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source, so the layout must contain all eleven
    // views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvOneIndicator = Utils.findRequiredViewAsType(source, R.id.tvOneIndicator, "field 'tvOneIndicator'", TextView.class);
    // The underline indicators are plain View fields, so they need no type check, unlike the text
    // and layout fields around them.
    target.viewOneIndicator = Utils.findRequiredView(source, R.id.viewOneIndicator, "field 'viewOneIndicator'");
    target.tvTwoIndicator = Utils.findRequiredViewAsType(source, R.id.tvTwoIndicator, "field 'tvTwoIndicator'", TextView.class);
    target.viewTwoIndicator = Utils.findRequiredView(source, R.id.viewTwoIndicator, "field 'viewTwoIndicator'");
    target.tvThreeIndicator = Utils.findRequiredViewAsType(source, R.id.tvThreeIndicator, "field 'tvThreeIndicator'", TextView.class);
    target.viewThreeIndicator = Utils.findRequiredView(source, R.id.viewThreeIndicator, "field 'viewThreeIndicator'");
    target.tabOne = Utils.findRequiredViewAsType(source, R.id.tabOne, "field 'tabOne'", LinearLayout.class);
    target.tabTwo = Utils.findRequiredViewAsType(source, R.id.tabTwo, "field 'tabTwo'", LinearLayout.class);
    target.tabThree = Utils.findRequiredViewAsType(source, R.id.tabThree, "field 'tabThree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletMainFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are null, so code such as selectIndex
    // must not run once unbind has been called.
    target.viewPager = null;
    target.back = null;
    target.tvOneIndicator = null;
    target.viewOneIndicator = null;
    target.tvTwoIndicator = null;
    target.viewTwoIndicator = null;
    target.tvThreeIndicator = null;
    target.viewThreeIndicator = null;
    target.tabOne = null;
    target.tabTwo = null;
    target.tabThree = null;
  }
}
