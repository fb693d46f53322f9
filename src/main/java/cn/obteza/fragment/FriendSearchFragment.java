/*
 * Shows a searchable, paged list of the user's mutual friends and either opens a chat with one or
 * shares a video with one. Arguments carrying a HomeVideoBean under key_data switch on share mode:
 * each row's chat button is hidden, and tapping a row opens, after confirmation, a chat carrying
 * the video as a share message, then closes this page. Without that argument, each row's chat
 * button opens a plain chat. Typed text is only stored in searchText and takes effect on the next
 * load, from the search button, pull-to-refresh or load-more.
 */
package cn.obteza.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.entity.ShareVideoBean;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.utils.ShapeUtils;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundDrawable;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class FriendSearchFragment extends ObteZaBaseFragment {
    @BindView(R.id.et_search_name)
    EditText et_search_name;
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_share_hint_text)
    TextView tv_share_hint_text;
    @BindView(R.id.ll_page_empty)
    View emptyView;
    /**
     * Set together with mVideoBean in initViews, so whenever it is true the video bean is
     * non-null.
     */
    private boolean isShare;

    HomeVideoBean mVideoBean;

    /**
     * One rounded, bordered drawable reused as the background of every row's chat button.
     */
    private final RoundDrawable shape = ShapeUtils.getShape(new ShapeUtils.RoundBean()
            .setRadius(4)
            .setBorderWidth(1)
            .setBorderColor(Color.parseColor("#434343")));

    /**
     * Builds the page in code: the search header and the list-with-empty-state layout, stacked
     * vertically in one container.
     */
    @Override
    protected View getLayoutView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.item_friend_head_search, layout);
        View.inflate(getContext(), R.layout.item_list_and_empty_layout, layout);
        return layout;
    }

    /**
     * Last text typed in the search box, sent as memberName; null until the user types.
     */
    private String searchText;


    @Override
    protected void initViews() {
        setPageWhiteBg();

        if (getArguments() != null
                && getArguments().getSerializable(key_data) != null) {
            isShare = true;
            mVideoBean = (HomeVideoBean) getArguments().getSerializable(key_data);
            tv_share_hint_text.setVisibility(View.VISIBLE);
        }

        ll_main.setBackgroundColor(Color.WHITE);

        et_search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the text without querying; no request is made until loadData runs.
                searchText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Rows are raw JSONObjects read by key: userName, userHeadImg and userId.
        recyclerView.setAdapter(baseQuickAdapter
                = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_friend_search_layout) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                TextView name = helper.getView(R.id.tv_name);
                View tv_to_chat = helper.getView(R.id.tv_to_chat);

                ImageView imageView = helper.getView(R.id.iv_avatar);

                name.setText(item.getString("userName"));
                GlideUtils.load(item.getString("userHeadImg"), imageView);

                tv_to_chat.setBackground(shape);
                tv_to_chat.setVisibility(isShare ? View.GONE : View.VISIBLE);
                tv_to_chat.setOnClickListener(v -> {
                    ObteZaChatBean obteZaChatBean = new ObteZaChatBean();
                    obteZaChatBean.setType(1);
                    // The chat id is the userId string prefixed with MEMBER:, while the numeric
                    // userId is set separately.
                    obteZaChatBean.setId("MEMBER:" + item.getString("userId"));
                    obteZaChatBean.setChatName(item.getString("userName"));
                    obteZaChatBean.setUserId(item.getIntValue("userId"));
                    obteZaChatBean.setAvatar(item.getString("userHeadImg"));
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatInfo", obteZaChatBean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                });
            }
        });

        // Row taps act only in share mode; otherwise only the chat button reacts.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isShare) {
                JSONObject item = baseQuickAdapter.getData().get(position);
                new AppHintDialog(getContext()) {
                    @Override
                    public boolean onItemClick(View dialogView, Boolean isConfirm) {
                        if (isConfirm) {
                            int userId = item.getIntValue("userId");
                            String name = item.getString("userName");
                            String avatar = item.getString("userHeadImg");

                            ObteZaChatBean obteZaChatBean = new ObteZaChatBean();
                            obteZaChatBean.setType(1);
                            obteZaChatBean.setId("MEMBER:" + userId);
                            obteZaChatBean.setChatName(name);
                            obteZaChatBean.setUserId(userId);
                            obteZaChatBean.setAvatar(avatar);


                            // The share payload is the video's id, title and place image as Gson
                            // JSON, sent with message type 1001 and a fixed share title.
                            obteZaChatBean.setShareTitle("作品分享");
                            obteZaChatBean.setMsgType(1001);
                            ShareVideoBean shareBean = new ShareVideoBean();
                            shareBean.setVideoId(mVideoBean.getId())
                                    .setVideoTitle(mVideoBean.getVideoTitle())
                                    .setImage(mVideoBean.getPlaceImage());

                            obteZaChatBean.setMsgJson(new Gson().toJson(shareBean));

                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("chatInfo", obteZaChatBean);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                            popToBack();
                        }
                        return true;
                    }
                }.setTitle("是否分享 ？").setCommitBtn("分享").show();
            }
        });

        loadData(true);

        // Pull-to-refresh takes the page from pageInfo.refresh() and replaces the list; load-more
        // takes pageInfo.next() and appends.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }


    /**
     * Assigned inside the setAdapter call in initViews, before the item listener and any load
     * callback use it.
     */
    private BaseQuickAdapter<JSONObject, BaseViewHolder> baseQuickAdapter;


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            // Search runs as a refresh, so results for the new searchText replace the list instead
            // of being appended.
            case R.id.tv_search:
                loadData(true);
                break;
            case R.id.iv_back:
                popToBack();
                break;
        }
    }

    /**
     * Fetches one page of mutual friends filtered by searchText. A refresh replaces the adapter's
     * data and a load-more appends to it. pageInfo.closeFinishRefresh then receives the number of
     * rows received, or 0 on failure, along with the refresh layout and the empty view.
     */
    private void loadData(boolean isRefresh) {
        QSHttp.get("/client/api/collect/mutualList")
                .param("page", isRefresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .param("memberName", searchText)
                .buildAndExecute(new KCallback<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject result) {
                        List<JSONObject> list = result.getJSONArray("list")
                                .toJavaList(JSONObject.class);

                        // The shown total is taken from totalCount in the response, not counted
                        // from list.
                        tv_total.setText(result.getString("totalCount") + "个朋友");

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
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }

    @Override
    protected TitleBar initTitle() {
        // No TitleBar is created; the inflated layouts supply the back and search controls handled
        // in onClick.
        return null;
    }
}
