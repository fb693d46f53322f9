/*
 * Shows a vertical message list whose rows draw nothing and which is seeded with one empty
 * placeholder row, so tapping it opens MessageListFragmentV2. Pull-to-refresh and load-more both
 * go through requestData, which moves a page counter only when a user is logged in and then always
 * tells the adapter that nothing more can load. No data is fetched here.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.fragment.lyd_v2.MessageListFragmentV2;
import cn.norterex.uiframe.manager.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.fade, name = "消息")
public class MessageTabFragment extends BaseFragment2 {
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout smartFreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    /**
     * Assigned inside initViews, so it is null before that method runs and requestData must not be
     * called earlier.
     */
    BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    /**
     * One-based page counter; only requestData changes it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_message;
    }


    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The row binder is empty, so each row shows fragment_message_item exactly as inflated,
        // whatever its string.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.fragment_message_item) {


            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        });
        // This runs before the load-more listener is attached; its loadMoreEnd call already marks
        // the list as fully loaded.
        requestData(true);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Every row opens the same page; the clicked position is not passed on.
                openNewPage(MessageListFragmentV2.class);
            }
        });
        smartFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
                // The refresh indicator is closed at once, since requestData does no asynchronous
                // work to wait for.
                refreshLayout.finishRefresh();
            }
        });
        recyclerView.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        // One empty string gives the adapter exactly one row, so the list is never empty and
        // tvEmpty stays hidden.
        List<String> data = new ArrayList<>();
        data.add("");
        baseQuickAdapter.setNewData(data);


    }


    private void requestData(boolean isRefresh) {
        // When logged out, the counter is left unchanged but load-more is still ended below.
        if (UserManager.isLogin()) {
            // Example: a refresh sets page to 1, and two load-more calls after it give 3.
            if (isRefresh)
                page = 1;
            else
                page++;

        }
        // Runs on every call, logged in or not, so the load-more footer shows its end state and
        // stops asking for more.
        baseQuickAdapter.loadMoreEnd();

    }

}
