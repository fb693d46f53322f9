/*
 * Binds CreateGroupDialog's five views from the inflated layout and clears them on unbind: the
 * avatar image, the name and introduction fields, the confirm button and the close icon.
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

import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class CreateGroupDialog_ViewBinding implements Unbinder {
  private CreateGroupDialog target;

  @UiThread
  public CreateGroupDialog_ViewBinding(CreateGroupDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another type, so a layout lacking
    // any of the five fails while binding rather than on first use.
    target.rivUpload = Utils.findRequiredViewAsType(source, R.id.riv_upload, "field 'rivUpload'", RadiusImageView.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.etGroupInfo = Utils.findRequiredViewAsType(source, R.id.et_group_info, "field 'etGroupInfo'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupDialog target = this.target;
    // target is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivUpload = null;
    target.etGroupName = null;
    target.etGroupInfo = null;
    target.tvConfirm = null;
    target.ivClose = null;
  }
}
