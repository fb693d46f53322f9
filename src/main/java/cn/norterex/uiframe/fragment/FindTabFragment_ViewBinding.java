/*
 * Binds FindTabFragment's banner from the inflated view and clears it on unbind. A missing or
 * mistyped banner view throws during binding, and a second unbind also throws.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.youth.banner.Banner;

public class FindTabFragment_ViewBinding implements Unbinder {
  private FindTabFragment target;

  @UiThread
  public FindTabFragment_ViewBinding(FindTabFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
