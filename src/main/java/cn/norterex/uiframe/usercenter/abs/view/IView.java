package cn.norterex.uiframe.usercenter.abs.view;

import android.content.Context;

/**
 * What a presenter needs of its view.
 */
public interface IView {

    Context getContext();

    void showMessage(String msg);
}
