/*
 * Debouncing click listener that forwards each click it lets through to the fragment's onClick,
 * passing the clicked view unchanged.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentClickListener extends DebouncingOnClickListener {
	final HomeFriendFragment_ViewBinding binding;
	final HomeFriendFragment fragment;

	FragmentClickListener(HomeFriendFragment_ViewBinding binding, HomeFriendFragment fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	/**
	 * Only clicks that DebouncingOnClickListener accepts reach doClick, so rapid repeat taps do
	 * not each reach the fragment.
	 */
	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
