/*
 * Hosts the home screen: a four-page ViewPager driven by a five-slot bottom bar whose middle slot
 * opens the publish flow instead of a page. onCreate reads the starting slot from the intent and
 * builds the pages once in initFragmentView, which ends by wiring the bar through initNavBar, and
 * bar clicks route into onTabSelect. While resumed, the activity listens on EventBus for login
 * prompts and unread counts. Each resume also fetches a notice and shows it as a dialog until its
 * image is tapped.
 */
package cn.norterex.uiframe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;

import cn.ai.xuan.R;
import cn.obteza.dialog.AppHintPopup;
import cn.obteza.issue.IssueActivity;
import cn.obteza.issue.photo.GlideUtils;
import cn.norterex.uiframe.adapter.pager.HomeStateAdapter;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.eventbus.EIJKPlayEvent;
import cn.norterex.uiframe.eventbus.EMessageNotify;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.eventbus.EShowRedDot;
import cn.norterex.uiframe.eventbus.IMCountEvent;
import cn.norterex.uiframe.fragment.HomeFriendFragment;
import cn.norterex.uiframe.fragment.HomeMessageFragment;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.fragment.HomePageTabFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.manager.WebService;
import cn.norterex.uiframe.ui.login.LoginActivity;
import cn.norterex.uiframe.upgrade.AppUpgrade;
import cn.norterex.uiframe.usercenter.abs.view.INoticeDotView;
import cn.norterex.uiframe.usercenter.realize.NoticeDotPresenter;
import cn.norterex.uiframe.utlis.PixelUtil;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xui.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;

public class MainActivity extends BaseActivity {
    private final NoticeDotPresenter noticeDotPresenter = new NoticeDotPresenter();
    @BindView(R.id.fragment_container)
    ViewPager vp_fragment;
    /**
     * Icons for the four pages; index i here matches pager page i, not bar slot i.
     */
    @BindViews({R.id.iv_ic_home, R.id.iv_ic_friend, R.id.iv_ic_msg, R.id.iv_ic_me})
    List<View> tabBarIcList;
    /**
     * Slots in bar order; a slot's list index is also its view tag and the value kept in
     * currentTabIndex.
     */
    @BindViews({R.id.ll_nav_home, R.id.ll_nav_friend,R.id.iv_nav_share, R.id.ll_nav_msg, R.id.ll_nav_me})
    List<View> tabBarList;
    @BindView(R.id.view_tips)
    TextView view_tips;
    /**
     * Holds a bar-slot index, not a page index; being static, it is shared by every instance and
     * readable through getCurrentTabIndex.
     */
    private static int currentTabIndex;
    public HomePageTabFragment pageTableFragment;
    private HomeMineFragment mineFragment;
    private int nowTab;
    private long tempTime = 0L;
    /**
     * Starting at 0 makes the first back press always count as a first press.
     */
    private long firstTime = 0;

    public static int getCurrentTabIndex() {
        return currentTabIndex;
    }

