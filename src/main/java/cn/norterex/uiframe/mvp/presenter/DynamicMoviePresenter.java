/*
 * Holds one app-wide EnumPreMovie value naming where the playing list comes from, through a single
 * eagerly made instance, so one screen can set it and another read it. It is null until first set.
 */
package cn.norterex.uiframe.mvp.presenter;

import cn.norterex.uiframe.singleton.EnumPreMovie;

/**
 * Remembers where the playing list comes from.
 */
public class DynamicMoviePresenter {

    private static final DynamicMoviePresenter INSTANCE = new DynamicMoviePresenter();

    private EnumPreMovie dataSource;

    public static DynamicMoviePresenter getInstance() {
        return INSTANCE;
    }

    public EnumPreMovie getDataSource() {
        return dataSource;
    }

    public void setDataSource(EnumPreMovie dataSource) {
        this.dataSource = dataSource;
    }
}
