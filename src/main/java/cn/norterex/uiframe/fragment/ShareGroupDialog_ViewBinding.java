/*
 * Fills the four view fields of a ShareGroupDialog from its layout by id, and nulls them again on
 * unbind.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class ShareGroupDialog_ViewBinding implements Unbinder {
  private ShareGroupDialog target;

  public ShareGroupDialog_ViewBinding(ShareGroupDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", RadiusImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareGroupDialog target = this.target;
    // Bindings can be cleared once; a second unbind throws because target was set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rivHead = null;
    target.tvCode = null;
    target.tvCopy = null;
  }
}
