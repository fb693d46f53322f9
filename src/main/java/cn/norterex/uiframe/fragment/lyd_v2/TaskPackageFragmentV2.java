/*
 * Shows a task-package screen with three wallet balances in a header, a three-page ViewPager kept
 * in step with three tab buttons and their underline views, and actions to claim all tasks after
 * an interstitial ad, open the rules, or share an invite link. Balances load in every onResume and
 * again when an EUpdateWallet or ERefreshTask event reaches the subscriber methods. The claim
 * posts ERefreshTask once its request completes, which leads back into a balance reload. The
 * real-name status is checked in initViews and in each onResume; a false reply opens a reward
 * dialog that leads to the real-name page once permission is granted. The generated binding class
 * fills the annotated view fields and routes clicks to onClick, onClick2 and onClick3.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.dialog.impl.RealNameRewardDialog;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.eventbus.ERefreshTask;
import cn.norterex.uiframe.eventbus.EUpdateWallet;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.WalletBalanceBean;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.ShareActivity;
import cn.norterex.uiframe.utlis.AndroidShare;
import cn.norterex.uiframe.utlis.ClipUtil;
import cn.norterex.uiframe.utlis.CoinHelper;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.mob.adsdk.AdSdk;
import com.xuexiang.xpage.annotation.Page;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;

@Page(name = "新任务包")
public class TaskPackageFragmentV2 extends BaseFragment2 {
    /**
     * Balance labels, filled only inside getBalance callbacks as each reply arrives, in any order.
     */
    @BindView(R.id.tvStarsNumber)
    TextView tvStarsNumber;
    @BindView(R.id.tvVitalityNumber)
    TextView tvVitalityNumber;
    @BindView(R.id.tvHotNumber)
    TextView tvHotNumber;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab buttons. Together with tabLine0 to tabLine2 below, selectIndex keeps exactly one tab
     * selected and one underline visible for positions 0 to 2.
     */
    @BindView(R.id.tab0)
    Button tab0;
    @BindView(R.id.tab1)
    Button tab1;
    @BindView(R.id.tab2)
    Button tab2;
    @BindView(R.id.llRewardTask)
    LinearLayout llRewardTask;

    @BindView(R.id.tabLine0)
    View tabLine0;
    @BindView(R.id.tabLine1)
    View tabLine1;
    @BindView(R.id.tabLine2)
    View tabLine2;
    /**
     * Created in initViews with the three page fragments, in the same order as the tabs.
     */
    TaskPackageAdapterV2 taskPackageAdapter;
    /**
     * Static, so one value is shared by every instance of this fragment; getBalance writes the
     * formatted fuel and active balances here.
     */
    private static String fuel_data;
    private static String active_data;

    /**
     * Makes the status bar translucent whenever the base class asks for the layout;
     * requireActivity throws if the fragment is not attached at that moment.
     */
    @Override
    protected int getLayoutId() {
        SystemBarUtil.setTranslucentStatus(requireActivity());
        return R.layout.fragment_task_package_v2;
    }

    /**
     * Both events lead to the same reload of all three balances; ThreadMode.MAIN delivers them on
     * the main thread, so the label updates inside are safe to run from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWallet(EUpdateWallet eUpdateWallet) {
        getBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTask(ERefreshTask refreshTask) {
        getBalance();
    }

    /**
     * Guard for the one-tap claim: false while an interstitial is pending, set back to true in
     * onAdClose or onError, so if the ad never closes the button stays dead until the fragment is
     * recreated.
     */
    private boolean isClicked = true;
    /**
     * Builds the pages and routes both tab taps and swipes to selectIndex, then checks
     * authentication and finally jumps to the tab chosen by the arguments.
     */
    @Override
    protected void initViews() {

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyTaskPackageFragmentV2());
        fragmentList.add(new ExchangeTaskPackageFragmentV2());
        fragmentList.add(new RewardTaskPackageFragmentV2());
        // With this behavior only the page on screen reaches RESUMED; the other pages stay at
        // STARTED.
        taskPackageAdapter = new TaskPackageAdapterV2(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        viewPager.setAdapter(taskPackageAdapter);
        viewPager.setCurrentItem(0);
        // The limit equals the page count (3), so every page stays created while the user swipes,
        // not just the neighbours of the current one.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Each tap highlights its tab first and then moves the pager; if the page changes,
        // onPageSelected runs selectIndex again with the same index, so the end state is the same.
        tab0.setOnClickListener((v) -> {
            selectIndex(0);
            viewPager.setCurrentItem(0);
        });
        tab1.setOnClickListener((v) -> {
            selectIndex(1);
            viewPager.setCurrentItem(1);
        });
        tab2.setOnClickListener((v) -> {
            selectIndex(2);
            viewPager.setCurrentItem(2);
        });
        // Keeps the tab highlight in step with swipes; only onPageSelected is used.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets a default highlight; the argument-driven selectIndex at the end of this method
        // replaces it.
        selectIndex(0);

        // The same check runs again in onResume; only a false reply opens the dialog, and a true
        // reply does nothing.
        QSHttp.get("/client/api/getIsAuth")
                .buildAndExecute(new KCallback<Boolean>() {
                    @Override
                    public void onComplete(Boolean isAuth) {
                        if (!isAuth) {
                            showPop();
                        }
                    }
                });
        // Argument "type" is offset by 3, so type 3, 4, 5 selects tabs 0, 1, 2 and shows their
        // pages; a missing type defaults to 3 and selects tab 0. getArguments() must be non-null.
        selectIndex(getArguments().getInt("type",3)-3);
        viewPager.setCurrentItem(getArguments().getInt("type",3)-3);
    }



    /**
     * Shows the dialog as a child of this fragment. Its click asks for the CAMERA_AUDIO permission
     * group; when that is granted, it opens RealNameFragmentV2 and then pops this page.
     */
    private void showPop() {
        final RealNameRewardDialog fragment = new RealNameRewardDialog();
        fragment.setOnRealNameRewardClickListener(v -> {
            QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                @Override
                public void onPermissionSucceed(int requestCode, List<String> grantedPermissions) {
                    openNewPage(RealNameFragmentV2.class);
                    popToBack();
                }

                @Override
                public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean neverAskAgain) { // 有权限没有通过。
                    // A plain denial does nothing; only when the user chose never to be asked
                    // again is the settings dialog offered.
                    if (neverAskAgain) {
                        QSPermissionUtil.showSettingDialog(getActivity());
                    }
                }
            }, QSPermissionUtil.CAMERA_AUDIO);
        });
        fragment.show(getChildFragmentManager(), RealNameRewardDialog.class.getCanonicalName());
    }

    /**
     * Any position other than 0, 1 or 2 matches no case and leaves the current highlight and
     * underlines unchanged.
     */
    private void selectIndex(int position) {
        switch (position) {
            case 0: {
                tab0.setSelected(true);
                tab1.setSelected(false);
                tab2.setSelected(false);
                tabLine0.setVisibility(View.VISIBLE);
                tabLine1.setVisibility(View.INVISIBLE);
                tabLine2.setVisibility(View.INVISIBLE);
            }
            break;
            case 1: {
                tab0.setSelected(false);
                tab1.setSelected(true);
                tab2.setSelected(false);
                tabLine0.setVisibility(View.INVISIBLE);
                tabLine1.setVisibility(View.VISIBLE);
                tabLine2.setVisibility(View.INVISIBLE);
            }
            break;
            case 2: {
                tab0.setSelected(false);
                tab1.setSelected(false);
                tab2.setSelected(true);
                tabLine0.setVisibility(View.INVISIBLE);
                tabLine1.setVisibility(View.INVISIBLE);
                tabLine2.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Back pops this page. The reward row opens RewardTaskPackageFragmentV2 as a page of its own,
     * apart from the instance shown as tab 2.
     */
    @OnClick({R.id.ivBack, R.id.llRewardTask})
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            popToBack();
        } else if (v.getId() == R.id.llRewardTask) {
            openNewPage(RewardTaskPackageFragmentV2.class);
        }
    }

    /**
     * One-tap claim, rules page and share sheet; the claim goes through showClosedAd and the
     * isClicked guard.
     */
    @OnClick({R.id.viewShare, R.id.viewRule, R.id.viewGetAll})
    public void onClick3(View v) {
        switch (v.getId()) {
            case R.id.viewGetAll:
                //一键领取
                if (isClicked){
                    isClicked = false;
                    showClosedAd();
                }

                break;
            case R.id.viewRule:
                openNewPage(RuleViewFragment.class);
                break;
            case R.id.viewShare:
                showShareDialog();
                break;
        }
    }

    private void showClosedAd() {
        // The claim request is sent only from onAdClose; if loading fails onError only resets
        // isClicked, so no claim is made and the button can be tapped again.
        AdSdk.getInstance().loadInterstitialAd(getActivity(), "i1",600, new AdSdk.InterstitialAdListener() {

            @Override
            public void onAdLoad(String sdkCode) {
            }

            @Override
            public void onError(String sdkCode, int code, String msg) {
                isClicked = true;
            }

            @Override
            public void onAdShow(String sdkCode) {
            }

            @Override
            public void onAdClick(String sdkCode) {
            }

            @Override
            public void onAdClose(String sdkCode) {
                // Reset before the request, so the button works again whether or not the claim
                // request succeeds.
                isClicked = true;
                QSHttp.get("/video/api/task/all_fulfil").buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        ToastUtil.showShort(s);
                        // After the server reply is shown as a toast, this event reaches any
                        // registered refreshTask subscriber, this fragment included when
                        // registered, so the balances reload after a claim.
                        EventBus.getDefault().post(ERefreshTask.refresh);
                    }

                });

            }
        });
    }

    /**
     * Without a login it posts NO_LOGIN and opens nothing. Otherwise each header row opens the
     * wallet page with "page" set to 0 for stars, 1 for vitality and 2 for hot, matching the label
     * order.
     */
    @OnClick({R.id.llVitality, R.id.llHot, R.id.llStars})
    public void onClick2(View v) {
        if (UserManager.noLogin()) {
            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
            return;
        }
        switch (v.getId()) {
            case R.id.llStars:
                openNewPage(WalletMainFragment.class, "page", 0);
                break;
            case R.id.llVitality:
                openNewPage(WalletMainFragment.class, "page", 1);
                break;
            case R.id.llHot:
                openNewPage(WalletMainFragment.class, "page", 2);
                break;
        }
    }

    /**
     * Three independent requests; each updates its own number when it returns, in any order.
     * getActivity() is used inside the callbacks, so a reply arriving after detach is dropped.
     */
    private void getBalance() {
        //乐钻
        QSHttp.get("/wallet/api/乐钻/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(WalletBalanceBean data) {
                        if (getActivity() == null) return;
                        // The typeface is loaded from assets again on each reply; all three labels
                        // use the same font file.
                        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "BEBASNEUE-1.otf");
                        tvStarsNumber.setTypeface(typeFace);
                        // Formatting with %s gives the same text as the string itself, so this
                        // label shows what the other two pass straight to setText.
                        tvStarsNumber.setText(String.format("%s", data.getShowAllBalance(CoinHelper.getCoinPrecision("乐钻"))));
                    }
                });

        //燃料
        QSHttp.get("/wallet/api/燃料SPA/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(WalletBalanceBean data) {
                        if (getActivity() == null) return;
                        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "BEBASNEUE-1.otf");
                        tvVitalityNumber.setTypeface(typeFace);
                        // Precision comes from CoinHelper by coin key; the same formatted value is
                        // computed again for the static field on the next line.
                        tvVitalityNumber.setText(data.getShowAllBalance(CoinHelper.getCoinPrecision("燃料SPA")));
                        TaskPackageFragmentV2.fuel_data = data.getShowAllBalance(CoinHelper.getCoinPrecision("燃料SPA"));
                    }
                });

        //活跃
        QSHttp.get("/wallet/api/ACTIVE/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(WalletBalanceBean data) {
                        if (getActivity() == null) return;
                        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "BEBASNEUE-1.otf");
                        tvHotNumber.setTypeface(typeFace);
                        tvHotNumber.setText(data.getShowAllBalance(CoinHelper.getCoinPrecision("活跃度")));
                        TaskPackageFragmentV2.active_data = data.getShowAllBalance(CoinHelper.getCoinPrecision("活跃度"));

                    }
                });



    }


    /**
     * Runs on the first show and on every return, so balances and auth status refresh each time;
     * on the first show this auth check comes on top of the one in initViews.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBalance();

        QSHttp.get("/client/api/getIsAuth")
                .buildAndExecute(new KCallback<Boolean>() {
                    @Override
                    public void onComplete(Boolean isAuth) {
                        if (!isAuth) {
                            showPop();
                        }
                    }
                });
    }

    /**
     * Set only by getUrl's callback and null until the first code reply arrives; the copy and
     * share branches check it before use.
     */
    String url;

    /**
     * Builds a bottom sheet whose four buttons all go through one listener, and starts the link
     * request as it opens.
     */
    private void showShareDialog() {
        Log.d(EventBus.TAG, "showShareDialog");
        View shareDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomFragmentDialog);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setContentView(shareDialogView);
        bottomDialog.show();
        // asked for as the sheet opens, so that a choice finds it
        getUrl();
        // Every branch that does not return reaches the final dismiss, so the sheet closes after
        // any choice; copy and share return early, leaving the sheet open, while url is still
        // null.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.view_share_copylink:
                    // getUrl only starts a request, so the text copied just below uses the url
                    // asked for when the sheet opened.
                    getUrl();
                    if (url == null) return;
                    ClipUtil.copyText("哎选APP，乐享生活，看视频领奖励\n" + url);
                    ToastUtil.show("哎选APP，乐享生活，看视频领奖励\n" + url);
                    break;
                case R.id.view_share_wechat:
                    getUrl();
                    if (url == null) return;
                    AndroidShare um = new AndroidShare(getContext());
                    um.shareWeChatFriend("哎选APP，乐享生活，看视频领奖励", "哎选APP，乐享生活，看视频领奖励\n" + url, 0, null);
                    break;
                case R.id.view_share_facetoface:
                    // Face-to-face sharing opens ShareActivity and needs no url.
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                    break;
                case R.id.iv_close:
                    bottomDialog.dismiss();
                    break;
            }
            bottomDialog.dismiss();
        };
        ViewGroup copyLink = shareDialogView.findViewById(R.id.view_share_copylink);
        ViewGroup facetoface = shareDialogView.findViewById(R.id.view_share_facetoface);
        ViewGroup wechat = shareDialogView.findViewById(R.id.view_share_wechat);

        ImageView iv_close = shareDialogView.findViewById(R.id.iv_close);
        copyLink.setOnClickListener(onClickListener);
        facetoface.setOnClickListener(onClickListener);
        wechat.setOnClickListener(onClickListener);
        iv_close.setOnClickListener(onClickListener);

        // Zero decor padding and MATCH_PARENT width let the sheet span the full width, anchored at
        // the bottom at its content height.
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
    }

    /* 分享链接 */
    private void getUrl() {
        // Each call starts a fresh request, and its reply overwrites url. The callback reads the
        // message field from the inherited jsonObject, not from the data argument.
        QSHttp.get("/client/api/code")
                .buildAndExecute(new KCallback<String>(true) {
                    @Override
                    public void onComplete(String data) {
                        String message = jsonObject.getString("message");
                        // The message text becomes the memberCode value in the share link.
                        url = "http://h5.share.example/#/?memberCode=" + message;
                    }
                });
    }

    /**
     * Keeps the list it is given and serves pages by index; the count is the list size, three
     * here.
     */
    public class TaskPackageAdapterV2 extends FragmentPagerAdapter {
        String[] titles = {"我的任务包", "兑换任务包"};
        List<Fragment> fragmentList;

        public TaskPackageAdapterV2(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
            super(fm, behavior);
            fragmentList = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
