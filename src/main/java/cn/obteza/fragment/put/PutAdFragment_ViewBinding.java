package cn.obteza.fragment.put;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

/**
 * Binds the placement form's views into PutAdFragment and routes the pay types, the community
 * row and the submit button to its onClick(View).
 */
public class PutAdFragment_ViewBinding implements Unbinder {
  private static final int[] CLICKS = {R.id.ll_pay_wx, R.id.ll_pay_zfb, R.id.ll_pay_ye, R.id.cv_address, R.id.tv_submit};

  private PutAdFragment target;

  private final View[] clicks = new View[CLICKS.length];

  public PutAdFragment_ViewBinding(final PutAdFragment target, View source) {
    this.target = target;

    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_video_user = Utils.findRequiredViewAsType(source, R.id.tv_video_user, "field 'tv_video_user'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.iv_check_wx = Utils.findRequiredViewAsType(source, R.id.iv_check_wx, "field 'iv_check_wx'", ImageView.class);
    target.iv_check_zfb = Utils.findRequiredViewAsType(source, R.id.iv_check_zfb, "field 'iv_check_zfb'", ImageView.class);
    target.iv_check_ye = Utils.findRequiredViewAsType(source, R.id.iv_check_ye, "field 'iv_check_ye'", ImageView.class);
    target.sv_open_users = Utils.findRequiredViewAsType(source, R.id.sv_open_users, "field 'sv_open_users'", ViewPager.class);
    target.ll_time_tags = Utils.findRequiredViewAsType(source, R.id.ll_time_tags, "field 'll_time_tags'", LinearLayout.class);
    target.ll_time_check = Utils.findRequiredViewAsType(source, R.id.ll_time_check, "field 'll_time_check'", LinearLayout.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.tv_up_info = Utils.findRequiredViewAsType(source, R.id.tv_up_info, "field 'tv_up_info'", TextView.class);
    for (int i = 0; i < CLICKS.length; i++) {
      clicks[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clicks[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PutAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video_cover = null;
    target.tv_video_title = null;
    target.tv_video_user = null;
    target.tv_province = null;
    target.iv_check_wx = null;
    target.iv_check_zfb = null;
    target.iv_check_ye = null;
    target.sv_open_users = null;
    target.ll_time_tags = null;
    target.ll_time_check = null;
    target.tv_pay_money = null;
    target.tv_up_info = null;

    for (int i = 0; i < clicks.length; i++) {
      clicks[i].setOnClickListener(null);
      clicks[i] = null;
    }
  }
}
