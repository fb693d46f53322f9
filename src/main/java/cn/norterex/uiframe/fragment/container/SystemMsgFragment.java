/*
 * Lists system messages in a paged RecyclerView with pull-to-refresh and opens a detail page when
 * an item is tapped. requestData(true) resets page to 1 and replaces the adapter data;
 * requestData(false) appends the next page. Both share page, which only advances when a response
 * returns items. Every outcome ends the refresh and load-more animations, and onEnd shows tvEmpty
 * when the adapter is empty.
 */
package cn.norterex.uiframe.fragment.container;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.fragment.lyd_v2.MessageDetailFragmentV2;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.MsgBean;
import cn.norterex.uiframe.manager.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(anim = CoreAnim.fade, name = "系统消息")
public class SystemMsgFragment extends BaseFragment2 {
    BaseQuickAdapter<MsgBean, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout smartFreshLayout;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.ivBack)
    ImageView back;
    @BindView(R.id.tvTitle)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_system;
    }

    /**
     * Next page to request, starting at 1. Refresh resets it, and a non-empty response advances
     * it.
     */
    private int page = 1;

    @Override
    protected void initViews() {
        title.setText("系统消息");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole hosting activity, not just this page.
                getActivity().finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.fragment_message_system_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, MsgBean item) {
                helper.setText(R.id.tv_title, item.getMessageTitle())
                        .setText(R.id.tv_data, item.getCreateTime())
                        .setText(R.id.tv_content, item.getContent());

            }
        });
        // The first load runs once the adapter is attached, before the refresh listeners below are
        // set.
        requestData(true);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped message's id to the detail page under the key id.
                openNewPage(MessageDetailFragmentV2.class, "id", baseQuickAdapter.getItem(position).getId());
            }
        });
        smartFreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartFreshLayout.setEnableRefresh(true);
        smartFreshLayout.setEnableLoadMore(true);
        smartFreshLayout.setOnRefreshListener(refreshLayout -> requestData(true));
        smartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(false));

        // The list starts visible and the empty text hidden; onEnd of each request decides the
        // empty text from then on.
        recyclerView.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);

    }

    private void requestData(boolean isRefresh) {

        // A logged-out user gets no request, so page and the list stay as they are.
        if (UserManager.noLogin()) {
            return;
        }
        if (isRefresh) {
            page = 1;
        }
        // Asks for 20 items on the current page; after a refresh returns items, page becomes 2 for
        // the next load-more.
        QSHttp.get("/client/api/message/list")
                .param("limit", 20)
                .param("page", page)
                .buildAndExecute(new KCallback<List<MsgBean>>("list") {
                    @Override
                    public void onComplete(List<MsgBean> list) {
                        Log.e("TAG", "onComplete: " + list.toString());
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(list);
                        } else {
                            baseQuickAdapter.addData(list);
                        }
                        // Only a non-empty page moves the counter, so after an empty load-more the
                        // same page is asked for again.
                        if (list.size() > 0) {
                            page++;
                        }
                        smartFreshLayout.finishRefresh();
                        smartFreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        smartFreshLayout.finishRefresh();
                        smartFreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // Decided from what the adapter holds after success or failure; a failed
                        // refresh keeps the old items, so the empty text stays hidden.
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

                        // Stops the animations again here, whichever of onComplete or onFailure
                        // ran.
                        smartFreshLayout.finishRefresh();
                        smartFreshLayout.finishLoadMore();
                    }
                });
    }
}
