/*
 * Shows a message hub with two entry rows (system and interactive), each with its own red dot,
 * plus a one-line preview of the newest interactive message and a pull-to-refresh list of
 * recommended members. The preview comes from refreshMessage, which runs in initViews and again on
 * every onResume. The member list comes from requestData, and dataModels is the list that the
 * adapter, the close button and the follow button all index by position. Red dots are set by
 * EShowRedDot events and are cleared when a row is tapped. While logged out, a row tap posts a
 * not-logged-in event instead of opening a page, and requestData only ends the refresh.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseNoTitleFragment;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.eventbus.EShowRedDot;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.fragment.container.InterativeMsgFragment;
import cn.norterex.uiframe.fragment.container.SystemMsgFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.InterativeMsgBean;
import cn.norterex.uiframe.http.model.RecommendBean;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.AppUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "消息中心")
@Deprecated
public class MessageFragmentV2 extends BaseNoTitleFragment {

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout smartFreshLayout;
    /**
     * Assigned in initViews before the first requestData call, which relies on it being set.
     */
    BaseQuickAdapter<RecommendBean, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.center_dot2)
    View center_dot2;
    @BindView(R.id.center_dot1)
    View center_dot1;
    @BindView(R.id.rl_message_system)
    RelativeLayout rlMessageSystem;
    @BindView(R.id.rl_message_interative)
    RelativeLayout rlMessageInterative;
    @BindView(R.id.tv_messgae_content)
    TextView tv_messgae_content;


    /**
     * Rows the adapter shows after the first load, since setNewData is passed this list; close and
     * follow remove from it by index, and each response replaces its contents.
     */
    List<RecommendBean> dataModels = new ArrayList<>();
    /**
     * Reset to 1 for a first load, raised after a non-empty response and lowered after a failure,
     * never below 1.
     */
    private int page = 1;


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the newest interactive message every time the fragment resumes, so the preview
        // is refreshed after returning from a message page.
        refreshMessage();
    }

    /**
     * Runs on the main thread because it touches views: type 0 shows the system dot (center_dot1),
     * 1 shows the interactive dot (center_dot2), 2 hides the system dot and 3 hides the
     * interactive dot; any other type changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRedDot(EShowRedDot redDot) {
        switch (redDot.type) {
            case 0:
                center_dot1.setVisibility(View.VISIBLE);
                break;
            case 1:
                center_dot2.setVisibility(View.VISIBLE);
                break;
            case 3: //隐藏互动消息的红点
                center_dot2.setVisibility(View.GONE);
                break;
            case 2: //隐藏系统消息的红点
                center_dot1.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.rl_message_system, R.id.rl_message_interative})
    public void onClick(View view) {
        // A logged-out user gets the not-logged-in event, no page opens and both dots stay as they
        // are.
        if (UserManager.noLogin()) {
            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_message_system:
                // The dot is hidden here, before the page opens, without waiting for an
                // EShowRedDot event.
                center_dot1.setVisibility(View.GONE);
                openNewPage(SystemMsgFragment.class);
                break;
            case R.id.rl_message_interative: {
                center_dot2.setVisibility(View.GONE);
                openNewPage(InterativeMsgFragment.class);
                break;
            }
            // The binding class wires only the two row ids to this handler, so this branch is
            // reached only if another view is bound to it.
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }


    @Override
    protected void initViews() {
        refreshMessage();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_message_recommend) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendBean item) {
                // The avatar shows the user_head placeholder until it loads; the two child
                // listeners route taps on follow and close to onItemChildClick.
                Glide.with(getActivity()).load(item.getMemberHeadImg()).placeholder(R.mipmap.user_head).into((ImageView) helper.getView(R.id.announcement_userphoto));
                helper.setText(R.id.announcement_title, item.getMemberName())
                        .setText(R.id.announcementContent, item.getMemberSign())
                        .addOnClickListener(R.id.tv_attention)
                        .addOnClickListener(R.id.iv_close);

            }
        });
        // First load after the adapter exists; first is true, so the response goes through
        // setNewData.
        requestData(true);

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the member's page in a new activity, passing the member id under "id"; the
                // context is resolved to its hosting activity, which must be an XPageActivity for
                // the cast.
                new PageOption(HomeMineFragment.class).putInt("id", dataModels.get(position).getId()).setNewActivity(true).open((XPageActivity) AppUtil.scanForActivity(getContext()));
            }
        });

        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_close:
                        // The card is removed at once, and notifyItemRangeChanged rebinds the
                        // cards after it so their positions stay right. With 5 cards and position
                        // 1 closed, 4 remain and 3 items (4 - 1) from row 1 on are rebound.
                        dataModels.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, dataModels.size() - position);
                        break;
                    case R.id.tv_attention:
                        // findViewById on the clicked view returns the view itself when its id
                        // matches, so this is the tapped label.
                        TextView tv_attention = view.findViewById(R.id.tv_attention);
                        // The current label picks the call: "+ 关注" means follow through the add
                        // endpoint, and any other text means unfollow through the cancel endpoint;
                        // both take the member id as a path segment.
                        final boolean fs = tv_attention.getText().toString().equals("+ 关注");
                        // Captured before the request so the callback can find this member again
                        // after other cards have moved.
                        final RecommendBean item = dataModels.get(position);
                        QSHttp.get(fs ? "/client/api/collect/add/" : "/member/api/collect/cancel")
                                .path(item.getId())
                                .buildAndExecute(new KCallback<String>() {
                                    @Override
                                    public void onComplete(String bean) {
                                        // The card is removed once the request returns; its
                                        // view is reused for other members, so the label stays.
                                        int index = dataModels.indexOf(item);
                                        // The response body is shown as a toast just as it
                                        // arrives.
                                        ToastUtil.show(bean);
                                        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                                        // indexOf gives -1 when the card was closed or the list
                                        // was replaced by a refresh while the request ran, and
                                        // then nothing is removed.
                                        if (index >= 0) {
                                            dataModels.remove(index);
                                            adapter.notifyItemRemoved(index);
                                            adapter.notifyItemRangeChanged(index, dataModels.size() - index);
                                        }

                                    }
                                });
                        break;

                }

            }
        });


        // Pull-to-refresh reloads from the start; load-more is off, so requestData is only called
        // here with first set to true.
        smartFreshLayout.setEnableRefresh(true);
        smartFreshLayout.setEnableLoadMore(false);
        smartFreshLayout.setOnRefreshListener(refreshLayout -> requestData(true));
    }

    /**
     * Fetches only the newest interactive message (limit 1, page 1) and writes the member name
     * followed by an action phrase into the preview line.
     */
    private void refreshMessage() {
        QSHttp.get("/client/api/message/interact_list").param("limit", 1)
                .param("page", 1)
                .buildAndExecute(new KCallback<List<InterativeMsgBean>>("list") {
                    @Override
                    public void onComplete(List<InterativeMsgBean> bean) {
                        Log.e("TAG", "onComplete: " + bean.toString());
                        // An empty result leaves the previous preview text in place.
                        if (bean.size() > 0) {
                            String messageTitle = bean.get(0).getMessageTitle();
                            String content = null;
                            // Each known message title maps to a fixed action phrase; the two like
                            // titles share one phrase.
                            if ("视频转发".equals(messageTitle)) {
                                content = "转发了你的视频";
                            } else if ("视频点赞".equals(messageTitle) || "你的作品被人点赞".equals(messageTitle)) {
                                content = "点赞了你的视频";
                            } else if ("视频评论".equals(messageTitle)) {
                                content = "评论了你的视频";
                            } else if ("用户关注".equals(messageTitle)) {
                                content = "关注了你";
                            } else if ("你的评论有人回复啦".equals(messageTitle)) {
                                content = "回复了你的评论";
                            }
                            // For a title not listed above, content stays null, and string
                            // concatenation writes it as "null".
                            tv_messgae_content.setText(bean.get(0).getMemberName() + " " + content);
                        }
                    }
                });
    }

    /**
     * Loads the recommended members and ends the refresh spinner whether the call returns early,
     * succeeds or fails.
     */
    private void requestData(boolean first) {
        // Logged out: no request is sent and only the refresh animation is ended.
        if (UserManager.noLogin()) {
            smartFreshLayout.finishRefresh();
            return;
        }
        if (first) {
            page = 1;
        }
        // Cleared when the response arrives so the result replaces the old list, not extends it.
        // Because setNewData is given dataModels itself, the adapter keeps its items until then.
        QSHttp.get("/client/api/recommend_list").buildAndExecute(new KCallback<List<RecommendBean>>() {
            @Override
            public void onComplete(List<RecommendBean> bean) {
                dataModels.clear();
                dataModels.addAll(bean);
                Log.e("TAG", "onComplete: " + bean.toString());
                if (first) {
                    baseQuickAdapter.setNewData(dataModels);
                } else {
                    baseQuickAdapter.addData(dataModels);
                }

                // page rises only for a non-empty result, so an empty response keeps the current
                // number.
                if (dataModels.size() > 0) {
                    page++;
                }

                smartFreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(HttpException e) {
                ToastUtil.show(e.getPrompt());
                // Undoes one page step on failure; at page 1 there is nothing to undo.
                if (page > 1) {
                    page--;
                }
                smartFreshLayout.finishRefresh();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The empty view follows the adapter's item count when the request ends: 0 items
                // shows tvEmpty, and 3 items hides it.
                tvEmpty.setVisibility(baseQuickAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                smartFreshLayout.finishRefresh();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // A shared refresh-list layout; it must also contain the message rows, dots and preview
        // text that the view binding requires, or binding fails.
        return R.layout.fragment_common_refresh_list;
    }
}
