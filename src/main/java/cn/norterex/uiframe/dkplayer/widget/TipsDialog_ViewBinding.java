/*
 * Butter Knife binding for TipsDialog. The constructor finds both required TextViews in the source
 * view by id and stores them in the dialog's fields. A missing id or a wrong type throws before
 * binding finishes. unbind clears the fields and the target, so a second call throws
 * IllegalStateException.
 */
package cn.norterex.uiframe.dkplayer.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  public TipsDialog_ViewBinding(TipsDialog target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTipsSecond = Utils.findRequiredViewAsType(source, R.id.tv_tips_second, "field 'tvTipsSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    TipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvTipsSecond = null;
  }
}
