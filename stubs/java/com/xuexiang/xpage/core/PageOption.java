package com.xuexiang.xpage.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;

import java.io.Serializable;

/**
 * Stand-in for XPage's page opener: a page (by class or by registered name) and its arguments,
 * opened over the current activity or in a new container activity, optionally for a result.
 */
public class PageOption {
    private final String pageName;
    private final Bundle bundle = new Bundle();
    private CoreAnim anim = CoreAnim.slide;
    private boolean newActivity;
    private boolean addToBackStack = true;
    private int requestCode = -1;
    private Class<? extends XPageActivity> containActivityClazz = XPageActivity.class;

    public <T extends XPageFragment> PageOption(Class<T> clazz) {
        pageName = PageConfig.register(clazz);
        Page page = clazz.getAnnotation(Page.class);
        if (page != null) {
            anim = page.anim();
        }
    }

    public PageOption(String pageName) {
        this.pageName = pageName;
    }

    public static <T extends XPageFragment> PageOption to(Class<T> clazz) {
        return new PageOption(clazz);
    }

    public PageOption setAnim(CoreAnim anim) {
        this.anim = anim;
        return this;
    }

    public PageOption setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
        return this;
    }

    public PageOption setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
        return this;
    }

    public PageOption setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PageOption setContainActivityClazz(Class<? extends XPageActivity> containActivityClazz) {
        this.containActivityClazz = containActivityClazz;
        return this;
    }

    public PageOption putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public PageOption putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public PageOption putFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public PageOption putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public PageOption putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public PageOption putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /**
     * A page opened for a result in the same activity hands its result to this fragment's
     * onActivityResult; in a new activity the activity result does.
     */
    public Fragment open(XPageFragment fragment) {
        if (newActivity) {
            Intent intent = intent(fragment.requireContext());
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
            return null;
        }
        FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
        XPageFragment page = open(fragmentManager);
        if (requestCode >= 0 && fragment.getParentFragmentManager() == fragmentManager) {
            page.setTargetFragment(fragment, requestCode);
        }
        return page;
    }

    /**
     * A page opened in the same activity hands its result to the activity's onActivityResult.
     */
    public Fragment open(XPageActivity activity) {
        if (newActivity) {
            Intent intent = intent(activity);
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return null;
        }
        return open(activity.getSupportFragmentManager());
    }

    private XPageFragment open(FragmentManager fragmentManager) {
        XPageFragment page = CorePageManager.getInstance().openPageWithNewFragmentManager(fragmentManager,
                pageName, bundle, CoreSwitchBean.anim(anim), addToBackStack);
        page.setRequestCode(requestCode);
        return page;
    }

    private Intent intent(Context context) {
        return new Intent(context, containActivityClazz)
                .putExtra(XPageActivity.KEY_PAGE, pageName)
                .putExtra(XPageActivity.KEY_BUNDLE, bundle);
    }
}
