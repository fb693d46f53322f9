/*
 * Butter Knife binding for VideoDeleteDialog. The constructor looks up the delete and cancel
 * TextViews in the source view, and a missing id or wrong type throws. unbind nulls both fields
 * and the target, so calling it twice throws IllegalStateException.
 */
package cn.norterex.uiframe.dkplayer.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class VideoDeleteDialog_ViewBinding implements Unbinder {
  private VideoDeleteDialog target;

  public VideoDeleteDialog_ViewBinding(VideoDeleteDialog target, View source) {
    this.target = target;

    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.tvCancel = null;
  }
}
