/*
 * Finds GroupListDialog's create and add text views by id in the given root and stores them in its
 * fields; unbind clears those fields and this binding's target.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class GroupListDialog_ViewBinding implements Unbinder {
	private GroupListDialog target;

	@UiThread
	public GroupListDialog_ViewBinding(GroupListDialog target, View source) {
		this.target = target;

		target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
		target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GroupListDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any repeated unbind fail at the check above.
		this.target = null;

		target.tvCreate = null;
		target.tvAdd = null;
	}
}
