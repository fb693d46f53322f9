/*
 * ButterKnife binder for FeedbackFragment. The constructor fills the text field, counter and image
 * list fields from the inflated source view, and sends tvPost clicks to onClick through a
 * DebouncingOnClickListener. unbind nulls those fields, detaches the listener and throws if it is
 * called a second time.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Held so that unbind can detach the submit click listener.
   */
  private View tvPostView;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the required lookup throw while binding.
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.feedbackImages = Utils.findRequiredViewAsType(source, R.id.feedback_images, "field 'feedbackImages'", RecyclerView.class);
    View view;

    view = Utils.findRequiredView(source, R.id.tvPost, "method 'onClick'");
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInfo = null;
    target.tvCount = null;
    target.feedbackImages = null;

    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
