/*
 * Team page with two tabs, first-level team and second-level team, each a UserItemFragment bound
 * to its own promotion team endpoint. getFragmentConfig supplies the tab list and bar settings to
 * the base class, and initViews selects the starting tab from the key_id argument.
 */
package cn.obteza.extend;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import cn.ai.xuan.R;
import cn.obteza.base.BaseViewPageFragment;

import com.xuexiang.xpage.annotation.Page;

import java.util.ArrayList;
import java.util.List;

@Page
public class UsersTabFragment extends BaseViewPageFragment {


    @Override
    protected View getLayoutView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }


    @Override
    public List<FragmentConfig> getFragmentConfig(SelectAttr selectAttr) {
        // Tab content goes into the rl_content view, under a white tab bar.
        selectAttr.setContentViewId(R.id.rl_content);
        selectAttr.setBarBgColor(Color.WHITE);
        List<FragmentConfig> fragmentInfo = new ArrayList<>();
        fragmentInfo.add(new FragmentConfig(new UserItemFragment("/client/api/promotion/myOneTeamList"), "一级团队"));
        fragmentInfo.add(new FragmentConfig(new UserItemFragment("/client/api/promotion/myTwoTeamList"), "二级团队"));
        return fragmentInfo;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setPageWhiteBg();
        titleBar.setTitle("我的团队");
        // Requires arguments holding an int under key_id; Bundle.getInt reads a missing key as 0.
        selectInit(getArguments().getInt(key_id));
    }



    @Override
    protected void onSelect(int position, FragmentConfig fragmentConfig) {

    }


}
