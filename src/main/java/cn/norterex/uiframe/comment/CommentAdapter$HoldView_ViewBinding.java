/*
 * Connects each view field of a top-level comment row holder to the matching child view of an
 * inflated row, and later clears those links. The constructor looks up every id in the source view
 * and checks it against the field's type. unbind drops the target and nulls every field.
 */
package cn.norterex.uiframe.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class CommentAdapter$HoldView_ViewBinding implements Unbinder {
  private CommentAdapter.HoldView target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view has another
   * type, so the row layout must contain all nine ids.
   */
  public CommentAdapter$HoldView_ViewBinding(CommentAdapter.HoldView target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.subCommentView = Utils.findRequiredViewAsType(source, R.id.subCommentView, "field 'subCommentView'", SubCommentView.class);
    target.ivZanState = Utils.findRequiredViewAsType(source, R.id.ivZanState, "field 'ivZanState'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    // ll_zan is kept as a plain View, so only its presence is required and no type is checked.
    target.ll_zan = Utils.findRequiredView(source, R.id.ll_zan, "field 'll_zan'");
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.HoldView target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContext = null;
    target.tvTime = null;
    target.iv_icon = null;
    target.subCommentView = null;
    target.ivZanState = null;
    target.tvZanNum = null;
    target.ll_zan = null;
    target.tvAuthor = null;
  }
}
