/*
 * Wires MineVideoFragment's refresh layout, grid and empty view into its fields, and later sets
 * them back to null. The constructor must run first, and unbind may then run only once.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class MineVideoFragment_ViewBinding implements Unbinder {
  private MineVideoFragment target;

  public MineVideoFragment_ViewBinding(MineVideoFragment target, View source) {
    this.target = target;

    // A missing view, or one that is not of the given class, throws here, naming the field.
    target.smartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'smartFreshLayout'", AppRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tvEmpty is typed as a plain View, so it is looked up without a cast.
    target.tvEmpty = Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
  }

  @Override
  public void unbind() {
    MineVideoFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartFreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
