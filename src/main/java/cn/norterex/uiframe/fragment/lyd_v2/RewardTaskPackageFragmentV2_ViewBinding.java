/*
 * Connects RewardTaskPackageFragmentV2 to its inflated layout. The constructor looks up the list,
 * the empty hint and the refresh layout by id and stores them in the fragment's fields. It also
 * routes back-view clicks to the fragment's onClick through a debouncing listener. unbind clears
 * those fields and that listener, and clearing recyclerView is what lets the fragment ignore late
 * list replies.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RewardTaskPackageFragmentV2_ViewBinding implements Unbinder {
  private RewardTaskPackageFragmentV2 target;

  private View view2131362484;

  public RewardTaskPackageFragmentV2_ViewBinding(
      final RewardTaskPackageFragmentV2 target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw if the id is missing from source, and the quoted text names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.smart_fresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'smart_fresh_layout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131362484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardTaskPackageFragmentV2 target = this.target;
    // unbind may run only once, because it clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
    target.smart_fresh_layout = null;

    view2131362484.setOnClickListener(null);
    view2131362484 = null;
  }
}
