package com.xuexiang.xpage.core;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xpage.base.XPageFragment;

/**
 * Stand-in for XPage's page manager: puts a page over the activity's content (android.R.id.content)
 * through the given FragmentManager.
 */
public class CorePageManager {
    private static final CorePageManager INSTANCE = new CorePageManager();

    public static CorePageManager getInstance() {
        return INSTANCE;
    }

    public XPageFragment openPageWithNewFragmentManager(FragmentManager fragmentManager, String pageName, Bundle bundle, int[] anim, boolean addToBackStack) {
        XPageFragment page;
        try {
            page = (XPageFragment) PageConfig.pageClass(pageName).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("page " + pageName + " cannot be created", e);
        }
        page.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (anim != null) {
            transaction.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);
        }
        transaction.add(android.R.id.content, page, pageName);
        if (addToBackStack) {
            transaction.addToBackStack(pageName);
        }
        transaction.commitAllowingStateLoss();
        return page;
    }
}
