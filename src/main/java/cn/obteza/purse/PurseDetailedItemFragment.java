/*
 * Shows one paged list of money records fetched as JSON from a url, with optional extra query
 * parameters in par. Each row shows the record's time, a signed amount and its remark.
 * Pull-to-refresh reloads from the first page and replaces the rows, while load-more appends the
 * next page. A caller can chain in an OnLoadDataListener to restyle rows or read each full
 * response. The constructor copies url, par and the background colour into the arguments so that
 * initArgs can rebuild them when the fragment is re-created.
 */
package cn.obteza.purse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.PuresInfo;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

public class PurseDetailedItemFragment extends ObteZaBaseFragment {

   @BindView(R.id.refresh_view)
   AppRefreshLayout mRefreshLayout;
   @BindView(R.id.rv_items)
   RecyclerView recyclerView;

   @BindView(R.id.ll_page_empty)
   View emptyView;
   private BaseQuickAdapter<JSONObject, BaseViewHolder> baseQuickAdapter;
   private String url;
   private JSONObject par;
   private int bgColor;
   /**
    * Optional hook: onConvert runs after the default binding of each row, and onLoad gets the
    * whole response after each successful page.
    */
   private OnLoadDataListener onLoadDataListener;

   /**
    * Returns this so the setter can be chained straight after the constructor.
    */
   public PurseDetailedItemFragment setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
      this.onLoadDataListener = onLoadDataListener;
      return this;
   }

   public interface OnLoadDataListener{
      void onConvert(BaseViewHolder baseViewHolder,JSONObject item);
      void onLoad(JSONObject data);
   }

   /**
    * No-argument constructor for framework re-creation; url, par and bgColor come back from the
    * arguments that the other constructor sets.
    */
   public PurseDetailedItemFragment() {
   }

   /**
    * A bgColor of 1 is swapped for the light grey #F4F4F4 before it is stored, and any other value
    * is kept. For example, passing 1 stores the parsed grey, while passing Color.WHITE stores
    * white. par goes into the arguments as JSON text.
    */
   public PurseDetailedItemFragment(String url, JSONObject par, int bgColor) {
      this.url = url;
      this.par = par;
      this.bgColor = bgColor ==1?Color.parseColor("#F4F4F4"):bgColor;
      Bundle args = new Bundle();
      args.putString("url", url);
      args.putString("par", par == null ? null : par.toJSONString());
      args.putInt("bgColor", this.bgColor);
      setArguments(args);
   }

   /**
    * Only a re-created instance lacks the url; a subclass that sets its own arguments keeps the
    * fields its constructor gave.
    */
   @Override
   protected void initArgs() {
      if (url == null) {
         url = getArguments().getString("url");
         par = JSONObject.parseObject(getArguments().getString("par"));
         bgColor = getArguments().getInt("bgColor");
      }
   }

   @Override
   protected void initViews() {
      // A bgColor of 0, which getInt also returns when the key is absent, falls back to the same
      // #F4F4F4 grey.
      setPageThemeBg(bgColor==0?Color.parseColor("#F4F4F4"):bgColor);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      recyclerView.setAdapter(baseQuickAdapter=new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.fragment_purse_item) {
         @Override
         protected void convert(BaseViewHolder baseViewHolder, JSONObject item) {
            baseViewHolder.setText(R.id.tv_item_time, item.getString("createTime"));
            // A flag below 1 puts "-" before the amount text, so flag 0 shows "-" plus the
            // formatted changeMoney, while flag 1 or more shows no sign.
            baseViewHolder.setText(R.id.tv_item_value, (item.getIntValue("flag")<1?"-":"") + PuresInfo.getShowText(item.getString("changeMoney")) );
            baseViewHolder.setText(R.id.tv_item_title,  item.getString("remake"));

            // Runs after the three default texts are set, so the listener can overwrite any of
            // them.
            if(onLoadDataListener!=null){
               onLoadDataListener.onConvert(baseViewHolder,item);
            }
         }
      });
      loadData(true);
      // A pull restarts from the first page, and load-more asks for the next page and appends it.
      mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
      mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

      baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
         JSONObject item = baseQuickAdapter.getItem(position);
      });

      loadData(true);
   }

   /**
    * The page number comes from pageInfo.refresh() when refreshing and pageInfo.next() otherwise,
    * with pageInfo.size as the limit. The entries of par are added as further query parameters.
    */
   private void loadData(boolean isRefresh) {

      QSHttp.get(url)
              .param("page", isRefresh?pageInfo.refresh():pageInfo.next())
              .param("limit", pageInfo.size)
              .param(par)
              .buildAndExecute(new KCallback<JSONObject>(){

         @Override
         public void onComplete(JSONObject data) {
            // The response must hold a "list" array, whose elements become the adapter's rows.
            List<JSONObject> list = data.getJSONArray("list").toJavaList(JSONObject.class);
            if (isRefresh) {
               // A refresh replaces every row, and a later page is appended after the existing
               // ones.
               baseQuickAdapter.setNewData(list);
            } else {
               baseQuickAdapter.addData(list);
            }
            // Hands the number of rows just received, with the layout and the empty view, to
            // pageInfo.closeFinishRefresh.
            pageInfo.closeFinishRefresh(mRefreshLayout, list.size(),emptyView);
            if(onLoadDataListener!=null){
               onLoadDataListener.onLoad(data);
            }
         }

         @Override
         public void onFailure(HttpException e) {
            ToastUtil.show(e.getPrompt());
            // A failure reports zero rows received, and the rows already shown stay in the
            // adapter.
            pageInfo.closeFinishRefresh(mRefreshLayout, 0,emptyView);
         }


      });
   }

   /**
    * 布局的资源id
    */
   @Override
   protected int getLayoutId() {
      return R.layout.item_list_and_empty_layout;
   }

   /**
    * 初始化标题
    */

   @Override
   protected TitleBar initTitle() {
      // Returns null, so this fragment builds no TitleBar of its own.
      return null;
   }
}
