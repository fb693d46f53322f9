package cn.obteza.fragment.video;

import android.os.Bundle;

import cn.norterex.uiframe.dkplayer.fragment.VideoPlayListFragment2;
import cn.norterex.uiframe.mvp.presenter.action.IDynamicMovieAction;

/**
 * The player of HomeVideoFollowFragment: VideoPlayListFragment2 fed with the action given here,
 * which it takes over when its views are made.
 */
public class VideoListFragment extends VideoPlayListFragment2 {

    @Override
    public void setDataSource(IDynamicMovieAction dynamicMovieAction) {
        tempIDynamicMovieAction = dynamicMovieAction;
        setArguments(new Bundle());
    }
}
