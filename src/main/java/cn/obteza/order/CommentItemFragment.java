/*
 * Shows the current user's order ratings in a paged, pull-to-refresh list, and opens a rating page
 * for an entry that is tapped. initViews builds the adapter and wires the refresh and load-more
 * listeners, and each of them calls loadData. loadData asks the order-score endpoint for one page,
 * using the inherited pageInfo to pick the page number. It then replaces or extends the adapter's
 * rows and hands the result count to pageInfo, which ends the refresh state and is given the empty
 * view. The adapter field is shared by the setup code, the item click handler and the network
 * callbacks.
 */
package cn.obteza.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.CommentItemBean;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.progress.ratingbar.ScaleRatingBar;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class CommentItemFragment extends ObteZaBaseFragment {
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    @BindView(R.id.ll_page_empty)
    View emptyView;
    /**
     * Assigned in initViews; loadData's callbacks and the click handler both read it.
     */
    private BaseQuickAdapter<CommentItemBean, BaseViewHolder> baseQuickAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.item_list_and_empty_layout;
    }
    @Override
    protected void initViews() {
        setPageWhiteBg();
        ll_main.setBackgroundColor(0xFFFFFFFF);
        titleBar.setTitle("我的评价");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows one CommentItemBean: member name, score time, star score, and the avatar
        // loaded through GlideUtils.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<CommentItemBean, BaseViewHolder>(R.layout.item_order_comment_layout) {
            @Override
            protected void convert(BaseViewHolder holder, CommentItemBean bean) {
                ((TextView)holder.getView(R.id.tv_title)).setText(bean.getNeedMemberName());
                ((TextView)holder.getView(R.id.tv_time)).setText(bean.getScoreTime());
                ScaleRatingBar scaleRatingBar = holder.getView(R.id.rating_bar);
                scaleRatingBar.setRating(bean.getOrderScore());
                // Scrolling is turned off so the rating bar only displays the stored score.
                scaleRatingBar.setScrollable(false);
                GlideUtils.load(bean.getNeedMemberImage(), holder.getView(R.id.iv_user_avatar));
            }
        });

        loadData(true);
        // Pull-to-refresh restarts from pageInfo.refresh(); load-more asks pageInfo.next() for the
        // following page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the adapter at click time, so its id matches the rows
            // currently shown.
            toComment(baseQuickAdapter.getItem(position).getId());
        });
        loadData(true);
    }

    private void toComment(int i){
        // Opens OrderCommentFragment with false and the rating entry's id, both passed to
        // OrderCommentFragment.buildArguments.
        openNewPage(OrderCommentFragment.class, OrderCommentFragment.buildArguments(false, i));
    }

    private void loadData(boolean isRefresh) {
        // KCallback is given the key "list", the response field whose value becomes this page of
        // CommentItemBean.
        QSHttp.<List<CommentItemBean>>get("/client/api/order/orderScoreList")
                .param("page", isRefresh?pageInfo.refresh():pageInfo.next())
                .param("limit", pageInfo.size)
                .buildAndExecute(new KCallback<List<CommentItemBean>>("list") {
                    @Override
                    public void onComplete(List<CommentItemBean> datas) {
                        // A refresh replaces every row; a load-more appends, so the adapter holds
                        // all pages fetched since the last refresh.
                        if(isRefresh){
                            baseQuickAdapter.setNewData(datas);
                        }else{
                            baseQuickAdapter.addData(datas);
                        }
                        // pageInfo gets the number of items returned, together with the refresh
                        // layout and empty view, to close the running refresh or load-more.
                        pageInfo.closeFinishRefresh(mRefreshLayout, datas.size(), emptyView);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show(e.getPrompt());
                        // On failure a count of 0 is reported so the refresh layout still stops,
                        // and the rows already shown are kept.
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }
}
