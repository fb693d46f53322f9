package cn.norterex.uiframe.fragment.container.web;

import android.view.ViewGroup;

import cn.norterex.uiframe.component.H5Fragment;

import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * A web page (H5Fragment) under a title bar with the page's name that goes back on its left text.
 */
public abstract class BaseWebFragment extends H5Fragment {

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after super.initViews(), because the bar goes into the root view that super has
        // built.
        initTitle();
    }

    /**
     * Adds the bar as the root's first child, so it sits above the page. The root view must be a
     * ViewGroup. Subclasses can override this and use the returned bar.
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.setTitle(getPageTitle());
        titleBar.getLeftText().setOnClickListener(v -> popToBack());
        ((ViewGroup) getRootView()).addView(titleBar, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return titleBar;
    }
}
