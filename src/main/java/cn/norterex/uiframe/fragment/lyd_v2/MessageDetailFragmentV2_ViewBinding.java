/*
 * Binds MessageDetailFragmentV2's three text views by id when the layout is created. unbind clears
 * them once, and a second call throws.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class MessageDetailFragmentV2_ViewBinding implements Unbinder {
  private MessageDetailFragmentV2 target;

  public MessageDetailFragmentV2_ViewBinding(MessageDetailFragmentV2 target, View source) {
    this.target = target;

    // A required lookup fails at once if the layout lacks the id or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailFragmentV2 target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
