/*
 * Wires ImproveInfoFragmentV2 to its inflated layout. The constructor looks up eight views by id,
 * stores them in the fragment's fields and gives the clickable ones debouncing listeners that all
 * call the fragment's OnClick. unbind reverses this once: it nulls the fields, detaches the
 * listeners and throws if called again. The constructor must run after the layout exists, since
 * each lookup is required.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class ImproveInfoFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to detect a second call.
   */
  private ImproveInfoFragmentV2 target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  private View backView;

  private View radiusImageView;

  private View rlNikeNameView;

  private View rlInfoView;

  private View rlSexView;

  private View rlAddressView;

  private View llSchoolView;

  private View llHomeHeadBgView;

  public ImproveInfoFragmentV2_ViewBinding(final ImproveInfoFragmentV2 target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    // castView checks that the found view really is an ImageView before it is assigned.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, then forwards the view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views used only for display are found and cast, and they get no listener.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.tvNikeName = Utils.findRequiredViewAsType(source, R.id.tvNikeName, "field 'tvNikeName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radiusImage, "field 'radiusImage' and method 'OnClick'");
    target.radiusImage = Utils.castView(view, R.id.radiusImage, "field 'radiusImage'", RadiusImageView.class);
    radiusImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Rows that only handle clicks are not stored on the fragment, only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rlNikeName, "method 'OnClick'");
    rlNikeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlInfo, "method 'OnClick'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSex, "method 'OnClick'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAddress, "method 'OnClick'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'OnClick'");
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_head_bg, "method 'OnClick'");
    llHomeHeadBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImproveInfoFragmentV2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the bindings as released before the fields are nulled.
    this.target = null;

    target.back = null;
    target.titleView = null;
    target.tvNikeName = null;
    target.tvInfo = null;
    target.tvSex = null;
    target.tvAddress = null;
    target.tv_school = null;
    target.radiusImage = null;

    // Each listener captures the fragment, so detaching it stops the views from keeping the
    // fragment alive.
    backView.setOnClickListener(null);
    backView = null;
    radiusImageView.setOnClickListener(null);
    radiusImageView = null;
    rlNikeNameView.setOnClickListener(null);
    rlNikeNameView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
    llHomeHeadBgView.setOnClickListener(null);
    llHomeHeadBgView = null;
  }
}
