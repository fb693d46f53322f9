/*
 * Binds AddGroupDialog's close icon, passphrase field and add button from the inflated view, and
 * clears them again on unbind.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class AddGroupDialog_ViewBinding implements Unbinder {
  private AddGroupDialog target;

  @UiThread
  public AddGroupDialog_ViewBinding(AddGroupDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so a layout
    // mismatch fails at bind time.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etCode = null;
    target.tvAdd = null;
  }
}
