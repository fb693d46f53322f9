/*
 * Hosts three ranking tabs in a paged view: browse, like and praise rankings. Each tab is a
 * HomeSearchHotItemFragment given a different server path. The base class gets the tab list from
 * getFragmentConfig, which also sets the content container and tab sizing, and it calls onSelect
 * with a tab's config.
 */
package cn.obteza.fragment.video;

import android.view.View;
import android.view.ViewGroup;

import cn.ai.xuan.R;
import cn.obteza.base.BaseViewPageFragment;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page()
public class HomeSearchHotTabFragment extends BaseViewPageFragment {



    @Override
    protected void onSelect(int index, FragmentConfig config) {
        // Hides the indicator of the config passed in, each time a selection is reported.
        config.indicator.setVisibility(View.GONE);
    }

    @Override
    public List<FragmentConfig> getFragmentConfig(SelectAttr attr) {
        attr.setContentViewId(R.id.fl_content);
        // Tabs size to their titles instead of a fixed width, with a right margin of 20 after
        // each.
        attr.setItemWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        attr.setItemMarginRight(20);
        List<FragmentConfig> list = new ArrayList<>();
        list.add(new FragmentConfig(new HomeSearchHotItemFragment("/client/api/video/previewList"), "  浏览热榜"));
        list.add(new FragmentConfig(new HomeSearchHotItemFragment("/client/api/video/giveLikeList"), "点赞榜"));
        list.add(new FragmentConfig(new HomeSearchHotItemFragment("/client/api/video/praiseList"), "好评榜"));
        return list;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_layout;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

}
