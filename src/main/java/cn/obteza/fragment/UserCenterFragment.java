/*
 * Renders a user profile page with counts for follows, fans, likes and promotions, a follow
 * toggle, profile info and two indicator tabs. requestData sends six independent requests keyed by
 * userId, and each updates its own views when it completes, so they may finish in any order. Click
 * handling first requires a logged-in user. It then toggles the follow state through the server
 * and broadcasts the change on EventBus, or opens fan and follow lists. Tab labels are filled from
 * EGetHisWorkZan events and highlighted by selectIndex.
 */
package cn.obteza.fragment;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.fragment.like.FollowItemFragment;
import cn.obteza.fragment.like.MineAttentionFragment;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.eventbus.EFlowUpdate;
import cn.norterex.uiframe.eventbus.EGetHisWorkZan;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.fragment.container.FansAndFlowersFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.view.DiyStyleTextView;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.bumptech.glide.Glide;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;

@Page(name = "用户中心")
@Deprecated
public class UserCenterFragment extends BaseFragment2 {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.llFlow)
    View llFlow;
    @BindView(2131364342)
    TextView tvName;
    @BindView(2131363691)
    RadiusImageView radiusImage;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.ivFlow)
    View ivFlow;
    @BindView(R.id.tvFlow)
    TextView tvFlow;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.viewOneIndicator)
    View viewOneIndicator;
    @BindView(R.id.tvOneIndicator)
    TextView tvOneIndicator;
    @BindView(R.id.viewTwoIndicator)
    View viewTwoIndicator;
    @BindView(R.id.tvTwoIndicator)
    TextView tvTwoIndicator;
    @BindView(R.id.tvZan)
    DiyStyleTextView tvZan;
    @BindView(R.id.tvFan)
    DiyStyleTextView tvFan;
    @BindView(R.id.tvFlower)
    DiyStyleTextView tvFlower;
    @BindView(R.id.tvPush)
    DiyStyleTextView tvPush;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tabOne)
    RelativeLayout tabOne;
    @BindView(R.id.tabTwo)
    RelativeLayout tabTwo;
    @BindView(R.id.vMember)
    View vMember;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.ll_msg)
    LinearLayout ll_msg;
    //用户ID
    private int userId;
    private String userName;

    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this makes the status bar translucent and tints it with
        // the theme background, so the status-bar styling happens whenever the base class asks for
        // the layout id.
        SystemBarUtil.setTranslucentStatus(getActivity());
        SystemBarUtil.setColorStatus(getActivity(), ContextCompat.getColor(getContext(), R.color.bg_theme), true);
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Called by EventBus on the main thread, so the TextViews can be set directly; the event
     * carries the work and liked counts for the two tab labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EGetHisWorkZan event) {
        tvOneIndicator.setText("作品 " + event.videoNum);
        tvTwoIndicator.setText("赞过 " + event.videoZan);
    }


    /**
     * Index 0 highlights the first tab (white, bold, indicator visible) and dims the second; any
     * other value does the reverse, with the first tab's text switching to tabLight.
     */
    private void selectIndex(int aI) {
        if (aI == 0) {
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
    }

    private void requestData() {
        QSHttp
                .get("/client/api/collect/countFollowByUserId")
                .path(userId)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String data) {
                        setTextWithStyle(tvFlower, data, String.format("%s 关注", data));
                    }
                });

        QSHttp
                .get("/client/api/collect/countFansByUserId")
                .path(userId)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String data) {
                        setTextWithStyle(tvFan, data, String.format("%s 粉丝", data));
                    }
                });

        QSHttp
                .get("/video/api/countLike")
                .path(userId)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String data) {
                        setTextWithStyle(tvZan, data, String.format("%s 获赞", data));
                    }
                });

        QSHttp
                .get("/client/api/itemNum")
                .path(userId)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String data) {
                        setTextWithStyle(tvPush, data, String.format("%s 推广", data));
                    }
                });

        // This and the follow click set the button from the same strings. True shows 取消关注,
        // selected, icon hidden and 0.6 alpha. False shows the spaced " 关 注" label that onClick
        // compares against.
        QSHttp
                .get("/client/api/getIsCollect/")
                .path(userId)
                .buildAndExecute(new KCallback<Boolean>() {
                    @Override
                    public void onComplete(Boolean data) {
                        tvFlow.setText(data ? "取消关注" : " 关 注");
                        llFlow.setSelected(data);
                        ivFlow.setVisibility(data ? View.GONE : View.VISIBLE);
                        tvFlow.setAlpha(data ? 0.6f : 1f);
                    }
                });

        QSHttp
                .get("/client/api/info").path(userId)
                .buildAndExecute(new KCallback<UserInfo>() {
                    @Override
                    public void onComplete(UserInfo data) {
                        userName = data.getMemberName();
                        tvName.setText(data.getMemberName());
                        // An empty head image URL falls back to the bundled default avatar instead
                        // of loading through Glide.
                        if (TextUtils.isEmpty(data.getMemberHeadImg())) {
                            radiusImage.setImageResource(R.mipmap.user_head);
                        } else {
                            Glide.with(requireActivity())
                                    .load(data.getMemberHeadImg())
                                    .into(radiusImage);
                        }
                        // The level is formatted with %d, so level 3 shows V3会员; sex 1 is shown as
                        // male and every other value as female.
                        tvMember.setText(String.format("V%d会员", data.getMemberLevel()));
                        ivGender.setImageResource(data.getSex() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
                        tvGender.setText(data.getSex() == 1 ? "男" : "女");
                        tvInfo.setText(TextUtils.isEmpty(data.getMemberSign()) ? "这个人很懒，什么都没说" : data.getMemberSign());
                    }
                });
    }


    /**
     * Shortens counts above 999 to whole thousands and draws the number larger and white. For data
     * "12345" and text "12345 关注", the pattern matches and 12345 / 1000 = 12. data becomes "12k",
     * and text becomes "12k 关注" from its last two characters. The pattern needs at least two
     * digits, so a single digit such as "7" is left unchanged.
     */
    private void setTextWithStyle(DiyStyleTextView textView, String data, String text) {
        if (Pattern.compile("[0-9]+\\.?[0-9]+").matcher(data).matches() && Long.parseLong(data) > 999) {
            data = (Long.parseLong(data) / 1000) + "k";
            if (!TextUtils.isEmpty(text) && text.length() >= 2) {
                text = data + " " + text.substring(text.length() - 2);
            }
        }
        // The font is loaded from assets on every call, and getActivity() is used, so the fragment
        // must be attached.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "BEBASNEUE-1.otf");
        textView.setTypeface(typeface);
        // data is used as a regex over text, so its match is coloured white and sized at 1.6 times
        // the current text size, rounded: a 30px size gives (int)(48 + 0.5) = 48.
        textView
                .reset()
                .addTextRegex(data, ContextCompat.getColor(requireContext(), R.color.white), (int) (textView.getTextSize() * 1.6 + 0.5))
                .setText(text);
    }


    @OnClick({2131364392, 2131364318, 2131364313, 2131364354, 2131363352, 2131364342, 2131362484})
    public void onClick(View view) {
        // Every click is refused when no user is logged in; NO_LOGIN is posted on EventBus and
        // nothing else happens.
        if (UserManager.noLogin()) {
            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
            return;
        }
        switch (view.getId()) {
            case R.id.llFlow:
                // The current label decides the action: the exact text " 关 注" means not yet
                // following, so the add endpoint is called; any other text calls cancel.
                boolean flag = tvFlow.getText().toString().equals(" 关 注");
                QSHttp
                        .get(flag ? "/client/api/collect/add/" : "/client/api/collect/cancel")
                        .path(userId)
                        .buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(String data) {
                                // The UI changes only after the server confirms, then an
                                // EFlowUpdate carrying userId and the new state is posted for
                                // other subscribers.
                                tvFlow.setText(flag ? "取消关注" : " 关 注");
                                llFlow.setSelected(flag);
                                ivFlow.setVisibility(flag ? View.GONE : View.VISIBLE);
                                tvFlow.setAlpha(flag ? 0.6f : 1f);

                                EFlowUpdate event = new EFlowUpdate();
                                event.userId = userId;
                                event.flow = flag;
                                EventBus.getDefault().post(event);
                            }
                        });
                break;
            // The braces give this case its own scope so the later case can declare another Id
            // variable without a duplicate-declaration error.
            case R.id.tvFan: {
                // The profile's id comes from the "id" argument, defaulting to 0. When it equals
                // the logged-in user's id, FollowItemFragment opens. Otherwise the
                // fans-and-flowers page opens in a new activity with type 1 for that user.
                int Id = getArguments().getInt("id", 0);
                if (Id == UserManager.getUsers().getUserid()) {
                    openNewPage(FollowItemFragment.class);
                } else {
                    new PageOption(FansAndFlowersFragment.class)
                            .putInt("type", 1)
                            .putInt("userId", Id)
                            .setNewActivity(true).open(this);
                }
                break;
            }
            // Both counts lead to the same page: MineAttentionFragment for the logged-in user's
            // own profile, otherwise the fans-and-flowers page with type 0.
            case R.id.tvFlower:
            case R.id.tvZan:
                int Id = getArguments().getInt("id", 0);
                if (Id == UserManager.getUsers().getUserid()) {
                    openNewPage(MineAttentionFragment.class);
                } else {
                    new PageOption(FansAndFlowersFragment.class)
                            .putInt("type", 0)
                            .putInt("userId", Id)
                            .setNewActivity(true).open(this);
                }
                break;
            case R.id.ivBack:
                popToBack();
                break;
            default:
                break;
        }
    }


}
