package cn.norterex.uiframe.mvp.presenter.action;

/**
 * 描述：搜索动态界面
 */

public interface ISearchMovieAction extends IDynamicMovieAction {

    /**
     * 搜索关键字
     */
    void searchKeyword(String keyword);

}
