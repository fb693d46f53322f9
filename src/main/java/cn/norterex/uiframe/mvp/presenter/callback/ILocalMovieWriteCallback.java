/*
 * View callback for writing a local movie, adding movie-exists and download-started signals to the
 * permission check.
 */
package cn.norterex.uiframe.mvp.presenter.callback;

import cn.norterex.uiframe.usercenter.abs.view.IView;

/**
 * 描述：写入回调
 */

public interface ILocalMovieWriteCallback extends IView, ILocalMovieCheckCallback {

    void movieExist();

    void downStart();
}
