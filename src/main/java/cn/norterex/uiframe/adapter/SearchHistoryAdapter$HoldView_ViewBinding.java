/*
 * Connects SearchHistoryAdapter.HoldView's tvRecord field to the tv_record view, failing if that
 * view is missing. unbind nulls the field and throws if the bindings were already cleared.
 */
package cn.norterex.uiframe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class SearchHistoryAdapter$HoldView_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.HoldView target;

  public SearchHistoryAdapter$HoldView_ViewBinding(SearchHistoryAdapter.HoldView target,
      View source) {
    this.target = target;

    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryAdapter.HoldView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecord = null;
  }
}
