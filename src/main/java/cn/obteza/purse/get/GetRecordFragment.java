/*
 * Shows the withdrawal records as three labelled tabs under a white bar. Each tab is a
 * PurseDetailedItemFragment built with the same list url, no extra parameters and a white
 * background.
 */
package cn.obteza.purse.get;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import cn.ai.xuan.R;
import cn.obteza.base.BaseViewPageFragment;
import cn.obteza.purse.PurseDetailedItemFragment;

import com.xuexiang.xpage.annotation.Page;

import java.util.ArrayList;
import java.util.List;

@Page
public class GetRecordFragment extends BaseViewPageFragment {

   @Override
   protected View getLayoutView() {
      // The page root is a plain vertical LinearLayout with a white background, built in code.
      LinearLayout layout = new LinearLayout(getContext());
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setBackgroundColor(Color.WHITE);
      return layout;
   }

   @Override
   public List<FragmentConfig> getFragmentConfig(SelectAttr selectAttr) {

      // The tab pages go into the view with id rl_content, under a white tab bar.
      selectAttr.setContentViewId(R.id.rl_content);
      selectAttr.setBarBgColor(Color.WHITE);
      ArrayList<FragmentConfig> fragmentConfigs = new ArrayList<FragmentConfig>();

      // Color.WHITE is not the value 1, so each list keeps white rather than the grey default.
      fragmentConfigs.add(new FragmentConfig(new PurseDetailedItemFragment("/client/api/withdrawList", null,Color.WHITE), "待审核"));
      fragmentConfigs.add(new FragmentConfig(new PurseDetailedItemFragment("/client/api/withdrawList", null,Color.WHITE), "已打款"));
      fragmentConfigs.add(new FragmentConfig(new PurseDetailedItemFragment("/client/api/withdrawList", null,Color.WHITE), "已作废"));
      return fragmentConfigs;
   }

   @Override
   protected void initViews() {
      super.initViews();
      setPageWhiteBg();
      titleBar.setTitle("提现记录");
   }

   @Override
   protected void onSelect(int i, FragmentConfig fragmentConfig) {

   }
}