    @Override
    protected int getLayoutId() {
        SystemBarUtil.setTranslucentStatus(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_homepage;
    }

    private long lastClickTime;//上次点击的时间
    private long REPEAT_CLICK_DURATION = 300L;//双击间距

    /**
     * Runs on every home-slot tap. When the previous tap was at most 300 ms earlier, it posts the
     * visible home sub-page's thisType: taps at 1000 and 1250 ms post, taps at 1000 and 1400 ms do
     * not. lastClickTime always moves to the latest tap, so three quick taps post twice.
     */
    public void clickFun() {
        long clickTime = System.currentTimeMillis();//当前点击时间
        if (clickTime - lastClickTime <= REPEAT_CLICK_DURATION) {
            EventBus.getDefault().post(pageTableFragment.getCurrentFragment().thisType);
        }
        lastClickTime = clickTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtil.setStatusBarLightMode(this, false);
        SystemBarUtil.setColorStatus(this, Color.BLACK, false);
        // The extra is a bar-slot index and must be read before initFragmentView, whose initNavBar
        // selects it.
        currentTabIndex = getIntent().getIntExtra("tab", 0);
        initFragmentView();
    }

    public void initNavBar() {
        View.OnClickListener listener = v -> {
            nowTab = (int) v.getTag();
            if (v.getId() == R.id.ll_nav_home) {
                clickFun();
            }
            // The share slot opens the publish flow and returns early, so it never becomes the
            // selected slot.
            if (v.getId() == R.id.iv_nav_share){
                initStartIssue();
                return;
            }
            onTabSelect(nowTab);
        };
        for (int i = 0; i < tabBarList.size(); i++) {
            View view = tabBarList.get(i);
            view.setOnClickListener(listener);
            view.setTag(i);
        }
        for (View view : tabBarIcList) {
            view.setAlpha(.5f);
        }
        onTabSelect(currentTabIndex);
    }

    /**
     * Three gates apply in turn. A logged-out user gets a NO_LOGIN event, which skipLogin turns
     * into the login screen. A stored opt-out goes straight to IssueActivity. Otherwise the rules
     * dialog comes first.
     */
    private void initStartIssue() {
        if (UserManager.noLogin()) {
            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
            return;
        }
        if (SPManager.get("_issue_is_no_hint", false)){
            toIssuePage();
            return;
        }
        new BaseDialog(this, R.layout.dialog_issue_hint_layout) {
            CheckBox cb_next_no_hint;
            @Override
            public void init(View view) {
                super.init(view);
                ((TextView) view.findViewById(R.id.tv_hint_msg)).setText(Html.fromHtml("避免您发布的内容不符合规定被迫下架，请熟知平台规范发布要求。哎选-生活发布内容包括但不限于：" +
                        "<font color='#E3239A'>便民信息、招聘信息、服务信息、服务视频、广告视频。</font>不含平时的吃喝玩乐搞笑视频/照片等。"));
                cb_next_no_hint = (CheckBox) view.findViewById(R.id.cb_next_no_hint);
                view.findViewById(R.id.tv_me_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        toIssuePage();
                    }
                });
            }

            @Override
            public void dismiss() {
                super.dismiss();
                SPManager.put("_issue_is_no_hint",cb_next_no_hint.isChecked());
            }
        }.setDialogSize(PixelUtil.width()-200,PixelUtil.dp2px(320)).show();

    }

    private void toIssuePage() {
        startActivity(new Intent(this,IssueActivity.class));
    }

    /**
     * Slots 0 and 1 map to pages 0 and 1, and slots 3 and 4 map to pages 2 and 3. Slot 2 and
     * indexes past the bar are ignored. For slot 4, the old slot loses its selection and bright
     * icon, icon 3 brightens and the pager moves to page 3. currentTabIndex changes last because
     * the clearing steps read the old value.
     */
    public void onTabSelect(int position) {
        if (position < tabBarList.size() && position!=2) {
            tabBarList.get(currentTabIndex).setSelected(false);
            tabBarList.get(position).setSelected(true);
            tabBarIcList.get(currentTabIndex>=2?currentTabIndex-1:currentTabIndex).setAlpha(.5f);
            tabBarIcList.get(position>=2?position-1:position).setAlpha(1f);
            vp_fragment.setCurrentItem(position>=2?position-1:position);
            SystemBarUtil.setStatusBarLightMode(this, false);
            SystemBarUtil.setColorStatus(this, Color.WHITE, true);
            currentTabIndex = position;
            if (currentTabIndex==1){
                EventBus.getDefault().post(EIJKPlayEvent.play);
            }
        }
    }

    /**
     * Returns true, meaning skip, when called less than spaceTime ms after the last accepted call.
     * Only accepted calls move tempTime, so with spaceTime 500, calls every 400 ms are accepted
     * every other time.
     */
    protected boolean checkSpace(int spaceTime) {
        long now = System.currentTimeMillis();
        if (now - tempTime < spaceTime) {
            return true;
        }
        tempTime = now;
        return false;
    }

    @Override
    public void onBackPressed() {
        // The mine page's left drawer takes the back press first. Otherwise two presses within
        // 2000 ms end the process: presses 1500 ms apart exit, presses 2500 ms apart just toast
        // twice.
        if (mineFragment.getDrawerView().isDrawerOpen(Gravity.LEFT)){
            mineFragment.getDrawerView().closeDrawer(Gravity.LEFT);
        }else {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                System.exit(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRedDot(EShowRedDot showRedDot) {
    }
    private final Long crateTime = System.currentTimeMillis();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallows every touch during the first second after the object was constructed, so taps
        // made while the screen appears reach no view.
        if ((System.currentTimeMillis() - crateTime)<1000)return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the subscribers below only fire while this
        // screen is resumed.
        EventBus.getDefault().register(this);
        loadSysNotice();

    }

    /**
     * The notice shows only when the response has a non-empty url and its id differs from the
     * saved id. The id is saved only when the image is tapped, so closing with tv_close brings the
     * notice back on the next resume.
     */
    private void loadSysNotice() {
        QSHttp.get("client/api/getIndexNotice").buildAndExecute(new KCallback<JSONObject>() {
            @Override
            public void onComplete(JSONObject jo) {
                if (jo!=null&&!TextUtils.isEmpty(jo.getString("url"))) {
                    int id = jo.getIntValue("id");
                    if (SPManager.get("_notice_id_key", 0)!=id) {
                        if (!isFinishing()) {
                            new BaseDialog(MainActivity.this, R.layout.dialog_app_notice_layout) {
                                @Override
                                public void init(View view) {
                                    super.init(view);
                                    ImageView iv_img = view.findViewById(R.id.iv_img);
                                    GlideUtils.load(jo.getString("url"), iv_img);
                                    iv_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dismiss();
                                            SPManager.put("_notice_id_key", id);
                                        }
                                    });
                                    view.findViewById(R.id.tv_close).setOnClickListener(v->dismiss());
                                }
                            }.setDialogSize(AppHintPopup.getWidth(getWindowManager(), 120), -2).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skipLogin(ENotLoginEvent skipLogin) {
        // Ignored when already logged in; checkSpace(500) then drops repeats, so NO_LOGIN events
        // posted together open one login screen.
        if (UserManager.isLogin())
            return;
        if (checkSpace(500)) {
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageNotify(EMessageNotify messageNotify) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageNotify(IMCountEvent imCountEvent) {
        Log.i("hbm", "收到消息数量 aa event"+ imCountEvent.getUnreadCountStr() +"/"+ imCountEvent.unreadCount );
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is zero.
        view_tips.setVisibility(imCountEvent.unreadCount>0? View.VISIBLE:View.INVISIBLE);
        view_tips.setText(imCountEvent.getUnreadCountStr());
    }

    public void initFragmentView() {
        if (pageTableFragment != null) {
            return;
        }
        // List order is the page order that onTabSelect's slot-to-page mapping assumes. The home
        // and mine fragments are also kept in fields for clickFun and onBackPressed.
        List<Fragment> list = new ArrayList<>();
        list.add(pageTableFragment = new HomePageTabFragment());
        list.add(new HomeFriendFragment());
        list.add(new HomeMessageFragment());
        list.add(mineFragment = new HomeMineFragment());

        HomeStateAdapter adapter = new HomeStateAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, list);
        vp_fragment.setAdapter(adapter);
        // A limit of 4 exceeds the three other pages, so the pager keeps all of them instead of
        // recreating them on slot switches.
        vp_fragment.setOffscreenPageLimit(4);

        noticeDotPresenter.attach(new INoticeDotView() {
            @Override
            public void displayNotRead(int count) {
            }

            @Override
            public void hideDot() {
            }
        });

        noticeDotPresenter.showNotRead();

        new WebService(MainActivity.this).start();
        new AppUpgrade(this).init();
        // Runs last because its onTabSelect call moves the pager, which needs the adapter set
        // above.
        initNavBar();
    }
}
