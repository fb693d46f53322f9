/*
 * Fetches one page of HomeVideoBean from /client/api/video/list, sending the requested page number
 * and a limit of 20, and hands the parsed list unchanged to the DataCallback's onSuccess.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.HomeVideoBean;

import java.util.List;

import org.song.http.QSHttp;

/**
 * 描述：关注视频
 */

public class FollowMovieAction extends BaseMovieAction {

    @Override
    protected void getPageData(final Integer page, final DataCallback httpCallback) {
        // Same endpoint that HomeVideoAction uses for recommendations when the user is logged in.
        QSHttp.get("/client/api/video/list")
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
