/*
 * Displays the fragment_container_vip layout with no behaviour of its own, since initViews is
 * empty.
 */
package cn.norterex.uiframe.fragment.container;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment;

import com.xuexiang.xpage.annotation.Page;

@Page(name = "VIP中心")
public class VipFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container_vip;
    }

    @Override
    protected void initViews() {

    }
}
