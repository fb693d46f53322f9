/*
 * Lets the user buy an offline ad placement for one video: it shows the video passed in the page
 * arguments, rotates a pager of users who recently opened such ads, and collects a community, a
 * duration and a payment method before submitting. Every choice is stored in payInfo, and
 * refreshInfo redraws all selection marks and the summary from it, recording the chosen duration
 * bean in checkTime. The steps run in order: pick a community, then load the durations offered for
 * it, then submit. Submit posts the order; when the chosen price is above zero, the server
 * response goes to the WeChat or Alipay SDK, or finishes at once for the remaining pay type. Each
 * successful path closes this page and opens PutListFragment.
 */
package cn.obteza.fragment.put;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AiXBaseDialog;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.entity.PutAdTimeBean;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.utils.ShapeUtils;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jpay.wxpay.JPay;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.qinsong.lib.pay.PAY_TYPE;
import org.qinsong.lib.pay.PayAPI;
import org.qinsong.lib.pay.PayCallback;
import org.qinsong.lib.pay.PayInfo;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class PutAdFragment extends ObteZaBaseFragment {


    @BindView(R.id.iv_video_cover)
    ImageView iv_video_cover;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.tv_video_user)
    TextView tv_video_user;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.iv_check_wx)
    ImageView iv_check_wx;

    @BindView(R.id.iv_check_zfb)
    ImageView iv_check_zfb;

    @BindView(R.id.iv_check_ye)
    ImageView iv_check_ye;

    @BindView(R.id.sv_open_users)
    ViewPager sv_open_users;

    @BindView(R.id.ll_time_tags)
    LinearLayout ll_time_tags;
    @BindView(R.id.ll_time_check)
    LinearLayout ll_time_check;

    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_up_info)
    TextView tv_up_info;

    /**
     * Cleared while a finger is down on a pager page and set again on release; the rotation timer
     * skips its ticks while it is false.
     */
    private boolean isPlay = true;
    /**
     * Created by initOpenPlay and cancelled in onDestroy, so it stops moving the pager once the
     * page is gone.
     */
    private CountDownTimer downTimer;

    /**
     * Backs the pager adapter; each entry is read for userHeadImg, userName and createTime.
     */
    private List<JSONObject> openUsers;

    /**
     * Duration bean whose price decides the submit path; refreshInfo replaces it with the tag that
     * matches payInfo's time.
     */
    private PutAdTimeBean checkTime = new PutAdTimeBean();

    /**
     * Theme blue, used for the page background, the border of the selected duration tag and the
     * tag text.
     */
    private final int checkColor = Color.parseColor("#40A6FE");

    /**
     * Background of the selected duration tag: light blue fill with a 1px theme-blue border.
     */
    private final Drawable checkDraw = ShapeUtils.getShape(new ShapeUtils.RoundBean()
            .setBgColor("#DAE9FA").setBorderWidth(1).setRadius(2).setBorderColor(checkColor)
    );

    /**
     * Background of unselected duration tags: white fill with a grey border.
     */
    private final Drawable unCheckDraw = ShapeUtils.getShape(new ShapeUtils.RoundBean()
            .setBgColor(Color.WHITE).setBorderWidth(1).setRadius(2).setBorderColor("#DEDEDE")
    );

    /**
     * Holds the form as it is filled: pay type, community, duration and banner type. Its
     * checkError gates submit, and its buildSubmitData becomes the request body.
     */
    PayPutAdFormInfo payInfo = new PayPutAdFormInfo();

    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        titleBar.setTitle("投放线下广告");
        titleBar.getCenterText().setTextColor(Color.WHITE);
        // Adds a title-bar text action that opens the list of past placements.
        TitleBar.TextAction textAction = new TitleBar.TextAction("投放记录") {
            @Override
            public void performAction(View view) {
                openNewPage(PutListFragment.class);
            }
        };
        titleBar.addAction(textAction, 0);
        ((TextView)titleBar.getViewByAction(textAction)).setTextColor(Color.WHITE);
        return titleBar;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setPageThemeBg(checkColor);
        // The caller must put a HomeVideoBean under key_data; its id is used later by the submit
        // and price requests.
        videoInfo = (HomeVideoBean) getArguments().getSerializable(key_data);
        // Draws the first state of the pay marks and the summary; no duration tags exist yet, so
        // the tag loop in refreshInfo does nothing.
        refreshInfo();
        GlideUtils.load(videoInfo.getPlaceImage(), iv_video_cover);
        tv_video_title.setText(videoInfo.getVideoTitle());
        tv_video_user.setText(videoInfo.getUserName());
        loadOpenUsers();
    }

    /**
     * 开通用户
     */
    private void loadOpenUsers() {
        // Fetches the users who recently opened placements and builds a rotating pager from them;
        // if the fetch fails, the pager is hidden.
        QSHttp.get("client/api/videoBanner/bannerReportList").buildAndExecute(new KCallback<List<JSONObject>>() {
            @Override
            public void onComplete(List<JSONObject> item) {
                openUsers = item;
                // An empty list hides the pager, but the adapter and timer are still set up below.
                sv_open_users.setVisibility(openUsers.isEmpty() ? View.GONE : View.VISIBLE);
                PagerAdapter adapter = new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return openUsers.size();
                    }

                    @Override
                    public View instantiateItem(ViewGroup viewGroup, int position) {
                        View view = View.inflate(getContext(), R.layout.fragment_put_ad_play_open_users,  null);
                        ImageView iv_avater = view.findViewById(R.id.iv_notice_avatar);
                        TextView tv_user = view.findViewById(R.id.tv_notice_user);
                        TextView tv_time = view.findViewById(R.id.tv_notice_time);
                        JSONObject item = openUsers.get(position);
                        GlideUtils.load(item.getString("userHeadImg"), iv_avater);
                        tv_user.setText(item.getString("userName"));
                        tv_time.setText(getTimeEnd(item));
                        // Width -1 is MATCH_PARENT, and each page is 50dp tall.
                        view.setLayoutParams(new LinearLayout.LayoutParams(-1,  PixelUtil.dp2px(50)));
                        viewGroup.addView(view);
                        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, so holding a page pauses the
                        // automatic rotation and lifting the finger resumes it. Returning true
                        // consumes the touch.
                        view.setOnTouchListener((v, event) -> {
                            Log.i("hbm", "当前意图 " + event.getAction());
                                    if (event.getAction() == 0) {
                                        isPlay = false;
                                    }
                                    if (event.getAction() == 1) {
                                        isPlay = true;
                                    }
                                    return true;
                                });
                        return view;
                    }

                    @Override
                    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
                        viewGroup.removeView((View) object);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }
                };
                sv_open_users.setAdapter(adapter);
                // A limit equal to the page count keeps every page instantiated instead of letting
                // the pager destroy far pages.
                sv_open_users.setOffscreenPageLimit(openUsers.size());
                // Rotation starts only after openUsers and the adapter are set, because onTick
                // wraps its index by openUsers.size().
                initOpenPlay();
            }

            @Override
            public void onFailure(HttpException e) {
                super.onFailure(e);
                hideLoading();
                sv_open_users.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns createTime into a rough age using whole-unit integer division. For example, 26 hours
     * ago is 93,600,000 ms, giving day 1 and "1天前". 3h20m ago is 12,000,000 ms, giving day 0, hour
     * 3 and "3小时前". Under one hour the result is in minutes, which can be 0.
     */
    public static String getTimeEnd(JSONObject item) {
        try {
            long createTime = ((java.util.Date) item.getTimestamp("createTime")).getTime();
            long offsetTime = System.currentTimeMillis() - createTime;
            long day = offsetTime/(1000 * 3600 * 24);
            if (day > 0) {
                return day + "天前";
            } else {
                long hour = offsetTime/(1000 * 3600);
                if (hour > 0) {
                    return hour + "小时前";
                } else {
                    return offsetTime/(1000 * 60) + "分钟前";
                }
            }
        }catch (Exception e) {
            // A missing or unreadable createTime lands here and shows a fixed label instead of
            // failing the page.
            return "2小时前";
        }
    }

    /**
     * Index of the pager page the timer last moved to; it is reset to 0 each time initOpenPlay
     * runs.
     */
    private int playIndex;

    private void initOpenPlay() {
        playIndex = 0;
        // A duration of Long.MAX_VALUE makes the timer tick every 3 seconds with no practical end.
        downTimer = new CountDownTimer(Long.MAX_VALUE, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPlay) {
                    return;
                }
                // Advances one page and wraps to the first. With 3 users the index goes 0, 1, 2,
                // 0.
                playIndex ++;
                if (playIndex >= openUsers.size()) {
                    playIndex = 0;
                }
                sv_open_users.setCurrentItem(playIndex);
            }

            @Override
            public void onFinish() {
                // Starts a new timer if the long countdown ever ends, which keeps the rotation
                // going.
                initOpenPlay();
            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless timer; without this it would keep ticking and touching the pager after
        // the fragment is destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_put_ad_layout;
    }

    private HomeVideoBean videoInfo;

    /**
     * Handles the three pay-method rows, the community row and the submit button. Each pay row
     * stores its code in payInfo and redraws the check marks.
     */
    @OnClick({R.id.ll_pay_wx, R.id.ll_pay_zfb,
            R.id.ll_pay_ye, R.id.cv_address, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pay_wx:
                // The pay rows store codes 10, 20 and 30; payInfo's isWxPay, isZfbPay and isYePay
                // are read back from this stored value.
                payInfo.setPayType(10);
                refreshInfo();
                break;
            case R.id.ll_pay_zfb:
                payInfo.setPayType(20);
                refreshInfo();
                break;
            case R.id.ll_pay_ye:
                payInfo.setPayType(30);
                refreshInfo();
                break;
            case R.id.cv_address:
                openAddressCheck();
                break;
            case R.id.tv_submit:
                submitInit();
                break;
        }
    }

    private void submitInit() {
        // A non-empty error from checkError is shown and stops the submit before the confirm
        // dialog opens.
        String errorText = payInfo.checkError();
        if (!TextUtils.isEmpty(errorText)) {
            ToastUtil.show(errorText);
            return;
        }
        AppHintDialog dialog = new AppHintDialog(getContext()) {
            @Override
            public boolean onItemClick(View v, Boolean isLeft) {
                // Only the left button of the confirm dialog places the order.
                if (isLeft) {
                    submit();
                }
                return true;
            }
        };
        dialog.setTitle("是否投放 ？").show();
    }

    private void submit() {
        showLoading("提交中 ...");
        // The video id is part of the path, and payInfo supplies the JSON body.
        QSHttp.postJSON("/client/api/videoBanner/addVideoBanner/" + videoInfo.getId())
                .param(payInfo.buildSubmitData())
                .buildAndExecute(new KCallback<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject item) {
                        // A price of zero or less needs no payment step, so the order counts as
                        // done right away.
                        if (checkTime.getPrice() <= 0){
                            ToastUtil.show("成功 ！");
                            hideLoading();
                            openNewPage(PutListFragment.class);
                            popToBack();
                            return;
                        }
                        showLoading("支付中 ... ");
                        // The order response carries the payment parameters for whichever SDK
                        // matches the chosen pay type.
                        if (payInfo.isWxPay()) {
                            startWxPay(item);
                        }else if (payInfo.isZfbPay()){
                            startZfbPay(item);
                        }else {
                            // Any other pay type, such as the one set by ll_pay_ye, has no SDK
                            // step, so the order response alone leads to paySuccess.
                            paySuccess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        hideLoading();
                    }
                });
    }

    private void startZfbPay(JSONObject json) {
        // Alipay needs the signed order string in sdkPay. Without it a toast is shown and the SDK
        // is not called.
        if (TextUtils.isEmpty(json.getString("sdkPay"))) {
            ToastUtil.show("支付参数错误 ！");
            return;
        }
        PayAPI api = PayAPI.get(getActivity(), PAY_TYPE.ALIPAY);
        // PayAPI reads the order string through payParam. Completion, failure and cancel each end
        // the loading state one way or another.
        api.pay(new PayInfo() {

            @Override
            public String payParam() {
                return json.getString("sdkPay");
            }

        }, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE payType, String msg) {
                paySuccess();
            }
            @Override
            public void onFail(PAY_TYPE payType, String msg) {
                hideLoading();
                ToastUtil.show("支付失败："+msg);
            }
            @Override
            public void onCancel(PAY_TYPE payType) {
                hideLoading();
                ToastUtil.show("取消支付");
            }
        });
    }

    private void paySuccess() {
        // Shared ending for every paid path. It hides the loading state, pops this page and opens
        // the placement list.
        hideLoading();
        popToBack();
        ToastUtil.show("支付成功");
        openNewPage(PutListFragment.class);
    }

    public void startWxPay(JSONObject json) {
        Log.i("hbm", "返回的json");
        // Reads the six WeChat Pay request fields by these exact keys, which mix upper and lower
        // case, and passes them unchanged to JPay.
        String appId = json.getString("appId");
        String partnerId = json.getString("partnerid");
        String prepayId = json.getString("prepayId");
        String nonceStr = json.getString("noncestr");
        String timestamp = json.getString("timestamp");
        String sign = json.getString("sign");
        JPay.getIntance(getActivity()).
                toWxPay(appId, partnerId, prepayId, nonceStr,
                        timestamp, sign, new JPay.WxPayListener() {
                    @Override
                    public void onPaySuccess() {
                        hideLoading();
                        paySuccess();
                    }
                    @Override
                    public void onPayError(int code, String msg) {
                        hideLoading();
                        ToastUtil.show("支付失败 " + code + " " + msg);
                    }
                    @Override
                    public void onPayCancel() {
                        hideLoading();
                        ToastUtil.show("取消了支付");
                    }
                });
    }

    /**
     * Top-level community list, fetched once and then reused by every later opening of the picker.
     */
    List<JSONObject> community;

    private void openAddressCheck() {
        // The first call only fetches the list and then calls itself again to build and show the
        // picker.
        if (community == null) {
            QSHttp.get("/client/api/videoBanner/getCommunityList")
                    .buildAndExecute(new KCallback<List<JSONObject>>() {
                        @Override
                        public void onComplete(List<JSONObject> item) {
                            // A null response becomes an empty list, so the null check above does
                            // not fetch again and the picker shows its empty page.
                            community = item == null ? new ArrayList<>() : item;
                            openAddressCheck();
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            ToastUtil.show("加载社区数据失败 ！");
                        }
                    });
            return;
        }
        // The picker dialog is built once and then reused, so its selections and loaded child list
        // stay across openings.
        if (mCheckPopup == null) {
            mCheckPopup = new AiXBaseDialog(getContext()) {

                @Override
                protected void onParams(WindowManager.LayoutParams params) {
                    super.onParams(params);
                    // Shows the picker as a 450dp-high sheet at the bottom of the screen.
                    params.height = PixelUtil.dp2px(450);
                    params.gravity = Gravity.BOTTOM;
                }

                // Selected top-level community and selected child community. Choosing a new
                // top-level item clears the child choice.
                private JSONObject oneCheck;
                private JSONObject twoCheck;

                @Override
                protected void initViews(View view) {
                    // Both buttons close the dialog; only tv_check applies the choice to payInfo.
                    View.OnClickListener listener = v -> {
                        Log.i("hbm", "点击了 === + ===");
                                if (v.getId() == R.id.tv_close) {
                                    dismiss();
                                }else {
                                    dismiss();
                                    // A selected child community wins; otherwise the top-level
                                    // choice is used. With neither chosen, nothing changes.
                                    JSONObject child = twoCheck == null ? oneCheck : twoCheck;
                                    if (child == null) {
                                        return;
                                    }
                                    payInfo.communityName = child.getString("name");
                                    payInfo.setCommunityId(child.getIntValue("id"));
                                    refreshInfo();
                                    // Changing the community reloads the durations and prices,
                                    // which depend on the community id.
                                    loadTimeInfo();
                                }
                            };
                    view.findViewById(R.id.tv_close).setOnClickListener(listener);
                    view.findViewById(R.id.tv_check).setOnClickListener(listener);
                    LinearLayout ll_page_empty = view.findViewById(R.id.ll_page_empty);
                    View child_empty = view.findViewById(R.id.child_empty);
                    RecyclerView item = view.findViewById(R.id.rl_item);
                    RecyclerView item_child = view.findViewById(R.id.rl_item_child);
                    // With no communities only the empty page is shown, and neither list gets an
                    // adapter.
                    ll_page_empty.setVisibility(community.isEmpty() ? View.VISIBLE : View.GONE);
                    if (community.isEmpty()) {
                        return;
                    }
                    // Marks the first community as checked, so its bind calls onCheck and its
                    // child list loads when the picker first appears.
                    community.get(0).put("check", true);
                    item.setLayoutManager(new LinearLayoutManager(getContext()));
                    item.setAdapter(new ItemAdapter(R.layout.item_community_text, community) {
                        @Override
                        void onCheck(JSONObject jobj) {
                            // Every rebind of the checked row calls onCheck again. This check
                            // avoids a new request when the same item is already loaded and has
                            // children.
                            if (jobj == oneCheck && !childAdapter.getData().isEmpty()) {
                                return;
                            }
                            oneCheck = jobj;
                            twoCheck = null;
                            // Requests the children of the selected community by its id.
                            QSHttp.get("/client/api/videoBanner/getCommunityList/" + jobj.getIntValue("id"))
                                    .buildAndExecute(new KCallback<List<JSONObject>>() {
                                        @Override
                                        public void onComplete(List<JSONObject> item) {
                                            // Replaces the child rows in place and shows the empty
                                            // hint when the list has no children.
                                            childAdapter.getData().clear();
                                            childAdapter.addData(item);
                                            childAdapter.notifyDataSetChanged();
                                            child_empty.setVisibility(item.isEmpty() ? View.VISIBLE : View.GONE);
                                        }

                                        @Override
                                        public void onFailure(HttpException e) {
                                            ToastUtil.show("加载社区数据失败 ！");
                                            childAdapter.getData().clear();
                                            childAdapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    });
                    item_child.setLayoutManager(new LinearLayoutManager(getContext()));
                    // Child rows start with no check field, so twoCheck stays null until the user
                    // taps one.
                    item_child.setAdapter(childAdapter = new ItemAdapter(R.layout.item_community_text, new ArrayList<>()) {
                        @Override
                        void onCheck(JSONObject jobj) {
                            twoCheck = jobj;
                        }
                    });
                }
                private ItemAdapter childAdapter;

                @Override
                protected int getLayoutId() {
                    return R.layout.popup_check_community_layout;
                }

                // List adapter shared by both levels; each level supplies its own onCheck for the
                // checked row.
                abstract class ItemAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

                    public ItemAdapter(int layoutResId, List<JSONObject> data) {
                        super(layoutResId, data);
                    }

                    @Override
                    protected void convert(BaseViewHolder helper, JSONObject jobj) {
                        // Selection lives in each item's "check" field. Any bind of a checked item
                        // fires onCheck; the top list ignores a repeat for the item already
                        // checked once its children are loaded.
                        boolean isCheck = jobj.getBooleanValue("check");
                        if (isCheck) {
                            onCheck(jobj);
                        }
                        TextView tv_name = helper.getView(R.id.tv_name);
                        tv_name.setText(jobj.getString("name"));
                        tv_name.setTextColor(getResources().getColor(isCheck ? R.color.themeColor : R.color.text_color));
                        // Tapping a row makes it the only checked one. The full rebind then calls
                        // onCheck for it through convert.
                        tv_name.setOnClickListener(v -> {
                                for (JSONObject item : getData()) {
                                    item.put("check", false);
                                }
                                jobj.put("check", true);
                                notifyDataSetChanged();
                            });
                    }
                    abstract void onCheck(JSONObject jobj);

                }

            };
        }
        mCheckPopup.show();
    }

    private AiXBaseDialog mCheckPopup;

    /**
     * Loads the duration options for the video and chosen community and turns them into tags. The
     * last tag is selected by default.
     */
    private void loadTimeInfo() {
        showLoading();
        QSHttp.postJSON("/client/api/videoBanner/getBannerPriceList/")
                .param("videoId", videoInfo.getId())
                .param("communityId", payInfo.getCommunityId())
                .buildAndExecute(new KCallback<List<PutAdTimeBean>>("list") {
                    @Override
                    public void onComplete(List<PutAdTimeBean> item) {
                        hideLoading();
                        ll_time_check.setVisibility(View.VISIBLE);
                        // Copies the tapped option into payInfo; refreshInfo then marks that tag
                        // and shows its price.
                        View.OnClickListener listener = v -> {
                                    PutAdTimeBean bean = (PutAdTimeBean) v.getTag();
                                    payInfo.setTime(bean.getTimeLong());
                                    payInfo.setTimeName(bean.getName());
                                    payInfo.bannerType = bean.getBannerType();
                                    refreshInfo();
                                };
                        // Old tags are removed first, so changing the community never leaves tags
                        // from the previous community.
                        ll_time_tags.removeAllViews();
                        int padding = PixelUtil.dp2px(15), vPadding = PixelUtil.dp2px(5);
                        for (int i = 0 ; i < item.size(); i++) {
                            PutAdTimeBean bean = item.get(i);
                            TextView tv_check = new TextView(getContext());
                            // The bean is stored as the view's tag; the click listener and
                            // refreshInfo both read it back from there.
                            tv_check.setTag(bean);
                            tv_check.setText(bean.getName());
                            tv_check.setTextColor(checkColor);
                            tv_check.setBackground(unCheckDraw);
                            tv_check.setPadding(padding,vPadding,padding,vPadding);
                            ll_time_tags.addView(tv_check);
                            tv_check.setOnClickListener(listener);
                            // LayoutParams are read after addView, because adding the view to the
                            // LinearLayout is what gives it LinearLayout params.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_check.getLayoutParams();
                            lp.gravity = Gravity.CENTER;
                            lp.setMarginEnd(padding);
                            // Only the last option is clicked automatically; with 3 options, i = 2
                            // selects the third. An empty list leaves no duration selected.
                            if (i >= item.size() - 1) {
                                tv_check.callOnClick();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        hideLoading();
                    }
                });
    }



    @Override
    public void refreshInfo() {
        // Each pay mark shows the checked image only when payInfo reports that pay type.
        iv_check_wx.setImageResource(payInfo.isWxPay() ? R.mipmap.ic_check_pay_type : R.drawable.check_box_unselected);
        iv_check_zfb.setImageResource(payInfo.isZfbPay() ? R.mipmap.ic_check_pay_type : R.drawable.check_box_unselected);
        iv_check_ye.setImageResource(payInfo.isYePay() ? R.mipmap.ic_check_pay_type : R.drawable.check_box_unselected);
        for (int i =0 ; i < ll_time_tags.getChildCount(); i ++) {
            TextView tag = (TextView) ll_time_tags.getChildAt(i);
            PutAdTimeBean bean = (PutAdTimeBean) tag.getTag();
            // A tag counts as selected when its time equals payInfo's time. If several tags match,
            // the last one sets checkTime and the price. If none match, checkTime keeps its
            // earlier value.
            boolean isCheck = bean.getTimeLong() == payInfo.getTime();
            if (isCheck) {
                checkTime = bean;
                tv_pay_money.setText("￥" + checkTime.getPrice());
            }
            tag.setBackground(isCheck ? checkDraw : unCheckDraw);
            tag.setTextColor(isCheck ? checkColor : Color.parseColor("#666666"));
        }
        // Shows the chosen community and a three-line summary of banner type, community and
        // duration.
        tv_province.setText(payInfo.communityName);
        tv_up_info.setText("视频类型：" + HomeVideoBean.getBannerTypeText(payInfo.bannerType) + "\n\n" +
                "投放社区：" + payInfo.communityName + "\n\n" +
                "投放时长：" + payInfo.getTimeName());
    }

}
