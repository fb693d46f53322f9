/*
 * Lists messages twenty per page with pull-to-refresh and load-more, and opens a detail page for
 * the tapped message. requestData is the single loader: true restarts at page 1 and replaces the
 * adapter data, and false asks for the next page and appends it. page is moved before the request
 * and moved back on failure, so a retried load-more asks for the same page again. Nothing is
 * loaded while logged out.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.MsgBean;
import cn.norterex.uiframe.manager.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xpage.annotation.Page;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "消息列表")
public class MessageListFragmentV2 extends BaseFragment2 {

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout smartFreshLayout;
    /**
     * Holds its own data and is created in initViews before any request is made.
     */
    BaseQuickAdapter<MsgBean, BaseViewHolder> baseQuickAdapter;

    /**
     * The page number of the last request sent; it starts at 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        // Called as a side effect of supplying the layout id, so it runs whenever the base class
        // asks for the layout.
        setBarWhile(false);
        return R.layout.fragment_common_refresh_list;
    }

    @Override
    protected void initViews() {
        setTitle("消息列表");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.fragment_message_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, MsgBean item) {
                helper.setText(R.id.tvMessageTitle, item.getMessageTitle());
                helper.setText(R.id.tvTime, item.getCreateTime());
            }
        });
        // Load-more is tied to recyclerView and asks for the next page.
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page with the message id under "id"; getItem reads from the
                // adapter's own data.
                openNewPage(MessageDetailFragmentV2.class, "id", baseQuickAdapter.getItem(position).getId());
            }
        });

        smartFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData(true);
            }

        });
        // The initial load follows the same path as a pull-to-refresh.
        requestData(true);
    }

    private void requestData(boolean showDialog) {
        if (UserManager.noLogin()) {
            smartFreshLayout.finishRefresh();
            return;
        }
        // Example: after the first load page is 1, and a load-more raises it to 2 and requests
        // limit 20, page 2. If that fails, page drops back to 1, so the next load-more asks for
        // page 2 again.
        if (showDialog) {
            page = 1;
        } else {
            page++;
        }
        QSHttp.get("/client/api/message/list").param("limit", 20).param("page", page).buildAndExecute(new KCallback<List<MsgBean>>("list") {
            @Override
            public void onComplete(List<MsgBean> bean) {
                if (showDialog) {
                    baseQuickAdapter.setNewData(bean);
                } else {
                    baseQuickAdapter.addData(bean);
                }
                // An empty page ends load-more, so no further pages are requested; any non-empty
                // page re-arms it, even one shorter than 20.
                if (bean.size() == 0) {
                    baseQuickAdapter.loadMoreEnd();
                } else {
                    baseQuickAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(HttpException e) {
                ToastUtil.show(e.getPrompt());
                // Only a load-more shows the fail state; a failed refresh leaves the load-more
                // footer alone.
                if (!showDialog) {
                    baseQuickAdapter.loadMoreFail();
                }
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Shows tvEmpty when the adapter holds no items and ends the refresh spinner.
                tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                smartFreshLayout.finishRefresh();
            }
        });
    }
}
