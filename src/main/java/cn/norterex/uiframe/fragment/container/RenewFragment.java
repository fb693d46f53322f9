/*
 * Account top-up page built from the renew layout, which holds a flow of tags; a click on the
 * refresh view reads the currently selected tag.
 */
package cn.norterex.uiframe.fragment.container;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

/**
 * 账户充值
 */
@Page(name = "账户充值")
public class RenewFragment extends BaseFragment {


    @BindView(R.id.flow_layout)
    FlowTagLayout flowLayout;

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container_renew;
    }


    @OnClick({R.id.refresh_view})
    public void onClick() {
        // The cast assumes the tags hold strings; an item of any other type would throw
        // ClassCastException.
        String selectValue = (String) flowLayout.getSelectedItem();
    }
}
