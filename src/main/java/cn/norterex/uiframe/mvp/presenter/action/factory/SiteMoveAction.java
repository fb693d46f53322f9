/*
 * Fetches pages of HomeVideoBean for one location from /video/api/addressList and passes each list
 * unchanged to the DataCallback's onSuccess. The province, city and region given at construction
 * are sent with every request, along with the page number and a limit of 20.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.HomeVideoBean;

import java.util.List;

import org.song.http.QSHttp;

/**
 * 描述：地区视频
 */

public class SiteMoveAction extends BaseMovieAction {
    /**
     * The location filters are fixed for the instance's lifetime, so a different place needs a new
     * instance.
     */
    private String province;
    private String city;
    private String region;

    /**
     * Values are stored as given and sent on each page request.
     */
    public SiteMoveAction(String province, String city, String region) {
        this.province = province;
        this.city = city;
        this.region = region;
    }

    @Override
    protected void getPageData(final Integer page, final DataCallback httpCallback) {
        QSHttp.get("/video/api/addressList")
                .param("province", province)
                .param("city", city)
                .param("region", region)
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
