/*
 * Page with the fragment_container_safe_verify layout. getLayoutId supplies the layout, and
 * initViews does no setup on it.
 */
package cn.norterex.uiframe.fragment.container;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment;

import com.xuexiang.xpage.annotation.Page;

@Page(name = "安全验证")
public class SafeVerifyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container_safe_verify;
    }

    @Override
    protected void initViews() {

    }
}
