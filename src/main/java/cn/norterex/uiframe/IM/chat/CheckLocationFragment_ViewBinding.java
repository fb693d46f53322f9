/*
 * Generated view binding that looks up the WebView in the inflated fragment view and assigns it to
 * the fragment, then clears that field on unbind.
 */
package cn.norterex.uiframe.IM.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.tencent.smtt.sdk.WebView;

public class CheckLocationFragment_ViewBinding implements Unbinder {
  private CheckLocationFragment target;

  public CheckLocationFragment_ViewBinding(CheckLocationFragment target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    CheckLocationFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
