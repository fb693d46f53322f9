/*
 * Reports the outcome of one getPageData request: onSuccess with that page's videos, or onFailure
 * with the HTTP error.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

import cn.norterex.uiframe.http.model.HomeVideoBean;

import java.util.List;

import org.song.http.framework.HttpException;

/**
 * Receives one page of videos.
 */
public interface DataCallback {

    void onSuccess(List<HomeVideoBean> list);

    void onFailure(HttpException e);
}
