/*
 * Binds rv_items into HomeMessageFragment and attaches debouncing click listeners to rl_like,
 * ll_new_follow and ll_comment, each calling the fragment's onClick with the clicked view. The
 * three clickable views are kept in fields so that unbind can detach their listeners. unbind then
 * drops those views and the fragment's rv_items reference.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class HomeMessageFragment_ViewBinding implements Unbinder {
	private HomeMessageFragment target;

	/**
	 * Kept only so that unbind can remove the listeners set on these views.
	 */
	private View rlLikeView;
	private View llNewFollowView;
	private View llCommentView;

	@UiThread
	public HomeMessageFragment_ViewBinding(final HomeMessageFragment target, View source) {
		this.target = target;

		target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.rl_like, "method 'onClick'");
		rlLikeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_new_follow, "method 'onClick'");
		llNewFollowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
		llCommentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeMessageFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv_items = null;

		// Removing each listener stops clicks from reaching the fragment after unbind; the view
		// fields are then nulled.
		rlLikeView.setOnClickListener(null);
		rlLikeView = null;
		llNewFollowView.setOnClickListener(null);
		llNewFollowView = null;
		llCommentView.setOnClickListener(null);
		llCommentView = null;
	}
}
