/*
 * Assigns ShareItemFragment's four view fields from the inflated layout and clears them on unbind.
 * Each lookup is required, so a missing id or a wrong view type throws at bind time. No click
 * handlers are bound here; the copy button is wired in initViews instead.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class ShareItemFragment_ViewBinding implements Unbinder {
  private ShareItemFragment target;

  @UiThread
  public ShareItemFragment_ViewBinding(ShareItemFragment target, View source) {
    this.target = target;

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareItemFragment target = this.target;
    // A second unbind fails here because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.ivCode = null;
    target.rl_root = null;
    target.ivBg = null;
  }
}
