/*
 * Shows an order's member name, order name, price and score, fetched by the order id from the
 * arguments. If the viewer owns the order and its status is 20, the rating bar stays editable and
 * a submit button posts the chosen score. After a successful submit it reloads, so the button and
 * the bar lock follow the server's new status. Any other status, or a non-owner, sees a read-only
 * rating.
 */
package cn.obteza.order;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.PuresInfo;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.progress.ratingbar.ScaleRatingBar;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class OrderCommentFragment extends ObteZaBaseFragment {
    @BindView(R.id.tv_start_name)
    TextView tv_start_name;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.rating_bar)
    ScaleRatingBar rating_bar;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private boolean isMyOrder;
    private  int orderId;

    /**
     * Builds arguments under key_data and key_id, the same keys initViews reads back.
     */
    public static JSONObject buildArguments(boolean isMine, int orderId) {
        return new JSONObject().fluentPut(key_data, isMine).fluentPut(key_id, orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_comment_layout;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        setPageThemeBg(Color.parseColor("#F4F4F4"));
        titleBar.setTitle("订单评价");

        // Both values must be read before loadData, because the request path uses orderId.
        isMyOrder = getArguments().getBoolean(key_data);
        orderId = getArguments().getInt(key_id);

        loadData();

        // Hiding the button early keeps it hidden for non-owners, because loadData re-shows it
        // only when isMyOrder is true.
        if (!isMyOrder) {
            btn_submit.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        showLoading();
        // The order id is appended as a path segment after findScore/.
        QSHttp.get("/client/api/order/findScore/")
            .path(orderId)
            .buildAndExecute(new KCallback<JSONObject>() {
            @Override
            public void onComplete(JSONObject object) {
                hideLoading();
                tv_start_name.setText(object.getString("memberName"));
                tv_order_name.setText(object.getString("orderName"));
                tv_money.setText(PuresInfo.getShowText(object.getString("orderPrice")));
                rating_bar.setRating(object.getFloat("orderScore"));

                // Status 20 with ownership enables rating. Any other case, for example status 30,
                // locks the bar and hides the button.
                if (object.getIntValue("orderStatus") == OrderConstant.order_status_2 && isMyOrder) {
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startRating();
                        }
                    });
                } else {
                    rating_bar.setScrollable(false);
                    rating_bar.setClickable(false);
                    btn_submit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // A failed load leaves nothing to show, so the page closes.
                super.onFailure(e);
                hideLoading();
                popToBack();
            }
        });
    }

    /**
     * Sends the bar's current value as orderScore for this order. On success it reloads, so the
     * view reflects the stored score and status.
     */
    private void startRating() {
        showLoading();
        QSHttp.postJSON("client/api/order/orderScore")
            .param("id", orderId)
            .param("orderScore", rating_bar.getRating())
            .buildAndExecute(new KCallback<Object>() {
                @Override
                public void onComplete(Object object) {
                    hideLoading();
                    ToastUtil.show("成功");
                    loadData();
                }

                @Override
                public void onFailure(HttpException e) {
                    hideLoading();
                    super.onFailure(e);
                }
            });
    }
}
