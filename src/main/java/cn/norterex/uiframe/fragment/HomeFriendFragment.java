/*
 * Friends page that shows the user's city and street when a located city is known, and embeds a
 * HomeSearchFragment that loads "client/api/video/peopleList". initViews builds a JSON object
 * holding the coordinates of the stored location, passes it to that child fragment, and hides the
 * title bar.
 */
package cn.norterex.uiframe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.fragment.video.HomeSearchFragment;
import cn.obteza.fragment.video.TencentLocationListenerImpl;
import cn.norterex.uiframe.MyApp;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;

/**
 * 好友动态
 */
@Page
public class HomeFriendFragment extends ObteZaBaseFragment {

    @BindView(R.id.ll_loc)
    LinearLayout ll_loc;

    @BindView(R.id.tv_user_loc)
    TextView tv_user_loc;


    @Override
    protected void initViews() {
        super.initViews();
        TencentLocationListenerImpl userLoc = MyApp.getInstance().getUserLoc();
        JSONObject json = new JSONObject();
        // With no location, or with an empty city, the location row is hidden and the child
        // receives an empty JSON object with no lat or lge.
        if (userLoc == null || TextUtils.isEmpty(userLoc.tencentLocation.getCity())) {
            ll_loc.setVisibility(View.GONE);
        } else {

            json.put("lat", userLoc.tencentLocation.getLatitude());
            json.put("lge", userLoc.tencentLocation.getLongitude());
            // City and street are joined with " . ", so city A and street B show as "A . B".
            tv_user_loc.setText(userLoc.tencentLocation.getCity() + " . " + userLoc.tencentLocation.getStreet());
        }
        HomeSearchFragment homeVideoFragment = new HomeSearchFragment("client/api/video/peopleList", json);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The child is added, not replaced, into the fl_main container on each initViews call.
        fragmentTransaction.add(R.id.fl_main, homeVideoFragment);
        fragmentTransaction.commit();
        titleBar.setVisibility(View.GONE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_friend;
    }
}
