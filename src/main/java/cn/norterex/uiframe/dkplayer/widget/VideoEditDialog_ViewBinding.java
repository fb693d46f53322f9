/*
 * Butter Knife binding for VideoEditDialog. The constructor finds six required views in the source
 * view by id, checks each against its expected class, and writes them into the dialog's
 * package-visible fields. A missing id or wrong type stops with an exception. unbind clears all
 * six fields and drops the target, so a second call throws IllegalStateException.
 */
package cn.norterex.uiframe.dkplayer.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class VideoEditDialog_ViewBinding implements Unbinder {
  private VideoEditDialog target;

  public VideoEditDialog_ViewBinding(VideoEditDialog target, View source) {
    this.target = target;

    // Lookups run in field order, so the first failing lookup throws before any later field is
    // assigned.
    target.llVideoUpdown = Utils.findRequiredViewAsType(source, R.id.ll_video_updown, "field 'llVideoUpdown'", LinearLayout.class);
    target.llVideoSave = Utils.findRequiredViewAsType(source, R.id.ll_video_save, "field 'llVideoSave'", LinearLayout.class);
    target.llVideoDelete = Utils.findRequiredViewAsType(source, R.id.ll_video_delete, "field 'llVideoDelete'", LinearLayout.class);
    target.llVideoShare = Utils.findRequiredViewAsType(source, R.id.ll_video_share, "field 'llVideoShare'", LinearLayout.class);
    target.ivUpdown = Utils.findRequiredViewAsType(source, R.id.iv_updown, "field 'ivUpdown'", ImageView.class);
    target.tvUpdown = Utils.findRequiredViewAsType(source, R.id.tv_updown, "field 'tvUpdown'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llVideoUpdown = null;
    target.llVideoSave = null;
    target.llVideoDelete = null;
    target.llVideoShare = null;
    target.ivUpdown = null;
    target.tvUpdown = null;
  }
}
