/*
 * Builds a user profile screen that shows either the signed-in user's own profile or another
 * member's, depending on an optional user id argument. initViews sets up a two-tab pager and a
 * left drawer menu built in code. Each onResume calls requestUserInfo, which starts several
 * independent HTTP requests; each response fills in its own views, and the profile response goes
 * through refreshInfo. The shared userInfo field and pageUserId decide what refreshInfo renders
 * and which endpoints are called. Clicks that need a session post a not-logged-in event instead of
 * acting, and logout clears the session and opens the login screen.
 */
package cn.norterex.uiframe.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.entity.PuresInfo;
import cn.obteza.fragment.AuthenticationFragment;
import cn.obteza.fragment.PrivacySettingFragment;
import cn.obteza.fragment.like.LikeInCenterFragment;
import cn.obteza.fragment.put.PutListFragment;
import cn.obteza.issue.fragment.DraftFragment;
import cn.obteza.order.OrderFragment;
import cn.obteza.purse.CreditActivity;
import cn.obteza.purse.PuresMainFragment;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.adapter.pager.MinePageAdapter;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.fragment.container.AboutUsFragment;
import cn.norterex.uiframe.fragment.container.MineFriendsFragment;
import cn.norterex.uiframe.fragment.lyd_v2.ImproveInfoFragmentV2;
import cn.norterex.uiframe.fragment.lyd_v2.SettingFragmentV2;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.ShareActivity;
import cn.norterex.uiframe.ui.login.LoginActivity;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.igexin.sdk.PushManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.widget.dialog.BaseDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * Profile fragment whose own-page and visitor modes differ only in runtime checks through
 * isMePage, not in separate classes.
 */
@Page(anim = CoreAnim.none)
public class HomeMineFragment extends ObteZaBaseFragment {

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    @BindView(R.id.ll_edit_info)
    LinearLayout ll_edit_info;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    @BindView(R.id.ll_contact_user)
    LinearLayout ll_contact_user;


    @BindView(R.id.radiusImage)
    ImageView radiusImage;
    @BindView(R.id.tv_Perfect_progress)
    TextView tvPerfectprogress;
    @BindView(R.id.drawer_view)
    DrawerLayout drawer_view;
    @BindView(R.id.ll_bottom_title)
    LinearLayout ll_bottom_title;
    @BindView(R.id.cd_to_im)
    CardView cd_to_im;
    @BindView(R.id.cd_follow)
    CardView cd_follow;
    @BindView(R.id.tv_follow_text)
    TextView tv_follow_text;

    /**
     * The tab clicks only move the pager. The page-change listener registered in initViews then
     * calls selectIndex, which restyles the tab labels and underlines.
     */
    @OnClick({R.id.rl_tab_video, R.id.rl_tab_like, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_video:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_tab_like:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_back:
                popToBack();
                break;
        }
    }

    /**
     * Index 0 makes the first tab white, bold and underlined and dims the second. Any other index
     * does the reverse. Setting the pager item here also lets initViews use this method to style
     * the starting tab.
     */
    private void selectIndex(int index) {
        if (index == 0) {
            tvOneIndicator.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            viewOneIndicator.setVisibility(View.VISIBLE);
            tvOneIndicator.getPaint().setFakeBoldText(true);
            tvTwoIndicator.setTextColor(ContextCompat.getColor(requireContext(), R.color.txtMinor));
            viewTwoIndicator.setVisibility(View.INVISIBLE);
            tvTwoIndicator.getPaint().setFakeBoldText(false);
        } else {
            tvOneIndicator.setTextColor(ContextCompat.getColor(requireContext(), R.color.tabLight));
            viewOneIndicator.setVisibility(View.INVISIBLE);
            tvOneIndicator.getPaint().setFakeBoldText(false);
            tvTwoIndicator.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            tvTwoIndicator.getPaint().setFakeBoldText(true);
            viewTwoIndicator.setVisibility(View.VISIBLE);
        }
        viewPager.setCurrentItem(index);
    }

