/*
 * Subclass of BaseMovieAction for cached videos, overriding the page-fetch hook getPageData.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

/**
 * 描述：缓存视频路由
 */

public class CacheMovieAction extends BaseMovieAction {

    @Override
    protected void getPageData(Integer page, DataCallback httpCallback) {

    }
}
