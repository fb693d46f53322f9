/*
 * Binds FollowItemFragment's five view fields from an inflated layout and clears them on unbind;
 * it sets no listeners. Each lookup throws if its id is missing or if the view has the wrong type.
 */
package cn.obteza.fragment.like;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowItemFragment_ViewBinding implements Unbinder {
  private FollowItemFragment target;

  public FollowItemFragment_ViewBinding(FollowItemFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search_name = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'et_search_name'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_page_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the null check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.ll_search = null;
    target.et_search_name = null;
    target.recyclerView = null;
    target.ll_empty = null;
  }
}
