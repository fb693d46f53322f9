/*
 * Fetches pages of HomeVideoBean for a home feed, sending the page, a limit of 20 and the extra
 * form fields. Both outcomes reach the DataCallback: the list goes to onSuccess and an
 * HttpException goes to onFailure. For the recommend type, the endpoint is chosen again on each
 * request from the login state.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

import cn.norterex.uiframe.eventbus.EHomeVideoType;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * 描述：获取影片路由
 */

public class HomeVideoAction extends BaseMovieAction {
    private String url;
    private EHomeVideoType loadType;
    private JSONObject formData;

    public HomeVideoAction(String url, EHomeVideoType type,JSONObject formData) {
        this.url = url;
        this.loadType = type;
        this.formData = formData;
    }

    @Override
    protected void getPageData(final Integer page, final DataCallback httpCallback) {
        // Checked on every fetch, so logging in or out between pages switches endpoints. It
        // overwrites the url field, so for recommend the constructor's url is never requested.
        if (loadType == EHomeVideoType.recommend) {
            url = UserManager.isLogin() ? "/client/api/video/list" : "/client/api/video/list2";
        }
        // formData is passed along with page and limit as extra request parameters on every page.
        QSHttp.get(url)
                .param("page", page)
                .param("limit", 20)
                .param(formData)
                .buildAndExecute(new KCallback<List<HomeVideoBean>>("list") {
                    @Override
                    public void onComplete(List<HomeVideoBean> list) {
                        httpCallback.onSuccess(list);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        httpCallback.onFailure(e);
                    }
                });
    }
}
