/*
 * View callback for the play screen: toggles download controls, signals playback start, and shows
 * error, loading or buy-card dialogs.
 */
package cn.norterex.uiframe.mvp.presenter.callback;

import cn.norterex.uiframe.usercenter.abs.view.IView;

/**
 * 描述：视频界面回调
 */

public interface IPlayVipViewCallback extends IView {

    void showDownFunction();

    void hideDownFunction();

    void videoStartPlay();

    void showErrorTipDialog();

    void showLoadingDialog();

    void showBuyCardDialog();
}
