/*
 * Shows the user's promotion points history as a paged list with pull-to-refresh. initViews builds
 * an adapter over raw JSON rows and wires refresh to reload page one and load-more to fetch the
 * next page, both through loadData. loadData calls the promotion list endpoint and either replaces
 * or appends rows. Page numbers and page size come from the inherited pageInfo, which loadData
 * asks for either the first or the next page number before each request.
 */
package cn.obteza.extend;

import android.graphics.Color;
import android.text.Html;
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
import com.xuexiang.xpage.annotation.Page;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class IntegralListFragment extends ObteZaBaseFragment {
    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.ll_page_empty)
    View emptyView;

    /**
     * Defaults to true; only the one-argument constructor can hide the title bar.
     */
    private boolean isShowTitle=true;

    public IntegralListFragment( ) {
      this(true);
    }


    /**
     * The flag lives only in a field, not in the arguments, so an instance the system recreates
     * through the no-argument constructor shows the title again.
     */
    public IntegralListFragment(boolean  isShowTitle ) {
        this.isShowTitle=isShowTitle;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        titleBar.setTitle("推广积分");
        titleBar.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
        mRefreshLayout.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_integral_list_layout) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // The remark is shown in bold, with the creation time two line breaks below it.
                helper.setText(R.id.tv_info, Html.fromHtml("<b>" + item.getString("remake") + "</b><br/><br/>" + item.getString("createTime")));
                // getShowText cuts the amount to two decimals and shows "0.00" for a missing or
                // non-numeric value.
                helper.setText(R.id.tv_name, PuresInfo.getShowText(item.getString("changeMoney")));
            }
        });
        loadData(true);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
        });
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            JSONObject model = baseQuickAdapter.getItem(position);
        });

        loadData(true);

    }

    private void loadData(boolean isRefresh) {
        // A refresh asks pageInfo for the first page and a load-more for the next one; the limit
        // is pageInfo.size.
        QSHttp.get("/client/api/promotion/promotionList")
                .param("page", isRefresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .buildAndExecute(new KCallback<List<JSONObject>>("list") {
                    @Override
                    public void onComplete(List<JSONObject> list) {
                        // A refresh replaces all rows and a load-more appends them, so page one
                        // never stacks onto rows already shown.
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
                        // Reports zero received items to pageInfo, since a failed request delivers
                        // none.
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_and_empty_layout;
    }


}
