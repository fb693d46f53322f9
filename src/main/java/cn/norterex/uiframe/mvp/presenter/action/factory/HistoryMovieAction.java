/*
 * Subclass of BaseMovieAction for history videos, overriding the page-fetch hook getPageData.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

/**
 * 描述：历史视频路由
 */

public class HistoryMovieAction extends BaseMovieAction {

    @Override
    protected void getPageData(Integer page, DataCallback callback) {

    }
}
