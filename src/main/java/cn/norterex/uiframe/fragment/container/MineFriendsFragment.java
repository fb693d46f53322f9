/*
 * Shows the signed-in user's promotion page: a header with avatar, name and location, promotion
 * counters filled from server requests, an embedded integral list, and links to related pages.
 * initViews calls refreshInfo, which draws the header, starts requestData and attaches the child
 * list fragment at most once per child fragment manager. Each request writes only its own text
 * views when it completes, so the counters fill in whatever order the responses arrive. Clicks
 * reach onClick through the view binding class, and one shared listener that initViews puts on the
 * tagged children of ll_to_users handles the rest.
 */
package cn.norterex.uiframe.fragment.container;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.PuresInfo;
import cn.obteza.extend.IntegralListFragment;
import cn.obteza.extend.UsersTabFragment;
import cn.obteza.fragment.IntegralRecordFragment;
import cn.obteza.issue.photo.GlideUtils;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.ShareActivity;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.alibaba.fastjson.JSONObject;
import com.tencent.map.geolocation.TencentLocation;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.BaseDialog;

import java.util.Objects;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class MineFriendsFragment extends ObteZaBaseFragment {

    /**
     * These fields are set by the binding class when the layout is bound and set back to null on
     * unbind, so they can be used only between those two points.
     */
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_first_day_num)
    TextView tv_first_day_num;
    @BindView(R.id.tv_day_num)
    TextView tv_day_num;
    @BindView(R.id.tv_all_num)
    TextView tv_all_num;
    @BindView(R.id.ll_to_users)
    LinearLayout ll_to_users;
    @BindView(R.id.tv_my_num)
    TextView tv_my_num;
    @BindView(R.id.tv_my_one_num)
    TextView tv_my_one_num;
    @BindView(R.id.tv_my_two_num)
    TextView tv_my_two_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_friends;
    }

    @Override
    protected void initViews() {
        refreshInfo();

        // Each tagged child opens UsersTabFragment with its tag parsed as an int, so a child
        // tagged "2" passes 2; a tag that is not an integer string throws NumberFormatException
        // when clicked.
        View.OnClickListener onClickListener = v -> openNewPage(UsersTabFragment.class, key_id, Integer.parseInt(v.getTag().toString()));
        for (int i = 0; i < ll_to_users.getChildCount(); i++) {
            View childAt = ll_to_users.getChildAt(i);
            // Children without a tag get no listener and do nothing when tapped.
            if (childAt.getTag() != null) {
                childAt.setOnClickListener(onClickListener);
            }
        }
    }

    private void requestData() {
        // The three plain-text requests do not depend on each other; each passes its raw response
        // to PuresInfo.getShowText and writes only its own counter.
        QSHttp.get("/client/api/promotion/yesterdayRelease").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String s) {
                tv_first_day_num.setText(PuresInfo.getShowText(s));
            }
        });
        QSHttp.get("/client/api/promotion/todayNum").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String s) {
                tv_day_num.setText(PuresInfo.getShowText(s));
            }
        });
        QSHttp.get("/client/api/promotion/sumPoints").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String s) {
                tv_all_num.setText(PuresInfo.getShowText(s));
            }
        });


        /**
         * totalNum 总团队人数
         * oneTotalNum 一级人数
         * twoTotalNum 二级人数
         */
        QSHttp.get("/client/api/promotion/countTotalNum").buildAndExecute(new KCallback<JSONObject>() {
            // Reads the three counts named above from the response object and writes each to its
            // own text view.
            @Override
            public void onComplete(JSONObject getData) {
                tv_my_num.setText(getData.getString("totalNum"));
                tv_my_one_num.setText(getData.getString("oneTotalNum"));
                tv_my_two_num.setText(getData.getString("twoTotalNum"));

            }

            @Override
            public void onFailure(HttpException e) {
                // On failure the error is only logged, so the three team counters keep whatever
                // text they had before.
                Log.e("hbm", "团队人数接口 解析异常" + e.getLocalizedMessage());
            }
        });
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Runs on every refresh, so the network requests below repeat each time it is called.
     */
    @Override
    public void refreshInfo() {
        UserInfo info = UserManager.getUsers().getUserinfo();
        GlideUtils.load(info.getMemberHeadImg(),iv_avatar);

        // requireNonNull throws NullPointerException when the app has no user location object;
        // that object's tencentLocation may still be null, and the next line handles that case.
        TencentLocation tencentLocation = Objects.requireNonNull(MyApp.getInstance().getUserLoc()).tencentLocation;
        // The name is shown enlarged, with the location on a second line: the city followed by the
        // street when a Tencent location exists, otherwise the stored address from the user info.
        tv_name.setText(Html.fromHtml("<big>" + info.getMemberName() + "</big><br/>位置：" + ((tencentLocation == null) ? info.getShowAddress() : tencentLocation.getCity() + tencentLocation.getStreet())));

        requestData();

        // Adds the IntegralListFragment only when none is present under its tag in rl_fragment.
        if (getChildFragmentManager().findFragmentByTag(IntegralListFragment.class.getCanonicalName()) == null) {
            // commitNow applies the add synchronously, so a later refreshInfo finds the fragment
            // by its tag and does not add a second copy.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.rl_fragment, new IntegralListFragment(false), IntegralListFragment.class.getCanonicalName())
                    .commitNow();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_to_note, R.id.tv_to_share, R.id.tv_to_look_more_users, R.id.tv_to_look_more_integral, R.id.ll_last_num})
    void onClick(View v) {
        // Only views listed in the @OnClick set above are wired to this method, so a new case here
        // also needs its id added there.
        switch (v.getId()) {
            case R.id.iv_back:
                popToBack();
                break;
            case R.id.tv_to_note://积分释放记录
                openNewPage(IntegralRecordFragment.class);
                break;
            case R.id.tv_to_share://分享
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.tv_to_look_more_users://查看我的用户
                // Opens the user tabs at index 0, the same page the tagged children open with
                // their own index.
                openNewPage(UsersTabFragment.class, key_id, 0);
                break;
            case R.id.tv_to_look_more_integral://积分列表
                openNewPage(IntegralListFragment.class);
                break;
            case R.id.ll_last_num://积分释放说明
                // Fetches the rules text, and only when it arrives builds a dialog to show it.
                QSHttp.get("/client/api/promotion/JFRules").buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String dataModel) {
                        // The dialog is sized to PixelUtil.width() minus 200 wide with
                        // wrap-content height, and the fetched text is rendered as HTML into its
                        // agreement text view.
                        new BaseDialog(getActivity(), R.layout.dialog_user_agreement_layout) {
                            @Override
                            public void init(View dialogView) {
                                super.init(dialogView);
                                // Fixes the height of the content area at 260 dp, whatever the
                                // length of the text.
                                dialogView.findViewById(R.id.cv_text_content).getLayoutParams().height = PixelUtil.dp2px(260);
                                ((TextView) dialogView.findViewById(R.id.tv_title)).setText("积分释放说明");
                                ((TextView) dialogView.findViewById(R.id.tv_user_agreement)).setText(Html.fromHtml(dataModel));
                                // The close button dismisses the dialog.
                                dialogView.findViewById(R.id.tv_close).setOnClickListener(i -> dismiss());
                            }
                        }.setDialogSize(PixelUtil.width() - 200, ViewGroup.LayoutParams.WRAP_CONTENT).show();

                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // hideLoading runs from onEnd, after the base class's onEnd.
                        hideLoading();
                    }
                });
                break;
        }
    }
}
