/*
 * Builds the full wallet records page on BaseViewPageFragment from a white vertical container. It
 * returns two tabs, each holding a PurseDetailedItemFragment with a white background that loads
 * CNY records from the same endpoint. The two tabs differ only in the flag value, 1 or -1. On each
 * selection, the tab's indicator is widened to 60 dp.
 */
package cn.obteza.purse;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import cn.ai.xuan.R;
import cn.obteza.base.BaseViewPageFragment;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;

import java.util.ArrayList;
import java.util.List;

@Page
public class PurseDetailedFragment extends BaseViewPageFragment {
    @Override
    protected View getLayoutView() {
        LinearLayout layoutView = new LinearLayout(getContext());
        layoutView.setOrientation(LinearLayout.VERTICAL);
        layoutView.setBackgroundColor(Color.WHITE);
        return layoutView;
    }

    @Override
    protected void onSelect(int index, FragmentConfig fragmentConfig) {
        // The width is set on the existing params object without calling setLayoutParams, so it
        // takes effect on the indicator's next layout pass.
        fragmentConfig.indicator.getLayoutParams().width = PixelUtil.dp2px(60);
    }

    @Override
    public List<FragmentConfig> getFragmentConfig(SelectAttr selectAttr) {
        // 内容显示区域
        selectAttr.setContentViewId(R.id.rl_content);
        ArrayList<FragmentConfig> config = new ArrayList<>();
        // The flag is the only filter that separates this tab's records from the other tab's
        // records.
        config.add(new FragmentConfig(new PurseDetailedItemFragment("/client/api/logList"
                , new JSONObject()
                .fluentPut("coinId", "CNY")
                .fluentPut("flag", "1")
                , Color.WHITE), "收入"));
        config.add(new FragmentConfig(new PurseDetailedItemFragment("/client/api/logList"
                , new JSONObject()
                .fluentPut("coinId", "CNY")
                .fluentPut("flag", "-1")
                , Color.WHITE), "支出"));
        return config;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setPageWhiteBg();
        titleBar.setTitle("钱包明细");
    }


}
