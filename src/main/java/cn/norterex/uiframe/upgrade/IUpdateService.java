/*
 * Declares a Retrofit GET endpoint that returns version-check data as an RxJava Observable of
 * AppEntity.
 */
package cn.norterex.uiframe.upgrade;

import cn.norterex.uiframe.upgrade.enity.AppEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IUpdateService {
    @GET("/api/update/check_version")
    Observable<AppEntity> app_detail();
}
