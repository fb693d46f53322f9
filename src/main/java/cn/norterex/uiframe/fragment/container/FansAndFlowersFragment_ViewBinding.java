/*
 * ButterKnife binder for FansAndFlowersFragment. The constructor looks up the refresh layout, the
 * list and the two empty-state views in the inflated source view, stores them in the fragment's
 * fields, and routes ivBack clicks to onClick. unbind clears those fields and the click listener.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FansAndFlowersFragment_ViewBinding implements Unbinder {
  private FansAndFlowersFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View ivBackView;

  public FansAndFlowersFragment_ViewBinding(FansAndFlowersFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view has another type, so the layout
    // must contain all of these views.
    target.smartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'smartFreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    View view;

    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FansAndFlowersFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartFreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.ivEmpty = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
