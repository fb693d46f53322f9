/*
 * Connects the views of the comment dialog's layout to fields of a CommentDialog, then releases
 * them. The constructor looks up each view by resource id inside the given source view and stores
 * it on the target. unbind clears the same fields and drops the target reference, so it can
 * succeed only once after construction.
 */
package cn.norterex.uiframe.comment.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.norterex.uiframe.ui.view.DiyStyleEditText;

public class CommentDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private CommentDialog target;

  /**
   * Every lookup here is required: findRequiredView fails if the id is not found under source, and
   * the AsType variant also checks the view's class. The quoted field name is used in the error
   * message.
   */
  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    this.target = target;

    target.recyclerViewCommit = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommit, "field 'recyclerViewCommit'", RecyclerView.class);
    target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
    // These lookups keep the plain View type with no cast, so any view class found under that id
    // is accepted.
    target.tv_send = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.iv_at = Utils.findRequiredView(source, R.id.iv_at, "field 'iv_at'");
    target.iv_face = Utils.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", RelativeLayout.class);
    target.commit = Utils.findRequiredView(source, R.id.commit, "field 'commit'");
    target.tv_shape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tv_shape'", TextView.class);
    target.tv_shape2 = Utils.findRequiredViewAsType(source, R.id.tv_shape2, "field 'tv_shape2'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", DiyStyleEditText.class);
    target.et_content_clear = Utils.findRequiredView(source, R.id.et_content_clear, "field 'et_content_clear'");
    target.all_comment = Utils.findRequiredViewAsType(source, R.id.all_comment, "field 'all_comment'", TextView.class);
    // The fl_emoji field is bound from the id fl, not an id that matches the field name.
    target.fl_emoji = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl_emoji'", FrameLayout.class);
    target.iv_at_bd = Utils.findRequiredViewAsType(source, R.id.iv_at_bd, "field 'iv_at_bd'", ImageView.class);
    target.iv_face_bd = Utils.findRequiredViewAsType(source, R.id.iv_face_bd, "field 'iv_face_bd'", ImageView.class);
    target.atList = Utils.findRequiredViewAsType(source, R.id.atList, "field 'atList'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentDialog target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the dialog from holding these views after unbind.
    target.recyclerViewCommit = null;
    target.tv_context = null;
    target.tv_send = null;
    target.iv_at = null;
    target.iv_face = null;
    target.rl_bottom = null;
    target.bottomView = null;
    target.commit = null;
    target.tv_shape = null;
    target.tv_shape2 = null;
    target.ll_cancel = null;
    target.et_context = null;
    target.et_content_clear = null;
    target.all_comment = null;
    target.fl_emoji = null;
    target.iv_at_bd = null;
    target.iv_face_bd = null;
    target.atList = null;
    target.recyclerView = null;
  }
}
