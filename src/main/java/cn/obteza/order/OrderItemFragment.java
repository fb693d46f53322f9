/*
 * Shows one paged list of orders filtered by a status code, in one of two roles chosen by an
 * argument: orders where the user collects payment, or orders where the user pays. initViews reads
 * the arguments, picks the request path, builds the row adapter and starts the first page load.
 * Pull-to-refresh, load-more and onResume also call loadData. Each row shows status, name, price
 * and time, plus a role-specific button. The order status sets that button's label, and the label
 * alone decides whether a tap opens the order detail page or the comment page. A tap elsewhere on
 * the row opens the detail page.
 */
package cn.obteza.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.OrderListBean;
import cn.obteza.utils.ShapeUtils;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundDrawable;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * 订单列表
 */
public class OrderItemFragment extends ObteZaBaseFragment implements OrderConstant {

    /**
     * The chosen role; it is also passed to the detail and comment pages so they open in the same
     * role.
     */
    private boolean isMyOrder;

    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    @BindView(R.id.ll_page_empty)
    View emptyView;

    private BaseQuickAdapter<OrderListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Request path chosen from isMyOrder in initViews; loadData reads it, so it must be set before
     * the first load.
     */
    private String url;
    private int orderStatus;

    /**
     * A single bordered shape built in initViews and set as the button background on rows with
     * status 20 or 30. Other rows set their background from a resource on each bind.
     */
    private RoundDrawable btnBorder;

    /**
     * Empty constructor lets the system recreate the fragment; the instance then depends on the
     * arguments saved by the other constructor.
     */
    public OrderItemFragment() {
    }

