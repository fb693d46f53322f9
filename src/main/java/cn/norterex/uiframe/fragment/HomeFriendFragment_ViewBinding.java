/*
 * Finds HomeFriendFragment's location row and location text by id in the given root and assigns
 * them to ll_loc and tv_user_loc. Each lookup requires the view to exist with the stated type.
 * unbind nulls both fields and the target.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class HomeFriendFragment_ViewBinding implements Unbinder {
	private HomeFriendFragment target;

	@UiThread
	public HomeFriendFragment_ViewBinding(HomeFriendFragment target, View source) {
		this.target = target;

		target.ll_loc = Utils.findRequiredViewAsType(source, R.id.ll_loc, "field 'll_loc'", LinearLayout.class);
		target.tv_user_loc = Utils.findRequiredViewAsType(source, R.id.tv_user_loc, "field 'tv_user_loc'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeFriendFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Once target is null, any further unbind throws at the check above.
		this.target = null;

		target.ll_loc = null;
		target.tv_user_loc = null;
	}
}
