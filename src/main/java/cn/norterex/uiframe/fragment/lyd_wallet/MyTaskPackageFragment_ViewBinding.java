/*
 * Fills the fragment's three view fields from its root view when constructed with the fragment and
 * that view, and sets them back to null in unbind. Each lookup is required, so a layout missing
 * one of the ids fails at bind time. unbind works only once: a second call throws
 * IllegalStateException because target is already null.
 */
package cn.norterex.uiframe.fragment.lyd_wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTaskPackageFragment_ViewBinding implements Unbinder {
  private MyTaskPackageFragment target;

  public MyTaskPackageFragment_ViewBinding(MyTaskPackageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.smart_fresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'smart_fresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyTaskPackageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
    target.smart_fresh_layout = null;
  }
}
