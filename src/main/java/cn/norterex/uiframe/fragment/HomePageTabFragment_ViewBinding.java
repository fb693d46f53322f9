/*
 * Connects a HomePageTabFragment to its layout. The constructor fills seven view fields of the
 * fragment and installs debouncing click listeners on four views, each calling the fragment's
 * onClick, where the clicked view's id picks the action. tv_sameCity and tv_recommend are both
 * fields and click targets; iv_to_scan and iv_search are click targets only. unbind clears the
 * fragment's fields, removes the four listeners and throws if called a second time.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class HomePageTabFragment_ViewBinding implements Unbinder {
  private HomePageTabFragment target;

  /**
   * These four fields hold the views that received a listener, stored so unbind can detach them.
   */
  private View tvSameCityView;

  private View tvRecommendView;

  private View ivToScanView;

  private View ivSearchView;

  /**
   * A missing id, or a view of the wrong type, makes the findRequired and castView helpers throw
   * IllegalStateException, so the layout must provide all nine ids used here.
   */
  public HomePageTabFragment_ViewBinding(HomePageTabFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rl_sameCity = Utils.findRequiredViewAsType(source, R.id.rl_sameCity, "field 'rl_sameCity'", RelativeLayout.class);
    target.rl_recommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rl_recommend'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sameCity, "field 'tv_sameCity' and method 'onClick'");
    target.tv_sameCity = Utils.castView(view, R.id.tv_sameCity, "field 'tv_sameCity'", TextView.class);
    tvSameCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tv_recommend' and method 'onClick'");
    target.tv_recommend = Utils.castView(view, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bar_sameCity = Utils.findRequiredView(source, R.id.bar_sameCity, "field 'bar_sameCity'");
    target.bar_recommend = Utils.findRequiredView(source, R.id.bar_recommend, "field 'bar_recommend'");
    // iv_to_scan and iv_search get no fragment field; the fragment sees them only as the argument
    // to onClick.
    view = Utils.findRequiredView(source, R.id.iv_to_scan, "method 'onClick'");
    ivToScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageTabFragment target = this.target;
    // target was copied to a local, and the field is cleared next, so a second unbind reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rl_sameCity = null;
    target.rl_recommend = null;
    target.tv_sameCity = null;
    target.tv_recommend = null;
    target.bar_sameCity = null;
    target.bar_recommend = null;

    // Removing the listeners is what detaches the fragment, because each listener holds the
    // fragment captured in the constructor, not this.target.
    tvSameCityView.setOnClickListener(null);
    tvSameCityView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    ivToScanView.setOnClickListener(null);
    ivToScanView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
