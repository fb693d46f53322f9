/*
 * Loads pages of HomeVideoBean from a caller-supplied url, sending the page number and a limit of
 * 20, and adjusts each item before passing the list to the DataCallback's onSuccess. A url
 * containing likeList gets every item flagged as liked. Any other url keeps the items but drops
 * the video url of those whose status is not 1.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.HomeVideoBean;

import java.util.List;

import org.song.http.QSHttp;

/**
 * 描述：按指定地址加载视频
 */

public class CustomMovieAction extends BaseMovieAction {
    private String url;

    public CustomMovieAction(String url) {
        this.url = url;
    }

    /**
     * Also sets the inherited page and position fields, so loading can continue from the given
     * page and starting position.
     */
    public CustomMovieAction(String url,int page,int start) {
        this.url = url;
        this.page = page;
        this.position = start;
    }

    /**
     * Appends the given items to the inherited dataSource without any request, and keeps
     * duplicates.
     */
    public void setDataSource2(List<HomeVideoBean> list){
        dataSource.addAll(list);
    }

    @Override
    protected void getPageData(final Integer page, final DataCallback httpCallback) {
        QSHttp.get(url)
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<List<HomeVideoBean>>("list") {
                    @Override
                    public void onComplete(List<HomeVideoBean> list) {
                        // The url text alone picks the branch, so any endpoint whose path contains
                        // likeList gets every item marked liked.
                        if (url.contains("likeList")){
                            for (HomeVideoBean homeVideoBean : list) {
                                homeVideoBean.setVideoLikeFlag(true);
                            }
                            httpCallback.onSuccess(list);
                        }else {
                            for (HomeVideoBean homeVideoBean : list) {
                                // Items are kept but lose their playable url unless the status is
                                // exactly 1; for example, an item with status 0 or 2 ends up with
                                // a null video url.
                                if (homeVideoBean.getVideoStatus()!=1){
                                    homeVideoBean.setVideoUrl(null);
                                }
                            }
                            httpCallback.onSuccess(list);
                        }
                    }
                });
    }
}
