/*
 * Shows one hot-search ranking of users, loaded from a url kept in the fragment's arguments. Each
 * row shows the rank, avatar, name and view count; ranks up to three are drawn in gold and the
 * rest in white. Tapping a row opens that user's profile in a new activity. Every load fetches the
 * whole list and replaces the adapter's contents.
 */
package cn.obteza.fragment.video;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.KCallback;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page()
public class HomeSearchHotItemFragment extends ObteZaBaseFragment {
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_page_empty)
    View emptyView;

    /**
     * Given at construction and kept in the arguments, so a list the system restores loads the
     * same url.
     */
    private String url;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> baseQuickAdapter;

    public HomeSearchHotItemFragment() {
    }

    /**
     * The url goes into the arguments bundle, not a field, and initViews reads it back from there.
     */
    public HomeSearchHotItemFragment(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        setArguments(bundle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_hot_item_layout;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The url is read when views are built, before the first loadData uses it.
        url = getArguments().getString("url");
        setPageWhiteBg();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_homt_search_hot_layout) {

            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                TextView tvNo = helper.getView(R.id.tv_no);
                int ranking = item.getIntValue("ranking");
                tvNo.setText(String.valueOf(ranking));
                // A rank above 3 is white, so rank 4 is white and ranks 1 to 3 are gold; a missing
                // rank reads as 0 through getIntValue and is also gold.
                tvNo.setTextColor(ranking > 3 ? Color.WHITE : Color.parseColor("#EAAB3D"));
                GlideUtils.load(item.getString("userHeadImg"), helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name, item.getString("userName"));
                helper.setText(R.id.tv_show_num, item.getString("num") + "次浏览");
            }
        });

        // The tapped position indexes the adapter's current data to get the user id for the
        // profile page.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            JSONObject item = baseQuickAdapter.getData().get(position);
            //跳转到人的个人主页
            new PageOption(HomeMineFragment.class)
                    .putInt(key_id, item.getIntValue("userId"))
                    .setNewActivity(true)
                    .open((XPageActivity) getActivity());
        });

        loadData(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    /**
     * 加载数据
     */
    public void loadData(boolean isRefresh) {
        // No page or size is sent, so refresh and load-more fetch the same whole list; each sets
        // it anew.
        QSHttp.get(url)
                .buildAndExecute(new KCallback<List<JSONObject>>() {
                    @Override
                    public void onComplete(List<JSONObject> data) {
                        Log.i("hbm", "拿到的数据 搜索数据列表 " + data.size());
                        // The whole response replaces the list, whichever of refresh or load-more
                        // asked for it.
                        baseQuickAdapter.setNewData(data);
                        pageInfo.closeFinishRefresh(mRefreshLayout, data.size(), emptyView);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        e.printStackTrace();
                        Log.i("hbm", "搜索数据列表 异常" + e.getLocalizedMessage());
                        // Failure counts as zero items so the refresh indicator stops and the
                        // empty view can show.
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });

    }
}
