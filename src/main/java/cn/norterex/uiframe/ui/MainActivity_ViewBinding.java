/*
 * Looks up MainActivity's pager, unread badge and both slot lists in the given root view and
 * stores them in its package-visible fields; unbind clears them once. The list order here fixes
 * each view's index in MainActivity, which uses those indexes as slot positions and tags.
 */
package cn.norterex.uiframe.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.vp_fragment = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'vp_fragment'", ViewPager.class);
        target.view_tips = Utils.findRequiredViewAsType(source, R.id.view_tips, "field 'view_tips'", TextView.class);
        // Five entries with the share button at index 2. Every lookup is required, so
        // listFilteringNull never shrinks the list and MainActivity's index arithmetic holds.
        target.tabBarList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.ll_nav_home, "field 'tabBarList'"),
                Utils.findRequiredView(source, R.id.ll_nav_friend, "field 'tabBarList'"),
                Utils.findRequiredView(source, R.id.iv_nav_share, "field 'tabBarList'"),
                Utils.findRequiredView(source, R.id.ll_nav_msg, "field 'tabBarList'"),
                Utils.findRequiredView(source, R.id.ll_nav_me, "field 'tabBarList'"));
        // Only four icons, because the share slot has none, so from slot 2 on, icon indexes run
        // one behind slot indexes.
        target.tabBarIcList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.iv_ic_home, "field 'tabBarIcList'"),
                Utils.findRequiredView(source, R.id.iv_ic_friend, "field 'tabBarIcList'"),
                Utils.findRequiredView(source, R.id.iv_ic_msg, "field 'tabBarIcList'"),
                Utils.findRequiredView(source, R.id.iv_ic_me, "field 'tabBarIcList'"));
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_fragment = null;
        target.view_tips = null;
        target.tabBarList = null;
        target.tabBarIcList = null;
    }
}
