package cn.norterex.uiframe.mvp.presenter.action;

import cn.norterex.uiframe.mvp.presenter.callback.IMovieCallback;

/**
 * 描述：首页和用户中心动态影片，适用于媒体流动态界面
 */

public interface IDynamicMovieAction {

    /**
     * 刷新数据
     */
    void refresh();

    /**
     * 加载更多
     */
    void loadMore();

    /**
     * 设置回调
     */
    void registerCallBack(IMovieCallback movieCallback);

    /**
     * 记录影片位置
     */
    void record(int position);

    /**
     * 同步影片数据
     */
    void synData();
}
