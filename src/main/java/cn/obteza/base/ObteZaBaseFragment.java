/*
 * Serves as the base fragment. It builds the root view from a layout id or from a view the
 * subclass supplies, binds ButterKnife, then runs initArgs and initPage. It also adds a title bar
 * with back navigation, status bar and title coloring, a reusable loading dialog, soft keyboard
 * hiding, an empty-view inflater, and PageInfo paging state that drives a SmartRefreshLayout.
 */
package cn.obteza.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import cn.ai.xuan.R;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.base.BaseFragment;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ObteZaBaseFragment extends BaseFragment {
    public Dialog loadingPopup;
    public TitleBar titleBar;
    /**
     * These keys are static and non-final, so they are shared by every instance and can be
     * reassigned.
     */
    public static String key_data = "keyData",key_id="id",key_title="keyTitle";
    public PageInfo pageInfo = new PageInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With the defaults in this class, getLayoutId is -1 and getLayoutView returns null. The
        // root view therefore comes from whichever one a subclass overrides.
        mRootView = getLayoutId() == -1 ? getLayoutView() : inflater.inflate(getLayoutId(), container,false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initArgs();
        initPage();
        return mRootView;
    }

    protected View getLayoutView() {
        return null;
    }

    @Override
    protected TitleBar initTitle() {
        // This runs before titleBar is assigned by the super call. On a first call only the status
        // bar is colored.
        setPageThemeBg();
        titleBar = super.initTitle();
        // The back action is attached to the title bar's left text view, not to a separate button.
        titleBar.setLeftImageResource(R.mipmap.back_black).getLeftText().setOnClickListener(view -> {
            popToBack();
        });
        return titleBar;
    }

    /**
     * Page numbers start at 1. size is the page length that closeFinishRefresh compares against
     * the number of items returned.
     */
    public class PageInfo {
        public int page = 1;
        public int size = 20;
        private boolean isRefresh;

        /**
         * Steps back one page but never below 1. Page 1 goes to 0, which clamps back to 1.
         */
        public void reNext(){
            page --;
            page = page <=0?1:page;
        }

        /**
         * Clears the refresh flag, so an empty later page does not show the empty view.
         */
        public int next(){
            page ++;
            isRefresh=false;
            return page;
        }

        public int refresh(){
            page = 1;
            isRefresh = true;
            return page;
        }

        public void closeFinishRefresh(SmartRefreshLayout refreshLayout,int dataSize){
            closeFinishRefresh(refreshLayout,dataSize,null);
        }

        /**
         * A result shorter than size marks the list as ended. With size 20, 12 items stop
         * load-more, while 20 items keep it available.
         */
        public void closeFinishRefresh(SmartRefreshLayout refreshLayout,int dataSize,View emptyView){
            if(refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(100);
                if (dataSize < size) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }

            if(emptyView != null) {
                // The empty view appears only when a refresh returned zero items. It must contain
                // tv_page_empty_hint, which receives getPageEmptyText.
                emptyView.setVisibility(dataSize == 0 && isRefresh ? View.VISIBLE : View.GONE);
                ((TextView)emptyView.findViewById(R.id.tv_page_empty_hint)).setText(getPageEmptyText());
            }
        }
    }

    @Override
    protected com.xuexiang.xpage.utils.TitleBar initTitleBar() {
        return null;
    }

    /**
     * Subclasses can override this to change the hint that closeFinishRefresh puts in the empty
     * view.
     */
    public String getPageEmptyText(){
        return "没有内容 ！";
    }

    public void refreshInfo() {
    }

    @Override
    protected void initViews() {
        setPageThemeBg();
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    public void setPageThemeBg() {
        // Reads the theme color from the application's resources, so it works even before this
        // fragment has a context.
        int colot = MyApp.getInstance().getResources().getColor(R.color.themeBgColor);
        SystemBarUtil.setColorStatus(getActivity(), colot, true);
        if (titleBar != null) {
            titleBar.setBackgroundColor(colot);
        }
    }
    /**
     * This overload always makes the status bar black and also paints the root view, so mRootView
     * must already exist.
     */
    public void setPageThemeBg(int colot) {
        SystemBarUtil.setColorStatus(getActivity(), Color.BLACK, false);
        if (titleBar != null) {
            titleBar.setBackgroundColor(colot);
        }
        mRootView.setBackgroundColor(colot);
    }

    public void setPageWhiteBg() {
        SystemBarUtil.setColorStatus(getActivity(), Color.BLACK, true);
        if (titleBar != null) {
            titleBar.setTitleColor(Color.BLACK);
            titleBar.setLeftImageResource(R.mipmap.ic_back_a7a7a7);
            titleBar.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * This overload, and the no-argument version through it, shows the default label with a dialog
     * that cannot be cancelled.
     */
    public void showLoading(int value) {
        showLoading("加载中",value);
    }
    public void showLoading(String message) {
        showLoading(message,true);
    }
    public void showLoading(String message,boolean isCanCancel) {
        showLoading(message,isCanCancel,0);
    }
    public void showLoading(String message,int value) {
        showLoading(message,false,value);
    }
    /**
     * The dialog is created on first use and reused afterwards. Each call resets its label and
     * cancelability, and a null or empty message gives a blank label.
     */
    public void showLoading(String message,boolean isCanCancel,int value) {
        if (loadingPopup == null) {
            loadingPopup = new Dialog(getContext(),R.style.dialogLoading);
            loadingPopup.setContentView(R.layout.view_loading_popup);
        }
        ((TextView) loadingPopup.findViewById(R.id.tvLabel)).setText(TextUtils.isEmpty(message)?"":message);
        loadingPopup.setCancelable(isCanCancel);
        loadingPopup.setCanceledOnTouchOutside(isCanCancel);
        loadingPopup.show();
    }

    public void showLoading() {
        showLoading(0);
    }

    public void hideLoading() {
        // Dismisses only while the fragment still has an activity that is not finishing.
        if (loadingPopup != null && getActivity() != null && !getActivity().isFinishing()) {
            loadingPopup.dismiss();
        }
    }

    public void hideSoftInput(){
        // Any failure, such as having no activity, is caught and printed, not thrown.
        try{
            InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(getRootView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates a new detached view on each call. The caller adds it and passes it to
     * closeFinishRefresh.
     */
    public View getEmptyView(){
        return View.inflate(getContext(), R.layout.item_page_empty,null);
    }
}
