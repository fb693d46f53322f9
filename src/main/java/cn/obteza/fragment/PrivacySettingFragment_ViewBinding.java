/*
 * Binds PrivacySettingFragment's ll_main container, failing at bind time if it is missing or is
 * not a LinearLayout; unbind nulls it and throws if the binding was already cleared.
 */
package cn.obteza.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class PrivacySettingFragment_ViewBinding implements Unbinder {
  private PrivacySettingFragment target;

  public PrivacySettingFragment_ViewBinding(PrivacySettingFragment target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrivacySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
  }
}
