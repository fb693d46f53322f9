/*
 * A registered page that shows the same fragment_mp_record layout as HistoryFragment; initViews is
 * empty, so it loads and binds nothing.
 */
package cn.norterex.uiframe.fragment.container;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment;

import com.xuexiang.xpage.annotation.Page;

@Page(name = "我的喜欢")
public class LikeFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mp_record;
    }

    @Override
    protected void initViews() {

    }
}
