/*
 * Binds the RecyclerView, confirm text and search field of FriendsDialogFragment's layout to its
 * fields, and clears them again on unbind. The constructor looks up each view by id in source with
 * a check of its expected type. unbind nulls the fields so the fragment no longer refers to those
 * views.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class FriendsDialogFragment_ViewBinding implements Unbinder {
	private FriendsDialogFragment target;

	@UiThread
	public FriendsDialogFragment_ViewBinding(FriendsDialogFragment target, View source) {
		this.target = target;

		target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
		target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
		target.etSearchFriends = Utils.findRequiredViewAsType(source, R.id.et_search_friends, "field 'etSearchFriends'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FriendsDialogFragment target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvGroup = null;
		target.tvConfirm = null;
		target.etSearchFriends = null;
	}
}
