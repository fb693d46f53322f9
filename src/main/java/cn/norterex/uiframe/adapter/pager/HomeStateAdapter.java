/*
 * Builds pages on FragmentStatePagerAdapter. Both getItem and getCount read the caller's fragment
 * list directly.
 */
package cn.norterex.uiframe.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * AppFragmentAdapter's state-saving twin: pages out of reach are destroyed, their state kept.
 */
public class HomeStateAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference. A page rebuilt after being destroyed gets the same fragment instance back
     * from getItem.
     */
    List<Fragment> fragmentList;

    public HomeStateAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        fragmentList = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
