/*
 * Hosts two tabs, each a FollowItemFragment: the first lists followed users and the second lists
 * fans, and the title shows the current user's member name. After the base setup it selects the
 * tab whose index arrives in the arguments under nav_index_key. It then fetches the two counts and
 * appends each to its tab label when it returns.
 */
package cn.obteza.fragment.like;

import android.view.View;
import android.view.ViewGroup;

import cn.ai.xuan.R;
import cn.obteza.base.BaseViewPageFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.song.http.QSHttp;

@Page
public class LikeInCenterFragment extends BaseViewPageFragment {

    public static String nav_index_key="nav_index_key";

    @Override
    protected TitleBar initTitle() {
        return super.initTitle();
    }

    @Override
    protected void onSelect(int pos, FragmentConfig fragmentConfig) {
        // Stretches the selected tab's indicator to its full width and sets its height to 1 dp.
        View underLineView=fragmentConfig.indicator;
        underLineView.getLayoutParams().width= ViewGroup.LayoutParams.MATCH_PARENT;
        underLineView.getLayoutParams().height= PixelUtil.dp2px(1.0F);
    }

    @Override
    public List<FragmentConfig> getFragmentConfig(SelectAttr selectAttr) {
        selectAttr.setBarBgColor(getResources().getColor(R.color.themeBgColor));
        selectAttr.setContentViewId(R.id.ll_content);
        List<FragmentConfig> list=new ArrayList<>();
        // Order matters: index 0 is the follow list and index 1 is the fans list, which matches
        // the setNavText calls and the nav_index_key values.
        list.add(new FragmentConfig(new FollowItemFragment(true),"关注"));
        list.add(new FragmentConfig(new FollowItemFragment(false),"粉丝"));
        return list;
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBar.setTitle(UserManager.getUsers().getUserInfoNotNull().getMemberName());
        setPageThemeBg();
        // getArguments() must not be null here; getInt returns 0, the follow tab, when the key is
        // absent.
        selectInit(getArguments().getInt(nav_index_key));
        QSHttp.get("/client/api/collect/countFollow").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String data) {
               setNavText(0,"关注 "+data);
            }
        });
        QSHttp.get("/client/api/collect/countFans").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String data) {
                setNavText(1,"粉丝 "+data);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_in_layout;
    }

}
