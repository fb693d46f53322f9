/*
 * Shows one ShareItemFragment per poster resource in a ViewPager. Each poster is passed as an
 * android.resource URI string built from the package name and the resource id. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package cn.norterex.uiframe.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ai.xuan.R;
import cn.norterex.uiframe.adapter.pager.AppFragmentAdapter;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.fragment.container.ShareItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite posters: each page is a poster background with the member code and its QR drawn over it.
 */
public class ShareActivity extends BaseActivity {
    private static final int[] POSTERS = {R.mipmap.ic_share_poster_1, R.mipmap.ic_share_poster_2};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        for (int poster : POSTERS) {
            fragments.add(ShareItemFragment.newInstance("android.resource://" + getPackageName() + "/" + poster));
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new AppFragmentAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
