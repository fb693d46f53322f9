/*
 * Binds tv_version and wires the four clickable rows of an AboutUsFragment to its onClick, and
 * detaches them again on unbind. Each row view is kept in a field so unbind can clear its
 * listener.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  private View rlFeedbackView;
  private View rlApplyTextView;
  private View rlLinkWeView;
  private View rlPrivacyPolicyView;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    // One local is reused for each row; the per-row field keeps the reference unbind needs.
    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the previous click has been
    // handled, so a double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apply_text, "method 'onClick'");
    rlApplyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_link_we, "method 'onClick'");
    rlLinkWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacyPolicy, "method 'onClick'");
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;

    // Clearing each listener drops the anonymous listener that holds the fragment, so the views no
    // longer keep it reachable.
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlApplyTextView.setOnClickListener(null);
    rlApplyTextView = null;
    rlLinkWeView.setOnClickListener(null);
    rlLinkWeView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
  }
}