    @BindView(R.id.ll_left_menu_main)
    LinearLayout ll_left_menu_main;
    @BindView(R.id.ll_left_menu_content)
    LinearLayout ll_left_menu_content;

    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvOneIndicator)
    TextView tvOneIndicator;
    @BindView(R.id.tvTwoIndicator)
    TextView tvTwoIndicator;
    @BindView(R.id.viewOneIndicator)
    View viewOneIndicator;
    @BindView(R.id.viewTwoIndicator)
    View viewTwoIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tvFlower)
    TextView tvFlower;
    @BindView(R.id.tvFan)
    TextView tvFan;
    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @BindView(R.id.tv_auth_state)
    TextView tv_auth_state;
    @BindView(R.id.tv_num_credit)
    TextView tv_num_credit;
    @BindView(R.id.tv_num_service)
    TextView tv_num_service;
    @BindView(R.id.tv_num_commit_good)
    TextView tv_num_commit_good;
    @BindView(R.id.tv_num_commit_no_good)
    TextView tv_num_commit_no_good;
    @BindView(R.id.tv_wallet_num)
    TextView tv_wallet_num;
    @BindView(R.id.tv_integral_num)
    TextView tv_integral_num;
    /**
     * Tag view of the "我的订单" drawer row, set in initLeftMenuViews. It stays null until the menu is
     * built, so writers must check it.
     */
    private TextView orderCommentNum;
    /**
     * Tag view of the real-name drawer row. refreshInfo copies tv_auth_state's text into it.
     */
    private TextView autoText;

    /**
     * Starts as an empty UserInfo so refreshInfo can run before any response. A successful profile
     * request replaces it, and a logged-out own page resets it.
     */
    private UserInfo userInfo = new UserInfo();

    /**
     * -1 means no user id was passed, which isMePage treats as the signed-in user's own page.
     */
    private int pageUserId = -1;

    /**
     * Also true when the passed id equals the stored user's id. For example, an argument of 42
     * with signed-in id 42 shows the own-page layout and endpoints.
     */
    public boolean isMePage() {
        return pageUserId == -1 || pageUserId == UserManager.getUsers().getUserInfoNotNull().getId();
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            // Without arguments, or without this key, the field stays -1 and the fragment shows
            // the current user.
            pageUserId = getArguments().getInt(key_id, -1);
        }

        // Locked closed so a swipe cannot open the drawer. openLeftMenu still opens it from code.
        drawer_view.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        List<Fragment> fragments = new ArrayList<>();
        // Page order must match the tab indices: position 0 belongs to the first indicator and
        // position 1 to the second, as selectIndex and onClick assume.
        fragments.add(new MineVideoFragment(0, pageUserId));
        fragments.add(new MineVideoFragment(1, pageUserId));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to the
        // resumed state.
        MinePageAdapter mPagerAdapter = new MinePageAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(mPagerAdapter);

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
        // The listener is not called for the page shown at start, so the first tab is styled
        // explicitly.
        selectIndex(0);

        // Must run after the views are bound. The real-name row copies tv_auth_state's text at
        // this point.
        initLeftMenuViews();
    }

    /**
     * A logged-out own page renders the cached user and returns early, so none of the count,
     * follow or wallet requests below are sent. In every other case the profile and all counts are
     * requested in parallel.
     */
    private void requestUserInfo() {
        if (isMePage() && !UserManager.isLogin()) {
            userInfo = UserManager.getUsers().getUserInfoNotNull();
            refreshInfo();
            return;
        } else {
            // The own page ends the URL with an empty segment ("/client/api/info/"). Another user
            // gets their id appended, e.g. "/client/api/info/42".
            QSHttp.get("/client/api/info/" + (isMePage() ? "" : pageUserId))
                    .buildAndExecute(new KCallback<UserInfo>() {
                        @Override
                        public void onComplete(UserInfo info) {
                            if (isMePage()) {
                                // Only own-page responses overwrite and persist the session user.
                                // A visited member's profile must not replace it.
                                UserManager.getUsers().setUserid(info.getId());
                                UserManager.getUsers().setUserinfo(info);
                                UserManager.saveUsers(UserManager.getUsers());
                            }
                            userInfo = info;
                            refreshInfo();
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            // On failure the previous userInfo is rendered again, so the views
                            // still get reset for the current mode.
                            refreshInfo();
                        }
                    });
        }

        // The three counters use different endpoints for own and visited pages. Responses may
        // arrive in any order, and each one writes only its own TextView through setTextWithStyle.
        QSHttp.get(isMePage() ? "/client/api/collect/countFollow"
                : "/client/api/collect/countFollowByUserId/" + pageUserId)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        setTextWithStyle(tvFlower, s, "关注");
                    }
                });


        QSHttp.get(isMePage() ? "/client/api/collect/countFans" : "/client/api/collect/countFansByUserId/" + pageUserId)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        setTextWithStyle(tvFan, s, "粉丝");
                    }
                });


        QSHttp.get(isMePage() ? "/client/api/video/countLike" : "/client/api/video/countLike/" + pageUserId)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        setTextWithStyle(tvZan, s, "获赞");
                    }
                });

        //作品/喜欢 数量
        QSHttp.get(isMePage() ? "/client/api/video/myList" : "/client/api/video/heList/" + pageUserId)
                .buildAndExecute(new KCallback<Integer>("totalCount") {
                    // The callback is built with the key "totalCount", and the integer it delivers
                    // is shown after the tab label, e.g. 12 gives "作品 12". Failures leave the
                    // label unchanged.
                    @Override
                    public void onComplete(Integer integer) {
                        tvOneIndicator.setText("作品 " + integer);
                    }

                    @Override
                    public void onFailure(HttpException e) {

                    }
                });
        QSHttp.get(isMePage() ? "/client/api/video/likeList" : "/client/api/video/heLikeList/" + pageUserId)
                .buildAndExecute(new KCallback<Integer>("totalCount") {
                    @Override
                    public void onComplete(Integer integer) {
                        tvTwoIndicator.setText("赞过 " + integer);
                    }

                    @Override
                    public void onFailure(HttpException e) {

                    }
                });

        // Visitor mode wires the follow and chat buttons; own-page mode instead loads the wallet,
        // order and points figures.
        if (!isMePage()) {
            requestFollowState();
            cd_follow.setOnClickListener(view -> {
                if (!UserManager.isLogin()) {
                    EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                    return;
                }
                // The action is chosen from the button text that requestFollowState writes: " +
                // 关注" contains "+" and sends add; any other text sends cancel.
                String state = tv_follow_text.getText().toString();

                if (state.contains("+")) {
                    QSHttp.get("/client/api/collect/add")
                            .path(pageUserId)
                            .buildAndExecute(new KCallback<String>(true) {
                                @Override
                                public void onComplete(String s) {
                                    // After a successful change the state is queried again instead
                                    // of flipping the label locally, so the button reflects what
                                    // the server reports.
                                    requestFollowState();
                                }
                            });
                } else {
                    QSHttp.get("/client/api/collect/cancel")
                            .path(pageUserId)
                            .buildAndExecute(new KCallback<String>(true) {
                                @Override
                                public void onComplete(String s) {
                                    requestFollowState();
                                }
                            });
                }
            });

            cd_to_im.setOnClickListener(view -> {

                if (UserManager.noLogin()) {
                    EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                    return;
                }

                // Compares against the signed-in user to refuse a chat with oneself, e.g. when
                // this page shows one's own id passed as an argument.
                if (UserManager.isCurrentUser(userInfo.getId())) {
                    ToastUtil.show("不能与自己聊天 ！");
                    return;
                }

                ObteZaChatBean contactBean = new ObteZaChatBean();
                contactBean.setType(1);
                // The conversation id is "MEMBER:" plus the user id, e.g. "MEMBER:42". Type 1 and
                // the name and avatar come from the loaded userInfo, so they are empty until the
                // profile response arrives.
                contactBean.setId("MEMBER:" + userInfo.getId());
                contactBean.setChatName(userInfo.getMemberName());
                contactBean.setUserId(userInfo.getId());
                contactBean.setAvatar(userInfo.getMemberHeadImg());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatInfo", contactBean);
                // Lets the chat activity be started from a context that might not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            });
        } else {


            QSHttp.get("/client/api/balance")
                    .buildAndExecute(new KCallback<PuresInfo>() {
                        @Override
                        public void onComplete(PuresInfo data) {
                            tv_wallet_num.setText(data.getShowAllBalance());
                        }

                        @Override
                        public void onFailure(HttpException e) {
                        }
                    });

            // Only the response's "totalCount" is read, so a page of one item is enough.
            QSHttp.get("/client/api/order/myOrder")
                    .param("page", 1)
                    .param("limit", 1)
                    .param("orderStatus", 3)
                    .buildAndExecute(new KCallback<JSONObject>() {
                        @Override
                        public void onComplete(JSONObject data) {
                            // The drawer row may not be built yet. Without this check a fast
                            // response would throw on a null view.
                            if (orderCommentNum != null) {
                                orderCommentNum.setText("待评价" + data.getString("totalCount"));
                            }
                        }

                        @Override
                        public void onFailure(HttpException e) {

                        }
                    });

            QSHttp.get("/client/api/promotion/walletPoints")
                    .param("page", 1)
                    .param("limit", 1)
                    .param("orderStatus", 3)
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String data) {
                            // The raw string is passed through PuresInfo.getShowText before
                            // display, the same way the wallet value is formatted by its own
                            // getter.
                            tv_integral_num.setText(PuresInfo.getShowText(data));
                        }

                        @Override
                        public void onFailure(HttpException e) {

                        }
                    });
        }
    }


    //关注
    final void requestFollowState() {
        // true sets a dark card and "已关注"; false sets the theme color and " + 关注". That "+" is
        // what the click handler tests to decide between add and cancel.
        QSHttp.get("/client/api/getIsCollect/" + pageUserId)
                .buildAndExecute(new KCallback<Boolean>() {
                    @Override
                    public void onComplete(Boolean b) {
                        cd_follow.setCardBackgroundColor(b ? Color.parseColor("#3D4457") : getResources().getColor(R.color.themeColor));
                        tv_follow_text.setText(b ? "已关注" : " + 关注");
                    }
                });
    }

    /**
     * Returns without touching views while tvName is unbound. Otherwise it renders userInfo for
     * the current mode; the order matters because a logged-out own page resets the fields and
     * counters after the shared rendering.
     */
    @Override
    public void refreshInfo() {
        if (tvName == null) {
            return;
        }
        // Id 0 is treated as "no user", so the ID line is hidden but still keeps its space in the
        // layout.
        tv_user_id.setVisibility(userInfo.getId() != 0 ? View.VISIBLE : View.INVISIBLE);

        if (isMePage()) {
            ll_edit_info.setVisibility(View.VISIBLE);
            tvName.setText(userInfo.isLogin() ? userInfo.getMemberName() : "未登录");
            tvPerfectprogress.setText(userInfo.isLogin() ? "编辑资料" : "立即登录");
        } else {
            // Visitor mode shows the back arrow and contact bar and hides the top bar, edit entry
            // and account section.
            iv_back.setVisibility(View.VISIBLE);
            rl_top_bar.setVisibility(View.GONE);
            ll_edit_info.setVisibility(View.GONE);
            ll_account.setVisibility(View.GONE);
            ll_contact_user.setVisibility(View.VISIBLE);
            tvName.setText(userInfo.getMemberName());
        }

        // Reapplied on every refresh so a cleared background key after logout takes effect right
        // away.
        setHeadBg();


        tv_user_id.setText("ID:" + userInfo.getId());
        tvInfo.setText(TextUtils.isEmpty(userInfo.getMemberSign()) ? "这个人很懒，什么都没说" : userInfo.getMemberSign());
        // An empty avatar URL falls back to the bundled default head, and either image is cropped
        // to a circle.
        Glide.with(this).load(TextUtils.isEmpty(userInfo.getMemberHeadImg()) ? R.mipmap.user_head : userInfo.getMemberHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(radiusImage);

        //背景图片
        File d = new File(SPManager.get(UserManager.getUsers().getUserid() + "", ""));
        // Loads the cover from a file path stored in SPManager under the signed-in user's id as
        // the key, whichever user's page is shown.
        Glide.with(getActivity()).load(d).into(ivCover);

        // A logged-out own page drops any stale user and zeroes every counter, overwriting values
        // that earlier responses may have written.
        if (isMePage() && !userInfo.isLogin()) {
            userInfo = new UserInfo();
            radiusImage.setImageResource(R.mipmap.user_head);
            setTextWithStyle(tvFlower, "0", "关注");
            setTextWithStyle(tvFan, "0", "粉丝");
            setTextWithStyle(tvZan, "0", "获赞");
            tv_user_id.setVisibility(View.INVISIBLE);
            tvOneIndicator.setText("作品 0 ");
            tvTwoIndicator.setText("赞过 0");
            tv_wallet_num.setText("0.00");
            tv_integral_num.setText("0.00");
        }


        // These lines read userInfo after any reset above, so a logged-out user sees "未实名" and the
        // fields of an empty UserInfo.
        tv_auth_state.setText(userInfo.isAuth() ? "已实名" : "未实名");
        tv_num_credit.setText("诚信分" + userInfo.getMemberLevel());
        tv_num_service.setText("服务分" + userInfo.getLevelExp());
        tv_num_commit_good.setText("好评" + userInfo.getGoodComments());
        tv_num_commit_no_good.setText("差评" + userInfo.getBadComments());

        if (autoText != null) {
            // Keeps the drawer's real-name tag matching the header text.
            autoText.setText(tv_auth_state.getText());
        }
    }


    /**
     * The default mipmap is set first and stays as the background unless the stored path loads
     * into a bitmap, which then replaces it.
     */
    private void setHeadBg() {
        final String path = SPManager.get("_mineHeadBg", "");
        rlTop.setBackgroundResource(R.mipmap.my_bg);
        //背景
        Glide.with(getActivity()).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable b = new BitmapDrawable(resource);
                rlTop.setBackground(b);
            }
        });
    }

    /**
     * The pattern needs at least two digits with an optional dot between them, so "5" does not
     * match and is shown as is. A matching value is truncated to a long: "1500" gives 1500 and
     * then "1k", "2999" gives "2k" by integer division, and "12.5" gives 12, which is at most 999,
     * so "12.5" is shown unchanged.
     */
    private void setTextWithStyle(TextView tv, String zpNum, String suffix) {
        Pattern pattern = Pattern.compile("[0-9]+\\.?[0-9]+");
        Matcher isNum = pattern.matcher(zpNum);

        String num = "";
        if (isNum.matches()) {
            long m = (long) Double.parseDouble(zpNum);
            if (m > 999) {
                num = m / 1000 + "k";
            } else {
                num = zpNum;
            }
        } else {
            num = zpNum;
        }

        // The label is followed by the number in white and a larger size, rendered from HTML.
        tv.setText(Html.fromHtml(suffix + " <font color='#ffffff'><big>" + num + "</big></font>"));
    }


    /**
     * Every view listed here needs a session. Without one, a not-logged-in event is posted and
     * nothing else happens. tvName has no case below, so for it only the login check runs.
     */
    @OnClick({R.id.btn_logout, R.id.ivSetting, R.id.iv_share, R.id.ll_edit_info, R.id.tvFlower, R.id.tvFan, R.id.tvZan, R.id.ll_integral, R.id.ll_wallet,
            R.id.ll_left_menu_main, R.id.tv_auth_state, R.id.tvName})
    public void checkLoginClick(View view) {
        if (UserManager.noLogin()) {
            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_share:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.ll_integral:
                openNewPage(MineFriendsFragment.class);
                break;
            case R.id.tvFlower:
            case R.id.tvFan:
                if (isMePage()) {
                    // Index 0 opens the follow list and 1 opens the fans list. A visited member's
                    // lists are not opened.
                    openNewPage(LikeInCenterFragment.class, LikeInCenterFragment.nav_index_key, view.getId() == R.id.tvFlower ? 0 : 1);
                }
                break;
            case R.id.ivSetting:
            case R.id.ll_left_menu_main:
                openLeftMenu();
                break;
            case R.id.tvZan:
                openLikeNum();
                break;
            case R.id.ll_edit_info:
                openNewPage(ImproveInfoFragmentV2.class);
                break;
            case R.id.ll_wallet:
                openNewPage(PuresMainFragment.class);
                break;
            case R.id.btn_logout:
                exitLogin();
                break;
            case R.id.tv_auth_state:
                if (isMePage()) {
                    openNewPage(AuthenticationFragment.class);
                }
                break;
        }
    }

    /**
     * Shows a centered dialog with the like count taken from tvZan's rendered text by removing
     * "获赞". For example, "获赞 1k" becomes "累计获得 1k个赞", so a shortened count stays shortened.
     */
    private void openLikeNum() {
        BaseDialog baseDialog = new BaseDialog(getContext(), R.layout.dialog_mine_like_num_layout) {
            @Override
            public void init(View view) {
                super.init(view);
                getWindow().getAttributes().gravity = Gravity.CENTER;
                ((TextView) view.findViewById(R.id.tv_num)).setText("累计获得"+ tvZan.getText().toString().replaceAll("获赞","") +"个赞");
                view.findViewById(R.id.btn_dialog_close)
                        .setOnClickListener(view1 -> {
                            dismiss();
                        });
            }
        };
        // Fixed width of 220dp. The height wraps the content.
        baseDialog.setDialogSize(PixelUtil.dp2px(220), ViewGroup.LayoutParams.WRAP_CONTENT).show();
    }


    /**
     * Asks for confirmation. Only the positive button goes on to existLoad, and cancelling leaves
     * the session untouched.
     */
    private void exitLogin() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .backgroundColorRes(R.color.white)
                .contentColorRes(R.color.black)
                .content("退出登录?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog1, which) -> {
                    existLoad();
                });
        builder.show();
    }

    /**
     * A drawer entry: either an icon row with a title and optional tag text, or a divider when
     * isLine is true. Each entry gets a 24dp bottom margin.
     */
    private static class MenuBean {
        int icRes;
        String title;
        String tag;
        boolean tagIsBg;
        boolean isLine = false;
        int bottom = ScreenUtil.dip2px(24);

        public MenuBean(int icRes, String title, String tag) {
            this.icRes = icRes;
            this.title = title;
            this.tag = tag;
        }

        public MenuBean(boolean isLine) {
            this.isLine = isLine;
        }

        /**
         * Returns this so it can be chained onto the constructor in the list setup.
         */
        public MenuBean setTagIsBg(boolean tagIsBg) {
            this.tagIsBg = tagIsBg;
            return this;
        }
    }

    private List<MenuBean> leftMenuList;

    public void openLeftMenu() {
        drawer_view.openDrawer(Gravity.LEFT);
    }

    public DrawerLayout getDrawerView() {
        return drawer_view;
    }

    /**
     * Rebuilds the drawer rows in list order after clearing the container. The "我的订单" tag starts
     * as the placeholder "待评价2" until the order count response replaces it. The real-name tag
     * copies tv_auth_state at build time.
     */
    private void initLeftMenuViews() {
        leftMenuList = new ArrayList<>();
        leftMenuList.add(new MenuBean(R.mipmap.ic_left_menu_1, "我的订单", "待评价2").setTagIsBg(true));
        leftMenuList.add(new MenuBean(R.mipmap.ic_left_menu_2, "我的服务订单", ""));
        leftMenuList.add(new MenuBean(R.mipmap.ic_left_menu_3, "我的广告投放记录", ""));
        leftMenuList.add(new MenuBean(true));
        leftMenuList.add(new MenuBean(R.mipmap.ic_left_menu_4, "我的信用分", ""));
        leftMenuList.add(new MenuBean(R.mipmap.ic_left_menu_5, "草稿箱", ""));
        leftMenuList.add(new MenuBean(true));
        leftMenuList.add(new MenuBean(R.mipmap.ic_left_menu_6, "账号与安全", ""));
        leftMenuList.add(new MenuBean(R.mipmap.ic_left_menu_7, "实名认证", tv_auth_state.getText().toString()));
        leftMenuList.add(new MenuBean(R.mipmap.ic_left_menu_9, "关于哎选", ""));
        leftMenuList.add(new MenuBean(true));
        ll_left_menu_content.removeAllViews();
        // Closes the drawer, then maps the row title stored as the view tag to a code and the code
        // to a destination. A title with no case leaves -1, and nothing opens.
        View.OnClickListener listener = view -> {
            getDrawerView().closeDrawer(Gravity.LEFT);
            String title = view.getTag().toString();

            int tag = -1;
            switch (title) {
                case "我的订单":
                    tag = 0;
                    break;
                case "我的服务订单":
                    tag = 1;
                    break;
                case "账号与安全":
                    tag = 2;
                    break;
                case "我的信用分":
                    tag = 3;
                    break;
                case "隐私设置":
                    tag = 4;
                    break;
                case "草稿箱":
                    tag = 5;
                    break;
                case "实名认证":
                    tag = 6;
                    break;
                case "我的广告投放记录":
                    tag = 7;
                    break;
                case "关于哎选":
                    tag = 8;
                    break;
            }
            switch (tag) {
                case 0:
                    // The same order page opens with key_data true for "我的订单" and false for
                    // "我的服务订单".
                    openNewPage(OrderFragment.class, key_data, true);
                    break;
                case 1:
                    openNewPage(OrderFragment.class, key_data, false);
                    break;
                case 2:
                    openNewPage(SettingFragmentV2.class);
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), CreditActivity.class));
                    break;
                case 4:
                    openNewPage(PrivacySettingFragment.class);
                    break;
                case 5:
                    openNewPage(DraftFragment.class);
                    break;
                case 6:
                    openNewPage(AuthenticationFragment.class);
                    break;
                case 7:
                    openNewPage(PutListFragment.class);
                    break;
                case 8:
                    openNewPage(AboutUsFragment.class);
                    break;
            }

        };
        for (MenuBean bean : leftMenuList) {
            View contentView;
            // Dividers are plain views with a fixed color. They get their size only after being
            // added, below.
            if (bean.isLine) {
                View view = new View(getContext());
                view.setBackgroundColor(Color.parseColor("#FF454851"));
                contentView = view;
            } else {
                contentView = View.inflate(getContext(), R.layout.item_me_left_menu, null);
                // The title doubles as the click tag, so renaming a row requires the matching case
                // in the listener to change as well.
                contentView.setTag(bean.title);
                contentView.setOnClickListener(listener);
                ((ImageView) contentView.findViewById(R.id.iv_ic)).setImageResource(bean.icRes);
                ((TextView) contentView.findViewById(R.id.tv_title)).setText(bean.title);
                TextView tv = contentView.findViewById(R.id.tv_tag);
                if (!TextUtils.isEmpty(bean.tag)) {
                    tv.setText(bean.tag);
                    if (bean.tagIsBg) {
                        tv.setBackgroundResource(R.drawable.shape_left_menu_tag_bg);
                    }
                    if ("我的订单".equals(bean.title)) {
                        // These tag views are kept so later responses and refreshInfo can update
                        // them in place.
                        orderCommentNum = tv;
                    }
                    if ("实名认证".equals(bean.title)) {
                        autoText = tv;
                    }
                } else {
                    // Rows with an empty tag hide the tag view completely.
                    tv.setVisibility(View.GONE);
                }
            }
            ll_left_menu_content.addView(contentView);
            // A view inflated with a null parent has no layout params. addView assigns
            // LinearLayout params, which is why the cast only works after the call.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // Raw pixel values: dividers get a 25px right margin and 1px height at full width, and
            // every entry keeps its 24dp bottom margin.
            params.setMargins(0, 0, bean.isLine ? 25 : 0, bean.bottom);
            if (bean.isLine) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = 1;
            }
        }
    }

    /**
     * IM logout runs on its own and only logs its result. The server logout then shows a loading
     * state, and only its success clears the local session.
     */
    private void existLoad() {
        // 腾讯 IM 退出
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("TX_IM_LOGOUT", "SUCCESS");
            }

            @Override
            public void onError(String module, final int errCode, final String desc) {
                Log.i("TX_IM_LOGOUT",  errCode + "--" + desc);
            }
        });

        getDrawerView().closeDrawer(Gravity.LEFT);
        showLoading();
        QSHttp.get("/client/api/logout")
                .buildAndExecute(new KCallback<Object>() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.show("退出成功 ！");
                        hideLoading();
                        // The member code is read before cleanUser so the push alias can still be
                        // unbound with it.
                        UserInfo info = UserManager.getUsers().getUserinfo();
                        PushManager.getInstance().unBindAlias(getContext(), info.getMemberCode(), false);
                        UserManager.cleanUser();
                        EventBus.getDefault().post(ELoginEvent.logout);
                        // Clearing the background path lets setHeadBg in the following refreshInfo
                        // fall back to the default image.
                        SPManager.put("_mineHeadBg", "");
                        // refreshInfo runs after cleanUser, so it renders the logged-out own-page
                        // state before the login screen opens.
                        refreshInfo();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
    }


    @Override
    public void onResume() {
        // User data is reloaded on every resume, so returning from edit, wallet or follow pages
        // shows current values.
        super.onResume();
        requestUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that the bound views above are taken from.
        return R.layout.fragment_mine;
    }

    @Override
    protected TitleBar initTitleBar() {
        // Returning null means no title bar is created. The layout's own top bar and back arrow
        // are used instead.
        return null;
    }


}
