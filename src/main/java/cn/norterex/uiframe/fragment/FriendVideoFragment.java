/*
 * Screen that shows a list of friends' videos and opens a separate search page when the search bar
 * is tapped. On view setup it builds a child video list fragment pointed at the friend video
 * endpoint and adds it to the frame container.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;

import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.fragment.FriendSearchFragment;
import cn.obteza.fragment.video.HomeVideoFragment;
import cn.norterex.uiframe.base.BaseFragment;
import cn.norterex.uiframe.eventbus.EHomeVideoType;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.fade, name = "朋友")
public class FriendVideoFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_video_layout;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Passes the friend list path and the friend type, and leaves the third argument null.
        HomeVideoFragment fragment = new HomeVideoFragment("/client/api/video/friendVideoList", EHomeVideoType.friend, null);
        // Adding through the child manager keeps the list inside this fragment's container and
        // ties it to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().add(R.id.fl_main, fragment).commit();
    }


    /**
     * The generated view binding attaches this handler to the search bar.
     */
    @OnClick(R.id.ll_search)
    public void onClick(View view) {
        openNewPage(FriendSearchFragment.class);
    }
}
