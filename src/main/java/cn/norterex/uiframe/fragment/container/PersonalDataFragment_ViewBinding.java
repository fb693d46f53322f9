/*
 * Binds the signature, nick and phone rows of PersonalDataFragment's inflated view to the
 * fragment's fields. Clicks on any of the three rows go to the fragment's single onClick. Each
 * view is also stored here so that unbind can null the fields and detach the listeners. The
 * constructor must be given a view that contains all three ids, and unbind may be called only
 * once.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class PersonalDataFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks for null to detect a second call.
   */
  private PersonalDataFragment target;

  /**
   * The raw views are kept so unbind can remove their listeners after the fragment's fields have
   * been cleared.
   */
  private View signatureView;

  private View nickView;

  private View phoneView;

  public PersonalDataFragment_ViewBinding(final PersonalDataFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the id; the same view is then cast into the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.signature, "field 'signature' and method 'onClick'");
    target.signature = Utils.castView(view, R.id.signature, "field 'signature'", SuperTextView.class);
    signatureView = view;
    // The debouncing listener drops rapid repeat clicks, and all three rows share one onClick,
    // which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick, "field 'nick' and method 'onClick'");
    target.nick = Utils.castView(view, R.id.nick, "field 'nick'", SuperTextView.class);
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", SuperTextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataFragment target = this.target;
    // Without this check, a second call would reach the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signature = null;
    target.nick = null;
    target.phone = null;

    // Each anonymous listener captures the fragment, so removing it keeps the views from holding
    // the fragment alive.
    signatureView.setOnClickListener(null);
    signatureView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
