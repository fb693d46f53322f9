/*
 * Puts the upload form's views into UploadFragment2's fields when the binding is constructed, and
 * nulls them again in unbind. Every lookup is required, so an id missing from source throws while
 * the binding is being made. Clicks go through debounced listeners to the fragment's handlers. The
 * fragment must call unbind only once, since a second call throws.
 */
package cn.norterex.uiframe.fragment.upload;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.norterex.uiframe.ui.view.DiyStyleEditText;

/**
 * Binds the upload form's views into UploadFragment2. The topic and friend tabs, the place row and
 * the publish button go to onClick(View), the publish button then to onClick2(View) as well, and
 * the place's clear arrow to ivRight(View). The raw id 2131362299 in onClick's list names no view
 * of this layout, so it gets no listener.
 */
public class UploadFragment2_ViewBinding implements Unbinder {
  /**
   * Index i of this array and of clicks refer to the same view, so the two arrays must keep the
   * same length and order.
   */
  private static final int[] CLICKS = {R.id.tv_topic, R.id.tv_friend, R.id.upload, R.id.rlCity};

  /**
   * Set back to null by unbind, and that null is how a second unbind is detected.
   */
  private UploadFragment2 target;

  private final View[] clicks = new View[CLICKS.length];

  /**
   * Kept apart from clicks because its listener calls ivRight, not onClick.
   */
  private View ivRightClick;

  public UploadFragment2_ViewBinding(final UploadFragment2 target, View source) {
    this.target = target;

    target.flCover = Utils.findRequiredViewAsType(source, R.id.flCover, "field 'flCover'", FrameLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", DiyStyleEditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.rv_location_tag = Utils.findRequiredViewAsType(source, R.id.rv_location_tag, "field 'rv_location_tag'", RecyclerView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.rv_topic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rv_topic'", RecyclerView.class);
    target.rv_friend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'rv_friend'", RecyclerView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.ivCover2, "field 'ivCover2'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    // The description names both the field and the method, so an error for a missing view points
    // at both uses.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight' and method 'ivRight'", ImageView.class);
    ivRightClick = target.ivRight;
    // A debouncing listener ignores a click that comes right after another, so a fast double tap
    // calls ivRight once.
    ivRightClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivRight(clicked);
      }
    });
    for (int i = 0; i < CLICKS.length; i++) {
      // A required lookup throws when the id is absent from source, and the message names onClick.
      clicks[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clicks[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
          // Only the publish button also reaches onClick2, and it does so after onClick has
          // returned.
          if (clicked.getId() == R.id.upload) {
            target.onClick2(clicked);
          }
        }
      });
    }
  }

  @Override
  public void unbind() {
    UploadFragment2 target = this.target;
    // The guard stops a second call from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCover = null;
    target.etContent = null;
    target.tvCount = null;
    target.rv_location_tag = null;
    target.tvCity = null;
    target.upload = null;
    target.rv_topic = null;
    target.rv_friend = null;
    target.ivCover = null;
    target.ivCover2 = null;
    target.tvProgress = null;
    target.ivRight = null;

    // Removing the listeners drops the lambdas that capture target, so the views stop holding the
    // fragment.
    ivRightClick.setOnClickListener(null);
    ivRightClick = null;
    for (int i = 0; i < clicks.length; i++) {
      // The array keeps its length while its entries become null, so the loop depends on the guard
      // above to run only once.
      clicks[i].setOnClickListener(null);
      clicks[i] = null;
    }
  }
}
