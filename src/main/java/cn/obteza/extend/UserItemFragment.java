/*
 * One tab of a team member list: it loads a paged list from a path supplied at construction and
 * shows each member's avatar, name and join time. The path travels through the fragment arguments
 * and is read in initViews before any request. loadData pulls pages from that path using the
 * inherited pageInfo, replacing rows on refresh and appending them on load-more.
 */
package cn.obteza.extend;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.issue.photo.GlideUtils;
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

public class UserItemFragment extends ObteZaBaseFragment {
    /**
     * Set from the arguments in initViews and null until then, so loadData must not run earlier.
     */
    private String url;
    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.ll_page_empty)
    View emptyView;

    /**
     * This constructor sets no arguments itself, so a fresh tab created this way leaves no url for
     * initViews to read.
     */
    public UserItemFragment() {
    }

    /**
     * The url is kept in the arguments, so a tab the system restores loads the same list.
     */
    public UserItemFragment(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        setArguments(bundle);
    }


    @Override
    protected void initViews() {
        // Precondition: the arguments carry a "url" entry, as the one-argument constructor
        // provides.
        url = getArguments().getString("url");
        setPageThemeBg(Color.parseColor("#F4F4F4"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.fragment_user_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                TextView tvInfo = helper.getView(R.id.tv_info);
                // The avatar is loaded through GlideUtils, with the memberHeadImg value as its
                // source.
                GlideUtils.load(item.getString("memberHeadImg"), helper.getView(R.id.iv_avatar));

                // Shows the name in large text, with a join-time line on the row below.
                tvInfo.setText(Html.fromHtml("<big>" + item.getString("memberName") + "</big><br/>加入时间：" + item.getString("createTime")));
                // The text colour is set on every bind, so a recycled row keeps no colour set on
                // it earlier.
                tvInfo.setTextColor(Color.BLACK);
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
        // Same paging flow as the points list, but against the path read from the arguments, so
        // each tab queries its own endpoint.
        QSHttp.get(url)
                .param("page", isRefresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .buildAndExecute(new KCallback<List<JSONObject>>("list") {
                    @Override
                    public void onComplete(List<JSONObject> list) {
                        // A refresh replaces the rows and a load-more appends them.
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
                        // A failed call reports zero received items to pageInfo.
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_and_empty_layout;
    }


    /**
     * This tab has no title bar of its own; the hosting UsersTabFragment sets the page title.
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }
}
