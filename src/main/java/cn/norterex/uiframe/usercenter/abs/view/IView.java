package cn.norterex.uiframe.usercenter.abs.view;

import android.content.Context;

import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.http.ToastUtil;

/**
 * What a presenter needs of its view. A view that doesn't say otherwise has the app's context and
 * shows messages as toasts.
 */
public interface IView {

    /**
     * The application instance, not an activity, unless a view overrides it.
     */
    default Context getContext() {
        return MyApp.getInstance();
    }

    /**
     * Toasts through ToastUtil unless a view shows messages its own way.
     */
    default void showMessage(String msg) {
        ToastUtil.show(msg);
    }
}
