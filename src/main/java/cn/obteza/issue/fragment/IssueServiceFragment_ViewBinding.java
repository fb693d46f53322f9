/*
 * Connects IssueServiceFragment to its layout. The constructor looks up each required view in
 * source, assigns it to the fragment's fields, and sends clicks on six tappable views to the
 * fragment's onClick through debouncing listeners. Those tappable views are kept here so unbind
 * can detach their listeners. unbind then clears every field and may run only once.
 */
package cn.obteza.issue.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class IssueServiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws IllegalStateException.
   */
  private IssueServiceFragment target;

  /**
   * The click-source views are kept only so unbind can remove their listeners.
   */
  private View serviceTypeView;

  private View resDataView;

  private View addressView;

  private View openUserCheckView;

  private View lookUserView;

  private View getServiceView;

  public IssueServiceFragment_ViewBinding(final IssueServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_check_service_type, "field 'll_check_service_type' and method 'onClick'");
    target.ll_check_service_type = Utils.castView(view, R.id.ll_check_service_type, "field 'll_check_service_type'", LinearLayout.class);
    serviceTypeView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one call and receive no listener.
    target.tv_check_type = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'tv_check_type'", TextView.class);
    target.et_issue_value = Utils.findRequiredViewAsType(source, R.id.et_issue_value, "field 'et_issue_value'", EditText.class);
    target.rl_check_group = Utils.findRequiredViewAsType(source, R.id.rl_check_group, "field 'rl_check_group'", RelativeLayout.class);
    target.ic_check_img = Utils.findRequiredViewAsType(source, R.id.ic_check_img, "field 'ic_check_img'", ImageView.class);
    target.tv_check_photo_num = Utils.findRequiredViewAsType(source, R.id.tv_check_photo_num, "field 'tv_check_photo_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_res_data, "field 'tv_check_res_data' and method 'onClick'");
    target.tv_check_res_data = Utils.castView(view, R.id.tv_check_res_data, "field 'tv_check_res_data'", TextView.class);
    resDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_address, "field 'll_check_address' and method 'onClick'");
    target.ll_check_address = Utils.castView(view, R.id.ll_check_address, "field 'll_check_address'", LinearLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_show_address = Utils.findRequiredViewAsType(source, R.id.tv_show_address, "field 'tv_show_address'", TextView.class);
    target.tv_see_type = Utils.findRequiredViewAsType(source, R.id.tv_see_type, "field 'tv_see_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_user_check, "field 'll_open_user_check' and method 'onClick'");
    target.ll_open_user_check = Utils.castView(view, R.id.ll_open_user_check, "field 'll_open_user_check'", LinearLayout.class);
    openUserCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_show_user_check = Utils.findRequiredViewAsType(source, R.id.tv_show_user_check, "field 'tv_show_user_check'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_look_user, "field 'll_check_look_user' and method 'onClick'");
    target.ll_check_look_user = Utils.castView(view, R.id.ll_check_look_user, "field 'll_check_look_user'", LinearLayout.class);
    lookUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: no fragment field receives this view, so getServiceView is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.iv_get_service, "method 'onClick'");
    getServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IssueServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the fragment's setFormData skips its refresh because
    // ic_check_img is null.
    target.ll_check_service_type = null;
    target.tv_check_type = null;
    target.et_issue_value = null;
    target.rl_check_group = null;
    target.ic_check_img = null;
    target.tv_check_photo_num = null;
    target.tv_check_res_data = null;
    target.ll_check_address = null;
    target.tv_show_address = null;
    target.tv_see_type = null;
    target.ll_open_user_check = null;
    target.tv_show_user_check = null;
    target.ll_check_look_user = null;

    // Removing the listeners stops taps on views that are still attached from reaching the
    // fragment after unbinding.
    serviceTypeView.setOnClickListener(null);
    serviceTypeView = null;
    resDataView.setOnClickListener(null);
    resDataView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    openUserCheckView.setOnClickListener(null);
    openUserCheckView = null;
    lookUserView.setOnClickListener(null);
    lookUserView = null;
    getServiceView.setOnClickListener(null);
    getServiceView = null;
  }
}