    /**
     * orderStatus is sent unchanged with every page request as a filter. Both values are kept in
     * the arguments, so a page the system restores lists the same orders.
     */
    public OrderItemFragment(boolean isMyOrder, int orderStatus) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyOrder", isMyOrder);
        bundle.putInt("orderStatus", orderStatus);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_and_empty_layout;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Arguments are read here and not in the constructor, so the values survive recreation.
        // They must be read before url and the adapter, which depend on them.
        isMyOrder = getArguments().getBoolean("isMyOrder");
        url = isMyOrder ? "/client/api/order/myOrder" : "/client/api/order/myOrderList";
        orderStatus = getArguments().getInt("orderStatus");
        setPageThemeBg(Color.parseColor("#F4F4F4"));
        btnBorder = ShapeUtils.getShape(
                new ShapeUtils.RoundBean()
                        .setRadius(4)
                        .setBorderWidth(1)
                        .setBorderColor(getResources().getColor(R.color.themeColor))
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // RecyclerView reuses row views, so convert sets text, visibility and background on each
        // bind before the status switch adjusts them.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.fragment_order_item_layout) {
            @Override
            protected void convert(BaseViewHolder itemView, OrderListBean bean) {
                TextView tvTag = itemView.getView(R.id.tv_tag);
                TextView tvStartName = itemView.getView(R.id.tv_start_name);
                TextView tvStatus = itemView.getView(R.id.tv_status);
                TextView tvOrderName = itemView.getView(R.id.tv_order_name);
                TextView tvMoney = itemView.getView(R.id.tv_money);
                TextView tvTime = itemView.getView(R.id.tv_order_time);
                LinearLayout llBottom = itemView.getView(R.id.ll_bottom);
                TextView tvPoints = itemView.getView(R.id.tv_points);
                TextView tvBtnStatus = itemView.getView(R.id.tv_btn_status);
                tvStatus.setText(OrderListBean.getStatusTag(bean.getOrderStatus()));
                tvStatus.setTextColor(bean.getStatueTagColor());
                tvOrderName.setText(bean.getOrderName());
                tvMoney.setText("￥" + bean.getOrderPrice());
                tvTime.setText("发起时间：" + bean.getCreateTime());
                if (isMyOrder) {
                    tvTag.setText("收款");
                    tvStartName.setText(bean.getMemberName());
                    tvTag.setBackgroundResource(R.drawable.bg_app_btn_round_509bf1);
                    tvBtnStatus.setBackgroundResource(R.drawable.bg_app_btn_round_f932a8);
                    tvPoints.setText("预计获得" + bean.getPoints() + "积分");
                    // Negative status codes hide the points line; for example -20 hides it and 10
                    // shows it. Statuses 20 and 30 hide it again inside the switch.
                    tvPoints.setVisibility(bean.getOrderStatus() < 0 ? View.GONE : View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    // Status decides the button label, and that label is the only input the click
                    // handler below reads.
                    switch (bean.getOrderStatus()) {
                        // Every negative status shares one label in white text.
                        case -40:
                        case -30:
                        case -20:
                        case -10:
                            tvBtnStatus.setText("查看详情");
                            tvBtnStatus.setTextColor(getResources().getColor(R.color.white));
                            tvBtnStatus.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            tvBtnStatus.setText("去付定金");
                            break;
                        case 10:
                            tvBtnStatus.setText("去付尾款");
                            break;
                        case 20:
                            tvBtnStatus.setText("完成服务");
                            tvPoints.setVisibility(View.GONE);
                            tvBtnStatus.setTextColor(getResources().getColor(R.color.themeColor));
                            tvBtnStatus.setBackground(btnBorder);
                            break;
                        case 30:
                            tvBtnStatus.setText("查看评价");
                            tvPoints.setVisibility(View.GONE);
                            tvBtnStatus.setTextColor(getResources().getColor(R.color.themeColor));
                            tvBtnStatus.setBackground(btnBorder);
                            break;
                    }
                    // The handler reads back the label set above. For example, status 20 gives
                    // 完成服务, which opens the comment page, while status 0 gives 去付定金, which opens
                    // the detail page.
                    tvBtnStatus.setOnClickListener(v -> {
                        switch (((TextView) v).getText().toString()) {
                            case "去付定金":
                            case "查看详情":
                            case "去付尾款":
                                openOrderInfo(bean.getId());
                                break;
                            case "完成服务":
                            case "查看评价":
                                toComment(bean.getId());
                                break;
                        }
                    });
                } else {
                    tvTag.setText("付款");
                    tvStartName.setText(bean.getNeedMemberName());
                    tvTag.setBackgroundResource(R.drawable.bg_app_btn_round_f932a8);
                    // In this role the points line shows expected service income instead of
                    // points, and negative statuses hide it as in the other role.
                    tvPoints.setVisibility(bean.getOrderStatus() < 0 ? View.GONE : View.VISIBLE);
                    tvPoints.setText("预计服务收入：￥" + bean.getOrderIncomePrice());
                    tvBtnStatus.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    tvBtnStatus.setBackgroundResource(R.drawable.bg_app_btn_round_f932a8);
                    switch (bean.getOrderStatus()) {
                        case -40:
                        case -30:
                        case -20:
                        case -10:
                            tvBtnStatus.setText("查看详情");
                            tvBtnStatus.setTextColor(getResources().getColor(R.color.white));
                            tvBtnStatus.setVisibility(View.VISIBLE);
                            break;
                        // For statuses 0, 10 and 20 this role has no button action, so the button
                        // is hidden.
                        case 0:
                        case 10:
                        case 20:
                            tvBtnStatus.setVisibility(View.GONE);
                            break;
                        case 30:
                            tvPoints.setVisibility(View.GONE);
                            tvBtnStatus.setTextColor(getResources().getColor(R.color.themeColor));
                            tvBtnStatus.setBackground(btnBorder);
                            tvBtnStatus.setText("查看评价");
                            break;
                    }
                    // Any label other than 查看评价 opens the detail page, which covers the negative
                    // statuses.
                    tvBtnStatus.setOnClickListener(v -> {
                        if ("查看评价".equals(((TextView) v).getText().toString())) {
                            toComment(bean.getId());
                        } else {
                            openOrderInfo(bean.getId());
                        }
                    });
                }
            }
        });
        // The first page load starts only after the adapter exists, because the callback writes
        // into it.
        loadData(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        // A tap on the row opens the detail page whatever the status; the button inside the row
        // handles its own click.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            openOrderInfo(baseQuickAdapter.getItem(position).getId());
        });
    }

    /**
     * Both navigation helpers pass isMyOrder along with the order ID, so the next page uses the
     * same role.
     */
    private void toComment(int id) {
        openNewPage(OrderCommentFragment.class, OrderCommentFragment.buildArguments(isMyOrder, id));
    }

    private void openOrderInfo(int orderId) {
        openNewPage(OrderInfoFragment.class, OrderInfoFragment.buildArguments(isMyOrder, orderId));
    }

    /**
     * Reloads from the first page every time the fragment resumes, so returning from the detail or
     * comment page shows updated statuses. On first display this load runs in addition to the one
     * in initViews.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // A refresh asks the page helper for the first page number and a load-more asks it for the
        // next one. The page size and the status filter go with every request.
        QSHttp.get(url).param("page", isRefresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .param("orderStatus", orderStatus)
                .buildAndExecute(new KCallback<List<OrderListBean>>("list") {
                    @Override
                    public void onComplete(List<OrderListBean> list) {
                        // A refresh replaces the adapter's rows, while a load-more appends to
                        // them.
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(list);
                        } else {
                            baseQuickAdapter.addData(list);
                        }
                        // Hands the number of rows just received, the refresh layout and the empty
                        // view to the page helper to finish this load.
                        pageInfo.closeFinishRefresh(mRefreshLayout, list.size(), emptyView);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // On failure the error prompt is shown, and the load is finished with a
                        // row count of zero.
                        ToastUtil.show(e.getPrompt());
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }
}
