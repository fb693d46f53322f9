/*
 * Shows a paged list of points-release records fetched from the server, with pull-to-refresh and
 * load-more. initViews styles the page and adds a title-bar action that downloads the release
 * rules as HTML and opens them in ShowHtmlFragment. It then sets up the adapter. loadData fetches
 * pages, replacing the list on refresh and appending on load-more, while the shared pageInfo
 * tracks the page number and is told how each request ended.
 */
package cn.obteza.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.PuresInfo;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.fragment.container.ShowHtmlFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class IntegralRecordFragment extends ObteZaBaseFragment {

    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    @BindView(R.id.ll_page_empty)
    View emptyView;


    /**
     * Holds the rows as raw JSONObject records; loadData writes into it and the item click
     * listener reads from it, so it must be created in initViews before either runs.
     */
    private BaseQuickAdapter<JSONObject, BaseViewHolder> baseQuickAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.item_list_and_empty_layout;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        setPageThemeBg(Color.parseColor("#F4F4F4"));
        titleBar.setTitle("释放记录");
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_create_hint) {
            @Override
            public void performAction(View view) {
                QSHttp
                        .get("/client/api/promotion/JFRules")
                        .buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(String data) {
                                // The body returned by the rules endpoint is passed through
                                // unchanged as the page data, under the title key.
                                openNewPage(ShowHtmlFragment.class,
                                        new JSONObject()
                                                .fluentPut(key_title, "积分释放说明")
                                                .fluentPut(key_data, data));
                            }

                            // Overridden so hideLoading is called when the request ends, not only
                            // inside onComplete.
                            @Override
                            public void onEnd() {
                                super.onEnd();
                                hideLoading();
                            }
                        });
            }
        }, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(
                baseQuickAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.fragment_integral_record_item_layout) {
                    @Override
                    protected void convert(BaseViewHolder holder, JSONObject object) {
                        // Each row reads three string fields; balance and changeBalance go through
                        // PuresInfo.getShowText before display.
                        holder.setText(R.id.tv_time, object.getString("createTime"));
                        holder.setText(R.id.tv_value, "结算积分数：" + PuresInfo.getShowText(object.getString("balance")));
                        holder.setText(R.id.tv_text, "剩余积分数量：" + PuresInfo.getShowText(object.getString("changeBalance")));
                    }
                }
        );

        loadData(true);

        // Pull-to-refresh restarts from the first page and load-more requests the next one.
        mRefreshLayout.setOnRefreshListener(layout -> loadData(true));
        mRefreshLayout.setOnLoadMoreListener(layout -> loadData(false));

        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            JSONObject jsonObject = baseQuickAdapter.getItem(position);
        });
        loadData(true);
    }


    private void loadData(boolean isRefresh) {
        // pageInfo.refresh() or pageInfo.next() chooses the page number sent, with pageInfo.size
        // as the limit, so the one flag decides both the page and whether the adapter is replaced
        // or extended.
        QSHttp
                .get("/client/api/promotion/releaseList")
                .param("page", isRefresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .buildAndExecute(new KCallback<List<JSONObject>>("list") {
                    @Override
                    public void onComplete(List<JSONObject> data) {
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(data);
                        } else {
                            baseQuickAdapter.addData(data);
                        }
                        // The returned row count and the empty view are handed to pageInfo, which
                        // finishes the refresh or load-more on the layout.
                        pageInfo.closeFinishRefresh(mRefreshLayout, data.size(), emptyView);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        // On failure the server's prompt is shown and a count of 0 is reported, so
                        // the layout is closed by the same call as for an empty page.
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }
}
