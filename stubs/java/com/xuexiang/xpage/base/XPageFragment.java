package com.xuexiang.xpage.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.utils.TitleBar;

/**
 * Stand-in for XPage's page: inflates getLayoutId(), binds the views (ButterKnife), then
 * initArgs() and initPage(). popToBack() closes the page, or its activity when it is the first
 * page there, handing back a result set with setFragmentResult.
 */
public abstract class XPageFragment extends Fragment {
    protected View mRootView;
    protected Unbinder mUnbinder;
    private int mRequestCode = -1;
    private boolean mHasResult;
    private int mResultCode;
    private Intent mResultData;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initListeners() {
    }

    protected void initArgs() {
    }

    protected TitleBar initTitleBar() {
        return null;
    }

    protected void initPage() {
        initTitleBar();
        initViews();
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initArgs();
        initPage();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public View getRootView() {
        return mRootView;
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * The @Page name, or the class simple name.
     */
    protected String getPageTitle() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null || page.name().isEmpty() ? getClass().getSimpleName() : page.name();
    }

    /**
     * Opens the page over this one in the same activity.
     */
    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, Bundle bundle) {
        return ((XPageActivity) requireActivity()).openPage(clazz, bundle);
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public void setFragmentResult(int resultCode, Intent data) {
        mHasResult = true;
        mResultCode = resultCode;
        mResultData = data;
    }

    @SuppressWarnings("deprecation")
    public void popToBack() {
        FragmentActivity activity = requireActivity();
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            if (mHasResult) {
                activity.setResult(mResultCode, mResultData);
            }
            activity.finish();
            return;
        }
        fragmentManager.popBackStack();
        if (mHasResult) {
            Fragment target = getTargetFragment();
            if (target != null) {
                target.onActivityResult(getTargetRequestCode(), mResultCode, mResultData);
            } else if (activity instanceof XPageActivity) {
                ((XPageActivity) activity).onPageResult(mRequestCode, mResultCode, mResultData);
            }
        }
    }
}
