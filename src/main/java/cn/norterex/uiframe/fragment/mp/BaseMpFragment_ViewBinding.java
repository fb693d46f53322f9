/*
 * Connects a BaseMpFragment to its layout: it finds the RecyclerView with id rv and the
 * SmartRefreshLayout with id smart_refresh and stores them in the fragment. A missing or wrongly
 * typed view throws during construction.
 */
package cn.norterex.uiframe.fragment.mp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseMpFragment_ViewBinding implements Unbinder {
  private BaseMpFragment target;

  public BaseMpFragment_ViewBinding(BaseMpFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseMpFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
