/*
 * Shows a paged, pull-to-refresh list of the logged-in user's interaction messages and opens a
 * related page when one is tapped. initViews sets up the adapter, the click handler and the
 * refresh layout, then loads the first page. requestData fetches one page at a time; the page
 * counter is shared by refresh and load-more. A refresh replaces the adapter data and a load-more
 * appends to it. After each request the empty hint is shown or hidden from the adapter's item
 * count.
 */
package cn.norterex.uiframe.fragment.container;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.fragment.video.HomeVideoFragment;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.http.model.InterativeMsgBean;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.AppUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import java.util.ArrayList;
import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

//互动消息类
@Page
public class InterativeMsgFragment extends ObteZaBaseFragment {
    /**
     * Holds every loaded message; requestData fills it and the click handler reads it back to
     * build the video list.
     */
    BaseQuickAdapter<InterativeMsgBean, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout smartFreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Next page to request, starting at 1; a refresh resets it and each non-empty response moves
     * it on by one.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_interative;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("收到的赞");
        setPageWhiteBg();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each row shows the member's avatar (with a default head while it loads), the video
        // cover, the member name and the message title.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<InterativeMsgBean, BaseViewHolder>(R.layout.fragment_message_interative_item) {

            @Override
            protected void convert(BaseViewHolder helper, InterativeMsgBean item) {
                Glide.with(getActivity()).load(item.getMemberHeadImg()).placeholder(R.mipmap.user_head).into(((ImageView) helper.getView(R.id.announcement_userphoto)));
                Glide.with(getActivity()).load(item.getVideoImage()).into((ImageView) helper.getView(R.id.iv_interative_message));
                helper.setText(R.id.announcement_title, item.getMemberName())
                        .setText(R.id.announcementContent, item.getMessageTitle());
            }
        });
        requestData(true);
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            InterativeMsgBean warningBean = (InterativeMsgBean) adapter.getData().get(position);
            // Messages with this title open the member's profile page in a new activity, keyed by
            // member id; every other message opens the video feed.
            if ("用户关注".equals(warningBean.getMessageTitle())) {
                new PageOption(HomeMineFragment.class).putInt("id", warningBean.getMemberId()).setNewActivity(true).open((XPageActivity) AppUtil.scanForActivity(getContext()));
            } else {
                // The whole adapter list is copied, not just the tapped row, in adapter order, so
                // position still points at the tapped message; e.g. tapping the third row passes
                // position 2.
                List<HomeVideoBean> list = new ArrayList<>();
                for (InterativeMsgBean item : baseQuickAdapter.getData()) {
                    HomeVideoBean bean = new HomeVideoBean();
                    bean.setId(item.getObjectId());
                    bean.setUserId(item.getUserId());
                    bean.setUserHeadImg(item.getUserHeadImg());
                    bean.setUserName(item.getUserName());
                    bean.setCollectUserFlag(item.isCollectUserFlag());
                    bean.setVideoTitle(item.getVideoTitle());
                    bean.setVideoText(item.getVideoText());
                    bean.setVideoImage(item.getVideoImage());
                    bean.setVideoUrl(item.getVideoUrl());
                    bean.setVideoLikeNum(item.getVideoLikeNum());
                    bean.setVideoCommentNum(item.getVideoCommentNum());
                    bean.setVideoShareNum(item.getVideoShareNum());
                    bean.setVideoLikeFlag(item.isVideoLikeFlag());
                    list.add(bean);
                }
                // The list and the start position travel as one JSON string under key_data, with
                // the list under key_data and the index under key_position inside it.
                new PageOption(HomeVideoFragment.class)
                        .putString(HomeVideoFragment.key_data, new JSONObject().fluentPut(HomeVideoFragment.key_data, list).fluentPut(HomeVideoFragment.key_position, position).toJSONString())
                        .setNewActivity(true)
                        .open(this);
            }
        });
        smartFreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartFreshLayout.setEnableRefresh(true);
        smartFreshLayout.setEnableLoadMore(true);
        smartFreshLayout.setOnRefreshListener(refreshLayout -> requestData(true));
        smartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(false));

        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches one page of messages and merges it into the adapter. With no login it returns before
     * touching page or the network; a refresh restarts at page 1 so its response replaces the list
     * rather than being appended.
     */
    private void requestData(boolean isRefresh) {
        //判断用户是否登录
        if (UserManager.noLogin())
            return;
        if (isRefresh) {
            page = 1;
        }
        QSHttp.get("/client/api/message/interact_list")
                .param("limit", 20)
                .param("page", page)
                .buildAndExecute(new KCallback<List<InterativeMsgBean>>("list") {

                    @Override
                    public void onComplete(List<InterativeMsgBean> list) {
                        Log.e("TAG", "onComplete: " + list.toString());
                        if (isRefresh)
                            baseQuickAdapter.setNewData(list);
                        else
                            baseQuickAdapter.addData(list);
                        // page only advances when items come back, so after an empty page a later
                        // load-more asks for the same page again; e.g. after pages 1 and 2 have
                        // loaded, page is 3.
                        if (list.size() > 0)
                            page++;
                        smartFreshLayout.finishRefresh();
                        smartFreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // On failure the adapter data and page stay as they were, so a retry
                        // requests the same page.
                        ToastUtil.show(e.getPrompt());
                        smartFreshLayout.finishRefresh();
                        smartFreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // The hint depends on what the adapter holds after this request, so a
                        // failed load-more keeps the earlier rows visible and the hint hidden.
                        tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        smartFreshLayout.finishRefresh();
                        smartFreshLayout.finishLoadMore();
                    }
                });
    }

}
