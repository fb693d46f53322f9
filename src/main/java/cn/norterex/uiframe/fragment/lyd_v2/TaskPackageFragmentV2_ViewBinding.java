/*
 * Connects TaskPackageFragmentV2's annotated fields and click methods to the views under a given
 * root. The constructor looks up each view by id and fails, quoting the description string, if a
 * required view is missing or of the wrong type. It wraps each clickable view in a
 * DebouncingOnClickListener that forwards the click to onClick, onClick2 or onClick3. unbind
 * reverses all of this, clearing the fragment's fields and every listener, and may run only once
 * per binding.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class TaskPackageFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the binding as cleared.
   */
  private TaskPackageFragmentV2 target;

  /**
   * These clickable views are kept only so unbind can detach their listeners.
   */
  private View llRewardTaskView;

  private View ivBackView;

  private View viewShareView;

  private View viewRuleView;

  private View viewGetAllView;

  private View llVitalityView;

  private View llHotView;

  private View llStarsView;

  @UiThread
  public TaskPackageFragmentV2_ViewBinding(final TaskPackageFragmentV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvStarsNumber = Utils.findRequiredViewAsType(source, R.id.tvStarsNumber, "field 'tvStarsNumber'", TextView.class);
    target.tvVitalityNumber = Utils.findRequiredViewAsType(source, R.id.tvVitalityNumber, "field 'tvVitalityNumber'", TextView.class);
    target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tvHotNumber, "field 'tvHotNumber'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab0, "field 'tab0'", Button.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", Button.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", Button.class);
    // llRewardTask is both a field and a click target, so the view is found once, cast to
    // LinearLayout for the field, and given the listener.
    View view = Utils.findRequiredView(source, R.id.llRewardTask, "field 'llRewardTask' and method 'onClick'");
    target.llRewardTask = Utils.castView(view, R.id.llRewardTask, "field 'llRewardTask'", LinearLayout.class);
    llRewardTaskView = view;
    // The debouncing listener ignores a click that comes before the reset posted after the last
    // handled click has run, shared across these listeners; otherwise doClick forwards the view to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Underlines are plain View fields, so no cast is needed.
    target.tabLine0 = Utils.findRequiredView(source, R.id.tabLine0, "field 'tabLine0'");
    target.tabLine1 = Utils.findRequiredView(source, R.id.tabLine1, "field 'tabLine1'");
    target.tabLine2 = Utils.findRequiredView(source, R.id.tabLine2, "field 'tabLine2'");
    // ivBack has no field; it is looked up only for its click method.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewShare, "method 'onClick3'");
    viewShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRule, "method 'onClick3'");
    viewRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3(p0);
      }
    });
    // The claim view's fragment handler adds its own isClicked guard on top of this debounce.
    view = Utils.findRequiredView(source, R.id.viewGetAll, "method 'onClick3'");
    viewGetAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3(p0);
      }
    });
    // The three header rows share onClick2, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.llVitality, "method 'onClick2'");
    llVitalityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHot, "method 'onClick2'");
    llHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStars, "method 'onClick2'");
    llStarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
  }

  /**
   * A second call throws, because target is already null; target is cleared before the fields so
   * any later call sees the cleared state.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskPackageFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStarsNumber = null;
    target.tvVitalityNumber = null;
    target.tvHotNumber = null;
    target.viewPager = null;
    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.llRewardTask = null;
    target.tabLine0 = null;
    target.tabLine1 = null;
    target.tabLine2 = null;

    // Removing the listeners drops each view's hold on its anonymous listener, and through it on
    // the fragment.
    llRewardTaskView.setOnClickListener(null);
    llRewardTaskView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    viewShareView.setOnClickListener(null);
    viewShareView = null;
    viewRuleView.setOnClickListener(null);
    viewRuleView = null;
    viewGetAllView.setOnClickListener(null);
    viewGetAllView = null;
    llVitalityView.setOnClickListener(null);
    llVitalityView = null;
    llHotView.setOnClickListener(null);
    llHotView = null;
    llStarsView.setOnClickListener(null);
    llStarsView = null;
  }
}
