/*
 * Fills SystemMsgFragment's five view fields from the inflated layout by id and clears them on
 * unbind. Each lookup is required, so a missing id or a wrong view type throws at bind time rather
 * than later in initViews. The field back is bound to ivBack and title to tvTitle.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMsgFragment_ViewBinding implements Unbinder {
  private SystemMsgFragment target;

  @UiThread
  public SystemMsgFragment_ViewBinding(SystemMsgFragment target, View source) {
    this.target = target;

    target.smartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'smartFreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgFragment target = this.target;
    // Prevents a double unbind; target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the fragment object itself lives
    // on.
    target.smartFreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.back = null;
    target.title = null;
  }
}
