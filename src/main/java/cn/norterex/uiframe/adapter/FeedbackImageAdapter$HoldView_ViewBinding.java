/*
 * Connects a FeedbackImageAdapter.HoldView to its item view. The constructor finds the four child
 * views by id and assigns them to the holder's fields, failing if a required view is missing or of
 * the wrong type. unbind sets those fields and the stored holder back to null.
 */
package cn.norterex.uiframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class FeedbackImageAdapter$HoldView_ViewBinding implements Unbinder {
  private FeedbackImageAdapter.HoldView target;

  public FeedbackImageAdapter$HoldView_ViewBinding(FeedbackImageAdapter.HoldView target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.flImage = Utils.findRequiredView(source, R.id.flImage, "field 'flImage'");
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackImageAdapter.HoldView target = this.target;
    // The first unbind clears target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivAdd = null;
    target.flImage = null;
    target.tv_delete = null;
  }
}
