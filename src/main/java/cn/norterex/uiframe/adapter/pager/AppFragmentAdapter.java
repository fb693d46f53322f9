/*
 * A FragmentPagerAdapter whose page count and page content come straight from a fragment list
 * supplied by the caller.
 */
package cn.norterex.uiframe.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Shows the given fragments as the pages of a ViewPager, in their order.
 */
public class AppFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied. Changes the caller makes to the list become the pages, once
     * the pager is notified.
     */
    List<Fragment> fragmentList;

    public AppFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        fragmentList = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Throws for a position outside the list. The pager asks only for positions below
        // getCount().
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
