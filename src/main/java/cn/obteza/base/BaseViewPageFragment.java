/*
 * Builds a tabbed pager screen. A subclass returns fragment and title pairs from
 * getFragmentConfig, and initViews inflates a horizontally scrolling tab strip over a ViewPager
 * and adds it to the container view. Each config gets an inflated tab item tagged with its index,
 * and the config keeps references to that item. The fragments feed the pager adapter. Tab clicks
 * and page swipes both go through selectInit, which switches the page, recolors the titles, shows
 * one indicator, calls onSelect and scrolls the strip to center the tab. SelectAttr carries the
 * colors and layout options.
 */
package cn.obteza.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ai.xuan.R;
import cn.norterex.uiframe.adapter.pager.AppFragmentAdapter;
import cn.norterex.uiframe.utlis.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPageFragment extends ObteZaBaseFragment {
    private LinearLayout ll_nav_group;
    private ViewPager view_pager;
    private HorizontalScrollView hv_tab;
    private SelectAttr selectAttr;
    public List<FragmentConfig> fragmentConfigs;

    /**
     * Pairs a page fragment with its tab title. The three view references stay null until
     * initNavAndAdapter fills them for this entry.
     */
    public static class FragmentConfig {
        public String title;
        public Fragment fragment;
        public TextView tvTitle;
        public View indicator;
        public LinearLayout ll_nav_group;

        public FragmentConfig(Fragment mFragment, String mTitle) {
            this.fragment = mFragment;
            this.title = mTitle;
        }

        public void setLl_nav_group(LinearLayout ll_nav_group) {
            this.ll_nav_group = ll_nav_group;
        }

        public void setTvTitle(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }

        public void setIndicator(View indicator) {
            this.indicator = indicator;
        }

    }

    @Override
    protected void initViews() {
        // The default attributes object is passed into getFragmentConfig, so a subclass can adjust
        // that same instance through its chained setters before any view reads it.
        selectAttr = SelectAttr.buildDef();
        fragmentConfigs = getFragmentConfig(selectAttr);

        ViewGroup group = (ViewGroup) findViewById(selectAttr.contentViewId);
        // If the lookup by contentViewId (default -1) returns null, the pager goes straight into
        // the fragment's root view.
        if(group == null){
            group = (ViewGroup) mRootView;
        }
        if(group != null){
            View viewPageView = View.inflate(getContext(), R.layout.theme_base_view_page,null);
            hv_tab = viewPageView.findViewById(R.id.hv_tab);
            ll_nav_group = viewPageView.findViewById(R.id.ll_nav_group);
            ll_nav_group.setBackgroundColor(selectAttr.barBgColor);
            // The weight sum equals the tab count, so tabs given weight 1 below each take an equal
            // share of the bar.
            ll_nav_group.setWeightSum(fragmentConfigs.size());

            view_pager = viewPageView.findViewById(R.id.view_pager);
            view_pager.setBackgroundColor(selectAttr.contentBgColor);

            group.addView(viewPageView);

            initNavAndAdapter();
        }
    }

    /**
     * The tab index must be a valid child of the strip, and the strip must already be built by
     * initViews.
     */
    public void setNavText(int tabIndex,String title){
        View itemView = ll_nav_group.getChildAt(tabIndex);
        TextView tv_nav_title = itemView.findViewById(R.id.tv_nav_title);
        tv_nav_title.setText(title);

    }

    public abstract List<FragmentConfig> getFragmentConfig(SelectAttr selectAttr);

    private void initNavAndAdapter() {
        List<Fragment> fgts = new ArrayList<>();
        for (int i = 0; i < fragmentConfigs.size(); i++) {
            FragmentConfig fc = fragmentConfigs.get(i);
            fgts.add(fc.fragment);

            // The local variable hides the field. It is one tab item, which is added to the strip
            // held in this.ll_nav_group.
            LinearLayout ll_nav_group = (LinearLayout) View.inflate(getContext(),R.layout.theme_base_view_page_nav_item,null);
            // The index stored as the tag lets indicatorClick recover which tab was tapped.
            ll_nav_group.setTag(i);

            TextView tv_nav_title = ll_nav_group.findViewById(R.id.tv_nav_title);
            tv_nav_title.setText(fc.title);
            tv_nav_title.setTextColor(selectAttr.unSelectTextColor);
            View indicator = ll_nav_group.findViewById(R.id.view_indicator);
            indicator.setVisibility(View.GONE);
            indicator.setBackgroundColor(selectAttr.indicatorColor);

            this.ll_nav_group.addView(ll_nav_group);
            ll_nav_group.setOnClickListener(indicatorClick);
            // The layout params only exist after addView above, and they are LinearLayout params
            // because the parent is a LinearLayout. That is why addView has to come first.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_nav_group.getLayoutParams();
            // Only -1 is handled here, as an equal share. Any other itemWidth leaves the width
            // from the inflated layout.
            if(selectAttr.itemWidth == -1){
                lp.weight = 1;
            }
            // The margin is already in pixels, because setItemMarginRight converts it.
            if(selectAttr.itemMarginRight>0){
                lp.setMargins(0,0,selectAttr.itemMarginRight,0);
            }

            fc.setLl_nav_group(ll_nav_group);
            fc.setTvTitle(tv_nav_title);
            fc.setIndicator(indicator);
        }

        // With this adapter behavior, only the visible fragment is moved to the resumed state.
        AppFragmentAdapter adapter = new AppFragmentAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fgts);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                selectInit(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Applies the initial selection, which buildDef sets to 0.
        selectInit(selectAttr.checkIndex);
    }
    /**
     * An index outside the configs is ignored. When setCurrentItem changes the page, the listener
     * calls selectInit again for the same index. In that nested call the page is already current,
     * so it goes no further.
     */
    public void selectInit(int idx){
        if (idx < fragmentConfigs.size() && idx >= 0) {
            view_pager.setCurrentItem(idx);
            for (int i = 0; i < ll_nav_group.getChildCount(); i++) {
                View itemView = ll_nav_group.getChildAt(i);
                TextView tv_nav_title = itemView.findViewById(R.id.tv_nav_title);
                tv_nav_title.setTextColor(idx == i?selectAttr.selectTextColor:selectAttr.unSelectTextColor);

                View view_indicator = itemView.findViewById(R.id.view_indicator);
                view_indicator.setVisibility(idx == i ?View.VISIBLE:View.GONE);
            }
            onSelect(idx, fragmentConfigs.get(idx));

            // Scrolls so the selected tab sits in the middle of the screen. Example: a screen of
            // 1080 px and a tab of 200 px give an offset of (1080-200)/2 = 440. A tab at left 900
            // scrolls to 460. Before layout, width and left are both 0, so the target is negative
            // and the strip stays at its start.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int itemWidth = ll_nav_group.getChildAt(idx).getWidth();
            int firstItemWidth = (screenWidth - itemWidth)/2;
            int itemLeft = ll_nav_group.getChildAt(idx).getLeft()-firstItemWidth;
            hv_tab.smoothScrollTo(itemLeft,0);
        }
    }

    protected abstract void onSelect(int idx, FragmentConfig config);

    /**
     * Reads back the Integer index that initNavAndAdapter stored as the item's tag.
     */
    private View.OnClickListener indicatorClick = view -> selectInit((Integer) view.getTag());

    /**
     * The fields are package-private and the fragment reads them directly. barBgColor and
     * contentBgColor stay 0 unless set, and 0 is a fully transparent color.
     */
    public static class SelectAttr {
        int selectTextColor;
        int unSelectTextColor;
        int indicatorColor;
        int barBgColor;
        int contentViewId = -1;
        int contentBgColor;
        int itemWidth = -1;
        int itemMarginRight = 0;
        int checkIndex;

        /**
         * With this constructor the indicator takes the selected text color.
         */
        public SelectAttr(int selectTextColor, int unSelectTextColor) {
            this.selectTextColor = selectTextColor;
            this.unSelectTextColor = unSelectTextColor;
            this.indicatorColor = selectTextColor;
        }
    public SelectAttr(int selectTextColor, int unSelectTextColor,int indicatorColor) {
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
        this.indicatorColor = indicatorColor;
    }

    /**
     * Gives pink for the selected title, gray for the others, and selects the first tab.
     */
    public static SelectAttr buildDef() {
        SelectAttr selectAttr = new SelectAttr(Color.parseColor("#F32B84"), Color.parseColor("#7E7D7D"));
        selectAttr.setCheckIndex(0);
        return selectAttr;
    }

    public SelectAttr setContentViewId(int contentViewId) {
        this.contentViewId = contentViewId;
        return this;
    }

    public SelectAttr setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
        return this;
    }
    /**
     * 头部导航的背景色
     */
    public SelectAttr setBarBgColor(int color) {
        this.barBgColor = color;
        return this;
    }

    /**
     * 设置内容的背景色
     */
    public SelectAttr setContentBgColor(int color) {
        this.contentBgColor = color;
        return this;
    }

    /**
     * item的宽度 -1 时各条目平分导航栏宽度
     */
    public SelectAttr setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        return this;
    }

    /**
     * 每个条目的右边距（dp）
     */
    public SelectAttr setItemMarginRight(int itemMarginRightdp){
        // Converts from dp here, so the field always holds pixels.
        this.itemMarginRight = PixelUtil.dp2px(itemMarginRightdp);
        return this;
    }
}
}
