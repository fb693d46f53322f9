/*
 * Binds InterativeMsgFragment's refresh layout, RecyclerView and empty-hint TextView to views
 * found by id in the given root, and nulls them on unbind.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InterativeMsgFragment_ViewBinding implements Unbinder {
  private InterativeMsgFragment target;

  public InterativeMsgFragment_ViewBinding(InterativeMsgFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw
    // instead of leaving the field null.
    target.smartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'smartFreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    InterativeMsgFragment target = this.target;
    // Clearing the target before nulling the fields makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartFreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
