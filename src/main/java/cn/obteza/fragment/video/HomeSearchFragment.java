/*
 * Shows a paged list of video results, optionally filtered by search text. Each row shows the
 * author, verification label, scores, distance and cover, plus a like button that calls the server
 * and updates the count in place. loadData picks an endpoint, sends page, limit, search text and
 * any extra form fields, and replaces the list on refresh or appends to it on load-more; pageInfo
 * then ends the refresh state and toggles the empty view. search() stores new text and reloads
 * from the first page.
 */
package cn.obteza.fragment.video;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppSharePopup;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.eventbus.ERefreshEvent;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.HomeSearchVideoList;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.AppUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class HomeSearchFragment extends ObteZaBaseFragment {
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_page_empty)
    View emptyView;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;


    /**
     * url and formData are set only by the two-argument constructor; with the no-argument one url
     * stays empty, so loadData falls back to the index endpoints.
     */
    private String url;
    private BaseQuickAdapter<HomeSearchVideoList, BaseViewHolder> baseQuickAdapter;
    private String searchText;
    private JSONObject formData;

    public HomeSearchFragment() {

    }

    public HomeSearchFragment(String url, JSONObject formData) {
        this.url = url;
        this.formData = formData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_and_empty_layout;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_main.setBackgroundColor(getResources().getColor(R.color.themeBgColor));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned inside the call so the row click handler below can read the full
        // list through baseQuickAdapter.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<HomeSearchVideoList, BaseViewHolder>(R.layout.item_video_search_layout) {
            @Override
            protected void convert(BaseViewHolder helper, HomeSearchVideoList item) {
                GlideUtils.load(item.getUserHeadImg(), helper.getView(R.id.iv_avatar));
                helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Avatar taps open the author's profile in a new activity, passing the
                        // user id under "id".
                        new PageOption(HomeMineFragment.class)
                                .putInt("id", item.getUserId())
                                .setNewActivity(true)
                                .open((XPageActivity) AppUtil.scanForActivity(getContext()));
                    }
                });
                helper.setText(R.id.tv_name, item.getUserName());
                // Only memberType 1 shows the verified label; every other value shows the
                // unverified one.
                helper.setText(R.id.tv_auth_state, item.getMemberType() == 1 ? "已实名" : "未实名");
                helper.setText(R.id.tv_video_info, item.getVideoText());
                helper.setText(R.id.tv_distance, item.getShowVideoDis());
                helper.setText(R.id.tv_num_credit, "诚信分 " + item.getMemberLevel());
                helper.setText(R.id.tv_num_service, "服务分 " + item.getLevelExp());
                helper.setText(R.id.tv_num_commit_good, "好评 " + item.getGoodNum());
                helper.setText(R.id.tv_num_commit_no_good, "差评 " + item.getBadNum());
                Glide.with(MyApp.getInstance()).load(item.getPlaceImage())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into((ImageView) helper.getView(R.id.iv_video_cover));

                LikeButton btLikes = helper.getView(R.id.btLikes);
                btLikes.setLiked(item.isLike());
                helper.setText(R.id.tv_like_num, "" + item.getVideoLikeNum());
                btLikes.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // A guest cannot like: a not-logged-in event is posted and the button is
                        // set back to unliked, once at once and again 1000 ms later through a
                        // Handler on the calling thread's looper.
                        if (UserManager.noLogin()) {
                            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                            likeButton.setLiked(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    likeButton.setLiked(false);
                                }
                            }, 1000);
                        } else {
                            // For a logged-in user the video key is appended to the like path; on
                            // success the shown count comes from addLoveNum(true), and a like
                            // refresh event is posted to other subscribers.
                            QSHttp.get("/client/api/video/like/")
                                    .path(item.getVideoKey())
                                    .buildAndExecute(new KCallback<String>() {
                                        @Override
                                        public void onComplete(String years) {
                                            helper.setText(R.id.tv_like_num, "" + item.addLoveNum(true));
                                            EventBus.getDefault().post(ERefreshEvent.like);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        // The unlike path mirrors the like path: a guest gets the button restored
                        // to liked, with no delayed reset; otherwise the notLike endpoint is
                        // called and the count is lowered through addLoveNum(false).
                        if (UserManager.noLogin()) {
                            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                            likeButton.setLiked(true);
                        } else {
                            QSHttp.get("/client/api/video/notLike/")
                                    .path(item.getVideoKey())
                                    .buildAndExecute(new KCallback<String>() {
                                        @Override
                                        public void onComplete(String years) {
                                            helper.setText(R.id.tv_like_num, "" + item.addLoveNum(false));
                                            EventBus.getDefault().post(ERefreshEvent.like);
                                        }
                                    });
                        }
                    }
                });

                // One listener serves four views and chooses the action from the clicked view's
                // id.
                View.OnClickListener onClickListener = v -> {
                    if (v.getId() == R.id.tvShare) {
                        AppSharePopup.openShare(item, getActivity(), null);
                    } else if (v.getId() == R.id.tvComment) {
                        HomeVideoAdapter.toIm(item, getActivity());
                    } else if (v.getId() == R.id.ll_to_mine_home) {
                        new PageOption(HomeMineFragment.class)
                                .putInt(key_id, item.userId())
                                .setNewActivity(true)
                                .open((XPageActivity) getActivity());
                    } else if (v.getId() == R.id.iv_video_cover) {
                        // A cover tap opens the video page in a new activity and passes the whole
                        // loaded list plus this item's position as one JSON string; indexOf
                        // returns the first matching entry, for example 2 for the third row.
                        new PageOption(HomeVideoFragment.class)
                                .putString(HomeVideoFragment.key_data, new JSONObject()
                                        .fluentPut(HomeVideoFragment.key_data, baseQuickAdapter.getData())
                                        .fluentPut(HomeVideoFragment.key_position, baseQuickAdapter.getData().indexOf(item))
                                        .toJSONString()
                                )
                                .setNewActivity(true)
                                .open(HomeSearchFragment.this);
                    }
                };
                helper.getView(R.id.ll_to_mine_home).setOnClickListener(onClickListener);
                helper.getView(R.id.iv_video_cover).setOnClickListener(onClickListener);
                helper.getView(R.id.tvComment).setOnClickListener(onClickListener);
                helper.getView(R.id.tvShare).setOnClickListener(onClickListener);
            }
        });

        loadData(true);
        // Pull-to-refresh restarts at the first page, and load-more asks for the next one.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    /**
     * Replaces the filter text and reloads from the first page, so earlier results are discarded
     * and not merged.
     */
    public void search(String searchText) {
        this.searchText = searchText;
        loadData(true);
    }

    /**
     * 加载数据
     */
    public void loadData(boolean isRefresh) {
        hideSoftInput();
        // Endpoint choice: a non-empty url always wins; otherwise a logged-in user gets indexList
        // and a guest gets indexList2.
        QSHttp.get(TextUtils.isEmpty(url)
                        ? UserManager.isLogin() ? "client/api/video/indexList" : "client/api/video/indexList2"
                        : url)
                .param("page", isRefresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .param("videoTitle", searchText)
                .param(formData)
                .buildAndExecute(new KCallback<List<HomeSearchVideoList>>("list") {
                    @Override
                    public void onComplete(List<HomeSearchVideoList> data) {
                        // A refresh replaces the adapter's contents; a load-more appends the new
                        // page below the existing rows.
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(data);
                        } else {
                            baseQuickAdapter.addData(data);
                        }
                        // The returned size lets pageInfo end the refresh or load-more state and
                        // decide whether to show the empty view.
                        pageInfo.closeFinishRefresh(mRefreshLayout, data.size(), emptyView);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // A failed request is reported as zero items so the loading indicator
                        // still stops.
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }
}
