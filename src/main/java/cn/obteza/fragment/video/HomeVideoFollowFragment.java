/*
 * Follow-feed page that embeds a VideoListFragment in its fl container, with a FollowMovieAction
 * as its data source.
 */
package cn.obteza.fragment.video;

import android.widget.FrameLayout;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dkplayer.BaseFragment;
import cn.norterex.uiframe.mvp.presenter.action.factory.FollowMovieAction;

public class HomeVideoFollowFragment extends BaseFragment {

    @BindView(R.id.fl)
    FrameLayout fl;

    VideoListFragment videoListFragment;


    @Override
    protected void initView() {
        videoListFragment = new VideoListFragment();
        // The data source is set before the child fragment is added and committed.
        videoListFragment.setDataSource(new FollowMovieAction());
        getChildFragmentManager().beginTransaction().add(R.id.fl,videoListFragment).commit();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_follow_list;
    }
}
