package cn.obteza.fragment.put;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * My ad placements, newest first, paged: the video, community, period, price and whether it is
 * paid.
 */
@Page
public class PutListFragment extends ObteZaBaseFragment {
    private AppRefreshLayout mRefreshLayout;
    private View emptyView;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_and_empty_layout;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        titleBar.setTitle("投放记录");
        mRefreshLayout = findViewById(R.id.refresh_view);
        emptyView = findViewById(R.id.ll_page_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_put_list_layout) {
            @Override
            protected void convert(BaseViewHolder holder, JSONObject item) {
                GlideUtils.load(item.getString("videoImage"), holder.getView(R.id.iv_video_cover));
                holder.setText(R.id.tv_video_title, item.getString("videoTitle"));
                holder.setText(R.id.tv_put_info, "投放社区：" + item.getString("communityName")
                        + "\n投放时长：" + item.getString("timeName") + "\n金额：￥" + item.getString("price"));
                holder.setText(R.id.tv_put_status, item.getIntValue("status") == 1 ? "投放中" : "待支付");
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        QSHttp.get("/client/api/videoBanner/myBannerList")
                .param("page", isRefresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .buildAndExecute(new KCallback<List<JSONObject>>("list") {
                    @Override
                    public void onComplete(List<JSONObject> list) {
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(list);
                        } else {
                            baseQuickAdapter.addData(list);
                        }
                        pageInfo.closeFinishRefresh(mRefreshLayout, list.size(), emptyView);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }
}
