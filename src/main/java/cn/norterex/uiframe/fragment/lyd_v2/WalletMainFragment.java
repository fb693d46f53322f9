/*
 * Wallet screen with three tabs: a ViewPager of three WalletDetailFragmentV2 pages, one per coin,
 * under custom tab headers. The "page" argument picks the starting tab. selectIndex restyles the
 * headers to mark the chosen one. Headers and pager stay in sync in both directions: swipes reach
 * selectIndex through the page listener, and tab taps call selectIndex and then setCurrentItem.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.adapter.pager.WalletPageAdapter;
import cn.norterex.uiframe.base.BaseNoTitleFragment;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

import java.util.ArrayList;
import java.util.List;

@Page(name = "钱包", anim = CoreAnim.fade)
public class WalletMainFragment extends BaseNoTitleFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tvOneIndicator)
    TextView tvOneIndicator;
    @BindView(R.id.viewOneIndicator)
    View viewOneIndicator;
    @BindView(R.id.tvTwoIndicator)
    TextView tvTwoIndicator;
    @BindView(R.id.viewTwoIndicator)
    View viewTwoIndicator;
    @BindView(R.id.tvThreeIndicator)
    TextView tvThreeIndicator;
    @BindView(R.id.viewThreeIndicator)
    View viewThreeIndicator;
    @BindView(R.id.tabOne)
    LinearLayout tabOne;
    @BindView(R.id.tabTwo)
    LinearLayout tabTwo;
    @BindView(R.id.tabThree)
    LinearLayout tabThree;


    @Override
    protected void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });

        List<Fragment> list = new ArrayList<>();
        // getArguments() must not be null here. A bundle without a "page" key yields 0, so the
        // first tab opens.
        int intExtra = getArguments().getInt("page");

        // Maps 0 to the first header and 1 to the second; any other value, such as 2 or 7,
        // highlights the third.
        if (intExtra==0){
            selectIndex(0);
        }else if (intExtra==1){
            selectIndex(1);
        }else {
            selectIndex(2);
        }
        // List order fixes the page indices: 0, 1 and 2 match tabOne, tabTwo and tabThree and the
        // indices that selectIndex expects.
        list.add(WalletDetailFragmentV2.newInstance("乐钻"));
        list.add(WalletDetailFragmentV2.newInstance("燃料SPA"));
        list.add(WalletDetailFragmentV2.newInstance("ACTIVE"));


        // Uses the child fragment manager so the three pages are nested in this fragment's
        // lifecycle.
        WalletPageAdapter adapter = new WalletPageAdapter(getChildFragmentManager(), 1, list);
        viewPager.setAdapter(adapter);
        // A limit of 3 with only three pages keeps every page alive once created, so switching
        // tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(3);

        // This is called before the listener is added, so the initial selection fires no
        // onPageSelected; that is why the header was styled explicitly above.
        viewPager.setCurrentItem(intExtra);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight matching the page after a swipe.
                selectIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the page changes, setCurrentItem also triggers onPageSelected, which calls
                // selectIndex again with the same index; that is harmless because selectIndex only
                // sets fixed values.
                selectIndex(0);
                viewPager.setCurrentItem(0);
            }
        });
        tabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex(1);
                viewPager.setCurrentItem(1);
            }
        });
        tabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex(2);
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Selected header: 18sp, opaque white, underline visible. The others: 16sp, "#b3ffffff" (white
     * at alpha 0xb3, about 70%), underline gone. Any index other than 0 or 1 selects the third
     * tab.
     */
    private void selectIndex(int index) {
        if (index==0){
            tvOneIndicator.setTextSize(18);
            tvOneIndicator.setTextColor(Color.parseColor("#FFFFFF"));
            viewOneIndicator.setVisibility(View.VISIBLE);

            tvTwoIndicator.setTextSize(16);
            tvTwoIndicator.setTextColor(Color.parseColor("#b3ffffff"));
            viewTwoIndicator.setVisibility(View.GONE);

            tvThreeIndicator.setTextSize(16);
            tvThreeIndicator.setTextColor(Color.parseColor("#b3ffffff"));
            viewThreeIndicator.setVisibility(View.GONE);
        }else if (index==1){
            tvOneIndicator.setTextSize(16);
            tvOneIndicator.setTextColor(Color.parseColor("#b3ffffff"));
            viewOneIndicator.setVisibility(View.GONE);

            tvTwoIndicator.setTextSize(18);
            tvTwoIndicator.setTextColor(Color.parseColor("#FFFFFF"));
            viewTwoIndicator.setVisibility(View.VISIBLE);

            tvThreeIndicator.setTextSize(16);
            tvThreeIndicator.setTextColor(Color.parseColor("#b3ffffff"));
            viewThreeIndicator.setVisibility(View.GONE);
        }else {
            tvOneIndicator.setTextSize(16);
            tvOneIndicator.setTextColor(Color.parseColor("#b3ffffff"));
            viewOneIndicator.setVisibility(View.GONE);

            tvTwoIndicator.setTextSize(16);
            tvTwoIndicator.setTextColor(Color.parseColor("#b3ffffff"));
            viewTwoIndicator.setVisibility(View.GONE);

            tvThreeIndicator.setTextSize(18);
            tvThreeIndicator.setTextColor(Color.parseColor("#FFFFFF"));
            viewThreeIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_main;
    }
}
