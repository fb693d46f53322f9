/*
 * A registered page that only supplies the fragment_mp_record layout; initViews is empty, so
 * nothing is loaded or bound.
 */
package cn.norterex.uiframe.fragment.container;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment;

import com.xuexiang.xpage.annotation.Page;

@Page(name = "历史记录")
public class HistoryFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mp_record;
    }

    @Override
    protected void initViews() {

    }
}
