/*
 * Home tab screen that pages between two HomeVideoFragment lists in a ViewPager: one loaded from
 * the followed-video endpoint, and one from the general video list with the user's location when
 * it is known. initViews builds both child fragments, attaches them through AppFragmentAdapter and
 * opens page 1. Page changes go through switchNavBar, whether they come from swiping or from
 * tapping tv_sameCity or tv_recommend; it restyles the two tab labels and posts EventBus events
 * for screen mode and playback. The search icon opens a search activity. The scan icon opens
 * ScanActivity only after camera and storage permissions are granted and the user is logged in.
 */
package cn.norterex.uiframe.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.fragment.video.HomeSearchActivity;
import cn.obteza.fragment.video.HomeVideoFragment;
import cn.obteza.fragment.video.TencentLocationListenerImpl;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.adapter.pager.AppFragmentAdapter;
import cn.norterex.uiframe.base.BaseFragment;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.eventbus.EFullScreenEvent;
import cn.norterex.uiframe.eventbus.EHomeVideoType;
import cn.norterex.uiframe.eventbus.EIJKPlayEvent;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.mvp.presenter.DynamicMoviePresenter;
import cn.norterex.uiframe.singleton.EnumPreMovie;
import cn.norterex.uiframe.ui.ScanActivity;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "首页", anim = CoreAnim.fade)
public class HomePageTabFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_sameCity)
    RelativeLayout rl_sameCity;
    @BindView(R.id.rl_recommend)
    RelativeLayout rl_recommend;
    @BindView(R.id.tv_sameCity)
    TextView tv_sameCity;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.bar_sameCity)
    View bar_sameCity;
    @BindView(R.id.bar_recommend)
    View bar_recommend;
    /**
     * A child's index in this list equals its pager position: 0 is the follow list and 1 the
     * recommend list. switchNavBar and getCurrentFragment rely on that order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    AppFragmentAdapter homePageStateAdapter;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        fragmentList.add(new HomeVideoFragment("/client/api/video/myFollowVideoList", EHomeVideoType.follow, null));

        // params stays null unless a location has been received, so the recommend request carries
        // lat and lge only when both are available.
        JSONObject params = null;
        TencentLocationListenerImpl location = MyApp.getInstance().getUserLoc();
        if (location != null && location.tencentLocation != null) {
            params = new JSONObject();
            params.fluentPut("lat", location.tencentLocation.getLatitude()).fluentPut("lge", location.tencentLocation.getLongitude());
        }
        fragmentList.add(new HomeVideoFragment("/client/api/video/list", EHomeVideoType.recommend, params));


        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach RESUMED; the
        // other child stays at STARTED until it is selected.
        homePageStateAdapter = new AppFragmentAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        viewPager.setAdapter(homePageStateAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes reach switchNavBar here. A tap reaches it through onClick, and the
                // setCurrentItem inside switchNavBar then comes back through here as well.
                switchNavBar(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Opens on the recommend page, index 1. While the pager is still on page 0, this also
        // fires onPageSelected, so switchNavBar runs a second time with the same index.
        switchNavBar(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(ELoginEvent event) {
        // Posts EHomeVideoType.recommend, the same type that was passed to the position-1 child.
        EventBus.getDefault().post(EHomeVideoType.recommend);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.iv_search, R.id.iv_to_scan, R.id.tv_sameCity, R.id.tv_recommend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                getActivity().startActivity(new Intent(getContext(), HomeSearchActivity.class));
                break;
            case R.id.iv_to_scan:
                // Requests both CAMERA and READ_EXTERNAL_STORAGE. ScanActivity opens only when the
                // grant succeeds and the user is logged in; otherwise ENotLoginEvent.NO_LOGIN is
                // posted instead.
                QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                    @Override
                    public void onPermissionSucceed(int requestCode, List<String> grantedPermissions) {
                        if (UserManager.noLogin()) {
                            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), ScanActivity.class));
                        }
                    }

                    @Override
                    public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                        // Any denial, including a permanent one flagged by alwaysDenied, ends with
                        // the same toast.
                        ToastUtil.show("没有权限 ！");

                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.tv_sameCity:
                switchNavBar(0);
                break;
            case R.id.tv_recommend:
                switchNavBar(1);
                break;
            default:
                break;
        }
    }

    /**
     * @param index . 0-同城 1-推荐
     */
    private void switchNavBar(int index) {
        // Index 0 posts normalScreen and any other index posts fullScreen; for example,
        // switchNavBar(1) posts fullScreen and then play.
        EventBus.getDefault().post(index == 0 ? EFullScreenEvent.normalScreen : EFullScreenEvent.fullScreen);
        // The selected label gets opaque white and the other gets the same white with alpha b3.
        // The bars use INVISIBLE rather than GONE, so the layout keeps their space.
        tv_sameCity.setTextColor(Color.parseColor(index == 0 ? "#ffffff" : "#b3ffffff"));
        tv_recommend.setTextColor(Color.parseColor(index == 1 ? "#ffffff" : "#b3ffffff"));
        bar_sameCity.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        bar_recommend.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        // Only page 0 switches DynamicMoviePresenter to the follow source; selecting page 1 leaves
        // whatever source was set last.
        if (index == 0) {
            DynamicMoviePresenter.getInstance().setDataSource(EnumPreMovie.follow);
        }
        // When this moves the pager, onPageSelected re-enters this method with the same index
        // before returning. That nested call finds the page already current and stops there, so
        // each event in this method is posted once per pass, twice per switch.
        viewPager.setCurrentItem(index);

        // play is posted after setCurrentItem, so it follows the page change.
        EventBus.getDefault().post(EIJKPlayEvent.play);
    }


    /**
     * Returns the child at the pager's current position, cast to HomeVideoFragment, which both
     * list entries are. Returns null when viewPager has been nulled by the binding's unbind.
     * Before initViews the list is empty, so get throws IndexOutOfBoundsException.
     */
    public HomeVideoFragment getCurrentFragment() {
        if (fragmentList != null && viewPager != null) {
            Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
            if (fragment != null) {
                return (HomeVideoFragment) fragment;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

}
