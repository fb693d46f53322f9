/*
 * Presenter contract for search: showing the screen, initial and keyword-based video results,
 * refresh and load-more paging, and clearing history, with teardown inherited from IBasePresenter.
 */
package cn.norterex.uiframe.mvp.presenter.action;

/**
 * 描述：搜索控制 -- 展示搜索界面 -- 显示搜索建议 -- 显示搜索影片 -- 刷新加载更多 -- 清除搜索历史
 */

public interface IPresenterSearch extends IBasePresenter {

    void showSearch();

    void showInitVideo();

    void showVideo(String keyword);

    void refreshVideoPage();

    void loadMoreVideoPage();

    void clearHistory();
}
