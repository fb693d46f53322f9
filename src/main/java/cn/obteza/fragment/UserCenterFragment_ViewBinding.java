/*
 * Connects UserCenterFragment's fields to the views of an inflated layout and sends clicks on
 * seven of those views to the fragment's single onClick method. The constructor looks up each view
 * by id in source and stores it in the fragment. For each clickable view it also keeps a private
 * reference, so unbind can detach that view's listener later. unbind reverses this work once: it
 * clears every field it set in the fragment, removes the click listeners and drops its own link to
 * the fragment.
 */
package cn.obteza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.norterex.uiframe.ui.view.DiyStyleTextView;

import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings have
   * already been released.
   */
  private UserCenterFragment target;

  /**
   * These are kept apart from the fragment's fields because unbind nulls those fields first and
   * still needs these views to remove their listeners.
   */
  private View ivBackClickView;
  private View tvZanClickView;
  private View tvFlowerClickView;
  private View tvFanClickView;
  private View tvPushClickView;
  private View tvNameClickView;
  private View llFlowClickView;

  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout that lacks any of these views cannot be bound silently.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    // ivBack is stored as a plain View without a cast, so a view of any type under this id is
    // accepted; the text names both the field and the method for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = view;
    ivBackClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. doClick
    // passes the clicked view on, so the fragment's one onClick can tell the seven sources apart
    // by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZan, "field 'tvZan' and method 'onClick'");
    // The view found just above is checked to be a DiyStyleTextView and cast to it; a view of
    // another type under this id throws.
    target.tvZan = Utils.castView(view, R.id.tvZan, "field 'tvZan'", DiyStyleTextView.class);
    tvZanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFlower, "field 'tvFlower' and method 'onClick'");
    target.tvFlower = Utils.castView(view, R.id.tvFlower, "field 'tvFlower'", DiyStyleTextView.class);
    tvFlowerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFan, "field 'tvFan' and method 'onClick'");
    target.tvFan = Utils.castView(view, R.id.tvFan, "field 'tvFan'", DiyStyleTextView.class);
    tvFanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPush, "field 'tvPush' and method 'onClick'");
    target.tvPush = Utils.castView(view, R.id.tvPush, "field 'tvPush'", DiyStyleTextView.class);
    tvPushClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radiusImage = Utils.findRequiredViewAsType(source, R.id.radiusImage, "field 'radiusImage'", RadiusImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    // vMember, ivFlow and the two indicator views are kept as plain Views, so their types in the
    // layout are not checked.
    target.vMember = Utils.findRequiredView(source, R.id.vMember, "field 'vMember'");
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFlow, "field 'llFlow' and method 'onClick'");
    target.llFlow = view;
    llFlowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tvFlow, "field 'tvFlow'", TextView.class);
    target.ivFlow = Utils.findRequiredView(source, R.id.ivFlow, "field 'ivFlow'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvOneIndicator = Utils.findRequiredViewAsType(source, R.id.tvOneIndicator, "field 'tvOneIndicator'", TextView.class);
    target.viewOneIndicator = Utils.findRequiredView(source, R.id.viewOneIndicator, "field 'viewOneIndicator'");
    target.tvTwoIndicator = Utils.findRequiredViewAsType(source, R.id.tvTwoIndicator, "field 'tvTwoIndicator'", TextView.class);
    target.viewTwoIndicator = Utils.findRequiredView(source, R.id.viewTwoIndicator, "field 'viewTwoIndicator'");
    target.tabOne = Utils.findRequiredViewAsType(source, R.id.tabOne, "field 'tabOne'", RelativeLayout.class);
    target.tabTwo = Utils.findRequiredViewAsType(source, R.id.tabTwo, "field 'tabTwo'", RelativeLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
    target.ll_msg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second call finds target already null and throws, because the first call released the
    // fields and the listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views, so the views can be collected even if the
    // fragment object outlives its layout.
    target.rlTop = null;
    target.ivBack = null;
    target.tvZan = null;
    target.tvFlower = null;
    target.tvFan = null;
    target.tvPush = null;
    target.radiusImage = null;
    target.ivCover = null;
    target.tvMember = null;
    target.vMember = null;
    target.tvName = null;
    target.tvInfo = null;
    target.llFlow = null;
    target.tvFlow = null;
    target.ivFlow = null;
    target.viewPager = null;
    target.tvOneIndicator = null;
    target.viewOneIndicator = null;
    target.tvTwoIndicator = null;
    target.viewTwoIndicator = null;
    target.tabOne = null;
    target.tabTwo = null;
    target.tvGender = null;
    target.ivGender = null;
    target.ll_msg = null;

    // Listeners are removed through the private copies, because the fragment fields were nulled
    // just above; each anonymous listener holds the fragment, so a listener left attached would
    // keep the fragment reachable from its view.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvZanClickView.setOnClickListener(null);
    tvZanClickView = null;
    tvFlowerClickView.setOnClickListener(null);
    tvFlowerClickView = null;
    tvFanClickView.setOnClickListener(null);
    tvFanClickView = null;
    tvPushClickView.setOnClickListener(null);
    tvPushClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    llFlowClickView.setOnClickListener(null);
    llFlowClickView = null;
  }
}
