/*
 * Check callback that reports missing read permission and supplies the FragmentActivity.
 */
package cn.norterex.uiframe.mvp.presenter.callback;

import androidx.fragment.app.FragmentActivity;

public interface ILocalMovieCheckCallback {
    /**
     * 没有读取权限
     */
    void noReadPermission();

    FragmentActivity getActivity();
}
