/*
 * Fetches pages of HomeVideoBean for one tag from /video/api/tagList, sending the page number and
 * a limit of 20, and passes the list unchanged to the DataCallback's onSuccess.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.HomeVideoBean;

import java.util.List;

import org.song.http.QSHttp;

/**
 * 描述：标签视频
 */

public class TagMoveAction extends BaseMovieAction {

    /**
     * The tag id fixed at construction and used for every page.
     */
    private int titleId;

    public TagMoveAction(int titleId) {
        this.titleId = titleId;
    }

    @Override
    protected void getPageData(final Integer page, final DataCallback httpCallback) {
        // titleId goes through path() rather than param(), so it is part of the request path, not
        // a query parameter.
        QSHttp.get("/video/api/tagList")
                .path(titleId)
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<List<HomeVideoBean>>("list") {
                    @Override
                    public void onComplete(List<HomeVideoBean> list) {
                        httpCallback.onSuccess(list);
                    }
                });
    }
}
