package com.xuexiang.xpage.core;

import android.os.Bundle;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * Stand-in for XPage's page switch: which page to open (by name), with what arguments, whether in
 * a new activity, whether onto the back stack, and the page's animations.
 */
public class CoreSwitchBean {
    private final String pageName;
    private final int[] anim;
    private Bundle bundle;
    private boolean newActivity;

    public <T extends XPageFragment> CoreSwitchBean(Class<T> clazz) {
        pageName = PageConfig.register(clazz);
        Page page = clazz.getAnnotation(Page.class);
        anim = anim(page == null ? CoreAnim.slide : page.anim());
    }

    /**
     * Enter, exit, pop enter and pop exit animations (framework ones), null for none.
     */
    static int[] anim(CoreAnim coreAnim) {
        switch (coreAnim) {
            case slide:
                return new int[]{android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right};
            case fade:
                return new int[]{android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out};
            default:
                return null;
        }
    }

    public CoreSwitchBean setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public CoreSwitchBean setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
        return this;
    }

    /**
     * Always true in this stub, unlike XPage's CoreSwitchBean, where adding to the back stack can
     * be switched off.
     */
    public boolean isAddToBackStack() {
        return true;
    }

    public boolean isNewActivity() {
        return newActivity;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getPageName() {
        return pageName;
    }

    public int[] getAnim() {
        return anim;
    }
}
