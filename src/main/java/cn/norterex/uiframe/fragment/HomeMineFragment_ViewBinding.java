/*
 * Connects a HomeMineFragment to the views of its inflated layout through ButterKnife's Utils
 * helpers. The constructor looks up each id under source, checks its widget type and stores it in
 * a field of the fragment. For fifteen of those views it also installs a debouncing click listener
 * that forwards to the fragment's checkLoginClick or onClick. Those fifteen views are kept in this
 * object's own fields, because unbind needs them to detach the listeners after it has nulled every
 * view field on the fragment. unbind may succeed only once per binding.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class HomeMineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected and rejected.
   */
  private HomeMineFragment target;

  /**
   * Each View field from here down holds a view that received a click listener, so unbind can call
   * setOnClickListener(null) on it. Views bound without a listener get no field in this class.
   */
  private View llLeftMenuMainView;

  private View tvAuthStateView;

  private View tvZanView;

  private View tvFlowerView;

  private View tvFanView;

  private View tvNameView;

  private View ivBackView;

  private View llEditInfoView;

  private View rlTabVideoView;

  private View rlTabLikeView;

  private View btnLogoutView;

  private View llWalletView;

  private View llIntegralView;

  private View ivSettingView;

  private View ivShareView;

  /**
   * Every lookup uses the findRequired helpers, which throw IllegalStateException when the id is
   * absent from source, with the quoted description in the message. castView throws the same way
   * when the view is not of the requested class. A layout missing any of these ids, or using a
   * different widget type, therefore fails in this constructor rather than with a later
   * NullPointerException.
   */
  public HomeMineFragment_ViewBinding(HomeMineFragment target, View source) {
    this.target = target;

    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
    target.drawer_view = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawer_view'", DrawerLayout.class);
    // view is reused for each id that also gets a listener. It is found once as a plain View,
    // castView checks its type for the fragment field, and the same reference is saved for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_left_menu_main, "field 'll_left_menu_main' and method 'checkLoginClick'");
    target.ll_left_menu_main = Utils.castView(view, R.id.ll_left_menu_main, "field 'll_left_menu_main'", LinearLayout.class);
    llLeftMenuMainView = view;
    // DebouncingOnClickListener forwards clicks to doClick but drops further clicks until a posted
    // runnable re-enables it, so a rapid double tap reaches the handler once. The anonymous class
    // captures the constructor's target parameter, not this.target, so nulling the field in unbind
    // does not disconnect it; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Twelve of the fifteen listeners call checkLoginClick with the clicked view. Only
        // iv_back, rl_tab_video and rl_tab_like call onClick instead.
        target.checkLoginClick(p0);
      }
    });
    target.ll_left_menu_content = Utils.findRequiredViewAsType(source, R.id.ll_left_menu_content, "field 'll_left_menu_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_state, "field 'tv_auth_state' and method 'checkLoginClick'");
    target.tv_auth_state = Utils.castView(view, R.id.tv_auth_state, "field 'tv_auth_state'", TextView.class);
    tvAuthStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_num_credit = Utils.findRequiredViewAsType(source, R.id.tv_num_credit, "field 'tv_num_credit'", TextView.class);
    target.tv_num_service = Utils.findRequiredViewAsType(source, R.id.tv_num_service, "field 'tv_num_service'", TextView.class);
    target.tv_num_commit_good = Utils.findRequiredViewAsType(source, R.id.tv_num_commit_good, "field 'tv_num_commit_good'", TextView.class);
    target.tv_num_commit_no_good = Utils.findRequiredViewAsType(source, R.id.tv_num_commit_no_good, "field 'tv_num_commit_no_good'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvZan, "field 'tvZan' and method 'checkLoginClick'");
    target.tvZan = Utils.castView(view, R.id.tvZan, "field 'tvZan'", TextView.class);
    tvZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFlower, "field 'tvFlower' and method 'checkLoginClick'");
    target.tvFlower = Utils.castView(view, R.id.tvFlower, "field 'tvFlower'", TextView.class);
    tvFlowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFan, "field 'tvFan' and method 'checkLoginClick'");
    target.tvFan = Utils.castView(view, R.id.tvFan, "field 'tvFan'", TextView.class);
    tvFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    target.radiusImage = Utils.findRequiredViewAsType(source, R.id.radiusImage, "field 'radiusImage'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'checkLoginClick'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.ll_bottom_title = Utils.findRequiredViewAsType(source, R.id.ll_bottom_title, "field 'll_bottom_title'", LinearLayout.class);
    // Field names and ids do not always match, as with viewPager and view_pager here or
    // tvPerfectprogress and tv_Perfect_progress below. Renaming a layout id means changing the
    // R.id in this call, not the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvOneIndicator = Utils.findRequiredViewAsType(source, R.id.tvOneIndicator, "field 'tvOneIndicator'", TextView.class);
    // viewOneIndicator and viewTwoIndicator use findRequiredView with no type, so any View
    // subclass in the layout is accepted for them.
    target.viewOneIndicator = Utils.findRequiredView(source, R.id.viewOneIndicator, "field 'viewOneIndicator'");
    target.tvTwoIndicator = Utils.findRequiredViewAsType(source, R.id.tvTwoIndicator, "field 'tvTwoIndicator'", TextView.class);
    target.viewTwoIndicator = Utils.findRequiredView(source, R.id.viewTwoIndicator, "field 'viewTwoIndicator'");
    target.tv_wallet_num = Utils.findRequiredViewAsType(source, R.id.tv_wallet_num, "field 'tv_wallet_num'", TextView.class);
    target.tv_integral_num = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tv_integral_num'", TextView.class);
    // First of the three views routed to onClick rather than checkLoginClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_info, "field 'll_edit_info' and method 'checkLoginClick'");
    target.ll_edit_info = Utils.castView(view, R.id.ll_edit_info, "field 'll_edit_info'", LinearLayout.class);
    llEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
    target.tvPerfectprogress = Utils.findRequiredViewAsType(source, R.id.tv_Perfect_progress, "field 'tvPerfectprogress'", TextView.class);
    target.ll_contact_user = Utils.findRequiredViewAsType(source, R.id.ll_contact_user, "field 'll_contact_user'", LinearLayout.class);
    target.cd_follow = Utils.findRequiredViewAsType(source, R.id.cd_follow, "field 'cd_follow'", CardView.class);
    target.tv_follow_text = Utils.findRequiredViewAsType(source, R.id.tv_follow_text, "field 'tv_follow_text'", TextView.class);
    target.cd_to_im = Utils.findRequiredViewAsType(source, R.id.cd_to_im, "field 'cd_to_im'", CardView.class);
    // From here on the views get a listener but no fragment field. The fragment sees them only as
    // the argument passed to its handler, and only this object's field keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.rl_tab_video, "method 'onClick'");
    rlTabVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_like, "method 'onClick'");
    rlTabLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'checkLoginClick'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'checkLoginClick'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'checkLoginClick'");
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'checkLoginClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'checkLoginClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLoginClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared, so the rest of the method can still
    // reach the fragment, while any later call sees null and throws "Bindings already cleared.".
    HomeMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment view field the constructor set, so the fragment keeps no reference to
    // this view tree; a new binding fills them again.
    target.rlTop = null;
    target.rl_top_bar = null;
    target.drawer_view = null;
    target.ll_left_menu_main = null;
    target.ll_left_menu_content = null;
    target.tv_auth_state = null;
    target.tv_user_id = null;
    target.tv_num_credit = null;
    target.tv_num_service = null;
    target.tv_num_commit_good = null;
    target.tv_num_commit_no_good = null;
    target.tvZan = null;
    target.tvFlower = null;
    target.tvFan = null;
    target.radiusImage = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvInfo = null;
    target.ll_bottom_title = null;
    target.viewPager = null;
    target.tvOneIndicator = null;
    target.viewOneIndicator = null;
    target.tvTwoIndicator = null;
    target.viewTwoIndicator = null;
    target.tv_wallet_num = null;
    target.tv_integral_num = null;
    target.iv_back = null;
    target.ll_edit_info = null;
    target.ll_account = null;
    target.tvPerfectprogress = null;
    target.ll_contact_user = null;
    target.cd_follow = null;
    target.tv_follow_text = null;
    target.cd_to_im = null;

    // Each listener is removed before its field is cleared, since these fields are the only
    // references this class has to views such as rl_tab_video. Without this, those views would
    // keep calling into the fragment captured in the constructor.
    llLeftMenuMainView.setOnClickListener(null);
    llLeftMenuMainView = null;
    tvAuthStateView.setOnClickListener(null);
    tvAuthStateView = null;
    tvZanView.setOnClickListener(null);
    tvZanView = null;
    tvFlowerView.setOnClickListener(null);
    tvFlowerView = null;
    tvFanView.setOnClickListener(null);
    tvFanView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llEditInfoView.setOnClickListener(null);
    llEditInfoView = null;
    rlTabVideoView.setOnClickListener(null);
    rlTabVideoView = null;
    rlTabLikeView.setOnClickListener(null);
    rlTabLikeView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
