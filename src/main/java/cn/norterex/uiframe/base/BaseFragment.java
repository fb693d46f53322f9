package cn.norterex.uiframe.base;

import android.view.ViewGroup;

import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * Base page with a title bar: BaseNoTitleFragment whose initPage() first puts a TitleBar, titled
 * with the page name and going back on its left text, at the top of the root view.
 */
public abstract class BaseFragment extends BaseNoTitleFragment {
    protected MaterialDialog userTipDialog;
    protected MaterialDialog vipTipDialog;

    @Override
    protected void initPage() {
        // The bar goes in before the page's own setup runs.
        initTitle();
        super.initPage();
    }

    /**
     * The root view must be a ViewGroup or the cast fails; the bar takes index 0, full width and
     * its own height.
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
