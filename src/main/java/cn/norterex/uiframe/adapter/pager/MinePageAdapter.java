/*
 * An AppFragmentAdapter with no behaviour of its own. Pages, order and count all come from the
 * constructor's list.
 */
package cn.norterex.uiframe.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class MinePageAdapter extends AppFragmentAdapter {

    public MinePageAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior, fragments);
    }
}
