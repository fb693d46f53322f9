/*
 * A plain AppFragmentAdapter subclass. The fragment list given to the constructor fully decides
 * the pages.
 */
package cn.norterex.uiframe.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class WalletPageAdapter extends AppFragmentAdapter {

    public WalletPageAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior, fragments);
    }
}
