/*
 * Builds a white vertical page holding eight tabs, each an OrderItemFragment for one order status
 * in a fixed order. The statuses run 0, 10, 20, 30, then -10, -20, -30, -40. A boolean argument
 * decides whether the tabs list the user's own orders or the service orders, and it is passed to
 * every tab. The same flag also picks the page title and the label of the appeal tab.
 */
package cn.obteza.order;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import cn.ai.xuan.R;
import cn.obteza.base.BaseViewPageFragment;

import com.xuexiang.xpage.annotation.Page;

import java.util.ArrayList;
import java.util.List;

@Page
public class OrderFragment extends BaseViewPageFragment {
    private boolean isMyOrder;

    @Override
    protected View getLayoutView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        return linearLayout;
    }

    @Override
    public List<FragmentConfig> getFragmentConfig(SelectAttr selectAttr) {
        // Defaults to true when the key is missing. isMyOrder is assigned only here, so the title
        // in initViews reflects it only if this method has run by then.
        isMyOrder = getArguments().getBoolean(key_data, true);
        // Tells the base class which container id hosts the tab fragments.
        selectAttr.setContentViewId(R.id.rl_content);
        selectAttr.setBarBgColor(Color.WHITE);

        List<FragmentConfig> configList = new ArrayList<>();
        configList.add(new FragmentConfig(new OrderItemFragment(isMyOrder, OrderConstant.order_status_0), "待付定金"));
        configList.add(new FragmentConfig(new OrderItemFragment(isMyOrder, OrderConstant.order_status_1), "待付尾款"));
        configList.add(new FragmentConfig(new OrderItemFragment(isMyOrder, OrderConstant.order_status_2), "待确认"));
        configList.add(new FragmentConfig(new OrderItemFragment(isMyOrder, OrderConstant.order_status_3), "已完成"));
        configList.add(new FragmentConfig(new OrderItemFragment(isMyOrder, OrderConstant.order_status_10), "已取消"));
        // The appeal tab's label depends on the flag; the other labels are fixed.
        configList.add(new FragmentConfig(new OrderItemFragment(isMyOrder, OrderConstant.order_status_20), isMyOrder ? "申述中" : "申诉订单"));
        configList.add(new FragmentConfig(new OrderItemFragment(isMyOrder, OrderConstant.order_status_30), "申述成功"));
        configList.add(new FragmentConfig(new OrderItemFragment(isMyOrder, OrderConstant.order_status_40), "申述失败"));
        return configList;
    }

    @Override
    protected void onSelect(int i, FragmentConfig fragmentConfig) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        setPageWhiteBg();
        titleBar.setTitle(isMyOrder ? "我的订单" : "我的服务订单");
    }
}
