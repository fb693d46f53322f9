/*
 * Shows one score page, chosen by the type argument. Type 0 shows the user's level experience and
 * type 1 shows the member level, both read from the current user info. The score counts up in
 * tv_num while CreditView lights an arc of dots in turn. Below them sits an embedded
 * PurseDetailedItemFragment listing records filtered by a coinId picked by type. This fragment is
 * that list's listener, so it can show the record total and tint each row's value. Both timers
 * start in onResume and stop in onDestroyView.
 */
package cn.obteza.purse;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.utils.ShapeUtils;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

@Page
public class CreditItemFragment extends ObteZaBaseFragment implements PurseDetailedItemFragment.OnLoadDataListener {

    /**
     * A value of 0 selects the first set of labels, the score field and the coinId. Any other
     * value selects the second set.
     */
    private int type;
    @BindView(R.id.credit_view)
    CreditView credit_view;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_num_title)
    TextView tv_num_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_sum_title)
    TextView tv_sum_title;
    @BindView(R.id.tv_sum_text)
    TextView tv_sum_text;

    /**
     * The number of dots added to CreditView. CreditView splits a 100-point scale evenly among
     * them.
     */
    private int porSize = 15;
    /**
     * Used both for the dot shapes and for the value text in each record row.
     */
    private int defThemeColor = Color.parseColor("#1E9EF2");

    /**
     * Feeds both the dot lighting in CreditView and the length of the count-up animation.
     */
    private int currentNum;
    /**
     * Stays non-null after the count-up starts, so later resumes of the same view do not replay
     * it.
     */
    private CountDownTimer numPorTimer;

    /**
     * No-argument constructor for framework re-creation; the type comes back from the arguments
     * that the other constructor sets, and is 0 without them.
     */
    public CreditItemFragment() {
    }

    /**
     * Puts the type in the arguments rather than only a field, so a copy re-created through the
     * no-argument constructor reads it back in initArgs.
     */
    public CreditItemFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            // If the key is absent, getInt returns 0, which selects type 0.
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected TitleBar initTitle() {
        // No title bar is used because the page sits inside CreditActivity's pager.
        return null;
    }

    @Override
    protected void initViews() {
        tv_num_title.setText(type == 0 ? "服务分" : "诚信分");
        tv_sum_title.setText(type == 0 ? "服务分记录" : "诚信分记录");
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        String format = date.format(new Date());
        tv_time.setText("评估时间：" + format);
        UserInfo userinfo = UserManager.getUsers().getUserinfo();
        // Must be set before initPor, which hands this value to the credit view.
        currentNum = type == 0 ? userinfo.getLevelExp() : userinfo.getMemberLevel();
        initPor();
        // A re-created view or a restored page still holds its record list; a restored one has
        // lost its listener.
        Fragment records = getChildFragmentManager().findFragmentById(R.id.fl_fragment);
        // On first creation the list is added with this fragment already set as its listener by
        // buildFragment.
        if (records == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_fragment, buildFragment())
                    .commit();
        } else {
            ((PurseDetailedItemFragment) records).setOnLoadDataListener(this);
        }
    }

    /**
     * The count-up runs for currentNum × 10 ms, ticking every 10 ms, and shows elapsed ms / 10.
     * For example, with a score of 80 the timer lasts 800 ms, and a tick at 500 ms remaining shows
     * 30. Ticks rarely land on the end, so onFinish writes the exact score. A score of 0 gives a
     * zero duration, which makes CountDownTimer call onFinish at once.
     */
    private void startCreditNum() {
        if (numPorTimer != null) {
            return;
        }
        int sum = currentNum * 10;
        numPorTimer = new CountDownTimer(sum, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_num.setText(String.format("%d", (sum - millisUntilFinished) / 10));
            }

            @Override
            public void onFinish() {
                tv_num.setText(String.format("%d", currentNum));
                // Pulses the number to 110% for 400 ms around the default top-left pivot. The view
                // returns to normal size afterwards because fillAfter is false.
                Animation scaleAnimation = new ScaleAnimation(1, 1.1f,
                        1, 1.1f);
                scaleAnimation.setDuration(400);
                scaleAnimation.setRepeatCount(0);
                scaleAnimation.setFillAfter(false);
                tv_num.startAnimation(scaleAnimation);
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each of these two calls returns early when its timer already exists, so only the first
        // resume after the view is created animates.
        credit_view.showChildView();
        startCreditNum();
    }

    /**
     * Clears any old dots first, so running initViews again does not stack a second arc. It then
     * adds porSize faint 10 dp round dots in the theme color. Each dot is added before its params
     * are read, because addView is what gives it the FrameLayout.LayoutParams being cast and
     * resized.
     */
    private void initPor() {
        int size = PixelUtil.dp2px(10);
        credit_view.setNum(currentNum);
        credit_view.removeAllViews();
        for (int i = 0; i < porSize; i++) {
            View view = new View(getContext());
            view.setAlpha(0.2f);
            view.setBackground(ShapeUtils.getShape(new ShapeUtils.RoundBean()
                    .setBgColor(defThemeColor)
                    .setRadiusAdjust(true)));
            credit_view.addView(view);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.credit_item_fragment_layout;
    }

    /**
     * Both branches use the same endpoint and the same third argument, and differ only in the
     * coinId filter. Each returns the list with this fragment registered as its listener.
     */
    private Fragment buildFragment() {
        if (type == 0) {
            return new PurseDetailedItemFragment("/client/api/logList", new JSONObject().fluentPut("coinId", "服务分")
                    , -1).setOnLoadDataListener(this);
        } else {
            return new PurseDetailedItemFragment("/client/api/logList", new JSONObject().fluentPut("coinId", "诚信分")
                    , -1).setOnLoadDataListener(this);
        }
    }

    @Override
    public void onLoad(JSONObject responseValue) {

        // The callback can arrive after onDestroyView has unbound the views, and then this field
        // is null.
        if (tv_sum_text != null) {
            tv_sum_text.setText(String.format("共%s个记录", responseValue.getString("totalCount")));
        }

    }

    /**
     * Called for each record row so that row's value text takes the theme color. Rows without that
     * view are skipped.
     */
    @Override
    public void onConvert(BaseViewHolder helper, JSONObject item) {
        TextView tv_item_value = helper.getView(R.id.tv_item_value);
        if (tv_item_value != null) {
            tv_item_value.setTextColor(defThemeColor);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops both timers before the views go away, since their ticks touch views; the count-up
        // timer is dropped so that a re-created view counts up again.
        credit_view.destroy();
        if (numPorTimer != null) {
            numPorTimer.cancel();
            numPorTimer = null;
        }
        super.onDestroyView();
    }
}
