/*
 * Shows a paged list of other users fetched from the server, and refreshes it after each tap on a
 * row's follow button. The constructors store the list choice and a background colour in the
 * fragment arguments, and initViews reads them back. initViews builds the adapter, connects
 * pull-to-refresh and load-more to loadData, and starts the first load. loadData takes the page
 * number from the shared pageInfo, replaces or extends the adapter data, and hands the result size
 * to pageInfo so it can end the refresh state. Tapping a row opens that user's profile page in a
 * new activity.
 */
package cn.obteza.fragment.like;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.AttentionFansBean;
import cn.norterex.uiframe.utlis.AppUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * Lists either the users followed or the fans, chosen once by the constructor's arguments, with
 * paging, pull to refresh and a follow button per row.
 */
@Page
public class FollowItemFragment extends ObteZaBaseFragment {


    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseQuickAdapter<AttentionFansBean, BaseViewHolder> baseQuickAdapter;
    private int bgColor;
    @BindView(R.id.ll_page_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search_name)
    EditText et_search_name;

    /**
     * Button labels; the binding and click code below compare the row text against the same
     * literal values.
     */
    public static final String mutualFollow = "互相关注";
    public static final String tagFollow = "已关注";
    public static final String backFollow = "回关";
    public static final String follow = "关注";
    /**
     * Read from the arguments in initViews; true selects the followList endpoint and false selects
     * the fansList one.
     */
    boolean isFollow;
    private String url;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Used when the system restores the fragment, or opens it as a page: with no arguments it
     * lists the fans on the theme background.
     */
    public FollowItemFragment() {
    }

    /**
     * The int passed on is a resolved colour value, not a resource id, and setPageThemeBg later
     * applies it directly.
     */
    public FollowItemFragment(boolean isFollow) {
        this(isFollow, MyApp.getInstance().getResources().getColor(R.color.themeBgColor));
    }
    public FollowItemFragment(boolean isFollow,int bgColorId) {
        // Both are kept in the arguments, so a fragment the system restores lists the same users.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFollow", isFollow);
        bundle.putInt("bgColor", bgColorId);
        setArguments(bundle);
    }

    @Override
    protected void initViews() {
        isFollow = getArguments().getBoolean("isFollow");
        // The default applies only when the bundle holds no bgColor entry; both constructors that
        // take arguments store one.
        bgColor = getArguments().getInt("bgColor", getResources().getColor(R.color.themeBgColor));
        // url is fixed here for the life of the view, so every later loadData call, for a refresh
        // or a load-more, requests the same list.
        url = isFollow ? "/client/api/collect/followList" : "/client/api/collect/fansList";
        setPageThemeBg(bgColor);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the loadData(true) call below, because that call's
        // callback writes into baseQuickAdapter.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<AttentionFansBean, BaseViewHolder>(R.layout.fragment_fans_item) {
            @Override
            protected void convert(BaseViewHolder helper, AttentionFansBean item) {
                Glide.with(FollowItemFragment.this.getActivity()).load(item.getUserHeadImg())
                        .placeholder(R.mipmap.user_head)
                        .into((ImageView) helper.getView(R.id.userPhoto));
                helper.setText(R.id.userName, item.getUserName())
                        .setText(R.id.announcementContent, item.getMemberSign());

                TextView view = helper.getView(R.id.tv_attention);
                // A row whose tag equals the backFollow or follow label gets the bg_app_btn_round
                // background; any other tag, such as a mutual follow, gets the
                // bg_app_btn_round_686d7b variant.
                String tag = item.getTag(isFollow);
                boolean isTag = tag.equals("回关") || tag.equals("关注");
                view.setBackgroundResource(isTag ? R.drawable.bg_app_btn_round : R.drawable.bg_app_btn_round_686d7b);
                view.setText(tag);
                view.setOnClickListener((View v) -> {
                    // The choice of request comes from the button's current text rather than from
                    // the item, so it follows whatever label the last bind or callback set; a
                    // label that matches neither case sends no request.
                    String text = ((TextView) v).getText().toString();
                    if (text.equals("回关") || text.equals("关注"))
                        QSHttp.get("/client/api/collect/add").path(item.getUserId()).buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(String data) {
                                // When a request succeeds, the label changes at once and the whole
                                // list reloads from the first page, which rebinds every row with
                                // the server's new tag.
                                view.setText("回关");
                                FollowItemFragment.this.loadData(true);
                            }
                        });
                    if (text.equals("已关注"))
                        QSHttp.get("/client/api/collect/cancel").path(item.getUserId()).buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(String data) {
                                view.setText("关注");
                                FollowItemFragment.this.loadData(true);
                            }
                        });
                });
            }
        });
        // Opens the tapped user's HomeMineFragment page in a new activity, passing their user id
        // under the key id; the context must resolve to an XPageActivity, or the cast throws.
        baseQuickAdapter.setOnItemClickListener((adapter, v, position) -> {
            new PageOption(HomeMineFragment.class).putInt("id",
                    baseQuickAdapter.getData().get(position).getUserId()).setNewActivity(true)
                    .open((XPageActivity) AppUtil.scanForActivity(getContext()));
        });
        // Load-more asks for the next page and appends it; pull-to-refresh starts again from the
        // first page and replaces the data; both go through loadData.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout3 -> {
            Log.i("hbm", "加载更多被触发");
            loadData(false);
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout3 -> loadData(true));
        mRefreshLayout.setEnableLoadMore(true);
        loadData(true);
        // Only the follow list keeps the search bar; the fans list hides it.
        if (isFollow) {
            et_search_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else {
            ll_search.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches one page of the list that url selects and either replaces the adapter data (isFresh)
     * or appends to it; the page and limit values come from pageInfo.
     */
    final void loadData(boolean isFresh) {
        QSHttp.get(url).param("page", isFresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .buildAndExecute(new KCallback<List<AttentionFansBean>>("list") {
                    @Override
                    public void onComplete(List<AttentionFansBean> data) {
                        if (isFresh) baseQuickAdapter.setNewData(data);
                        else baseQuickAdapter.addData(data);
                        pageInfo.closeFinishRefresh(mRefreshLayout, data.size(), ll_empty);
                    }

                    @Override
                    public void onFailure(HttpException error) {
                        ToastUtil.show(error.getPrompt());
                        // On failure the page counter steps back by one, but never below 1,
                        // closeFinishRefresh is told that zero rows arrived, and the adapter data
                        // stays as it was.
                        if (pageInfo.page > 1) pageInfo.page--;
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, ll_empty);
                    }
                });
    }

}
