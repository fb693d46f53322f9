/*
 * Connects each view field of a reply row holder to its child view in an inflated reply row, and
 * clears the fields on unbind. The scheme matches the top-level comment binding, but there is no
 * sub-comment view and the content field is typed as DiyStyleTextView.
 */
package cn.norterex.uiframe.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.norterex.uiframe.ui.view.DiyStyleTextView;

public class CommitSubAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CommitSubAdapter.MyViewHolder target;

  public CommitSubAdapter$MyViewHolder_ViewBinding(CommitSubAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The content view must be a DiyStyleTextView because the adapter calls its colour-config
    // method; a plain TextView with this id fails the type check here.
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", DiyStyleTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.ivZanState = Utils.findRequiredViewAsType(source, R.id.ivZanState, "field 'ivZanState'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    // Only presence is checked for ll_zan, since it is held as a plain View.
    target.ll_zan = Utils.findRequiredView(source, R.id.ll_zan, "field 'll_zan'");
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    CommitSubAdapter.MyViewHolder target = this.target;
    // Clearing twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContext = null;
    target.tvTime = null;
    target.iv_icon = null;
    target.ivZanState = null;
    target.tvZanNum = null;
    target.ll_zan = null;
    target.tvAuthor = null;
  }
}
