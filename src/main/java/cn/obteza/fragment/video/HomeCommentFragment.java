/*
 * Shows a video's comments in a panel two thirds of the screen high. The user can post comments
 * and replies, expand a comment's replies, and like or unlike any entry. The list comes from
 * client/api/comment/list, and each new comment or reply is typed into one AppCommentPopup at a
 * time, held in commentPopup. Replies are drawn by a nested CommentListAdapter whose parent field
 * is the owning comment, which decides the id and type sent to the server. Server answers change
 * the comment beans in place, then the affected row is rebound.
 */
package cn.obteza.fragment.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppCommentPopup;
import cn.obteza.entity.CommentListItemBean;
import cn.obteza.fragment.put.PutAdFragment;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.order.OrderConstant;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

public class HomeCommentFragment extends ObteZaBaseFragment implements OrderConstant {
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.ll_speak)
    RelativeLayout ll_speak;
    @BindView(R.id.rv_items)
    RecyclerView recyclerView;
    @BindView(R.id.ll_page_empty)
    View emptyView;
    private int videoId;
    /**
     * Holds the popup that is open, or null. Each open replaces it, and the popup's own onDismiss
     * sets it back to null.
     */
    private AppCommentPopup commentPopup;
    private BaseQuickAdapter<CommentListItemBean, BaseViewHolder> baseQuickAdapter;

    /**
     * The system recreates fragments through this no-argument constructor, and the id then comes
     * from the restored arguments.
     */
    public HomeCommentFragment() {
    }

    /**
     * The video id is kept in the arguments, so a page the system restores shows the same
     * comments.
     */
    public HomeCommentFragment(int videoId) {
        Bundle bundle = new Bundle();
        bundle.putInt(key_id, videoId);
        setArguments(bundle);
    }

    @Override
    protected void initViews() {
        // Expects arguments that hold key_id, as set by the id constructor or restored with the
        // page.
        videoId = getArguments().getInt(key_id);
        // Integer division runs first: a 2400px screen gives 800 * 2 = 1600, and a 1000px screen
        // gives 333 * 2 = 666.
        rl_content.getLayoutParams().height = PixelUtil.height() / 3 * 2;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null parent marks this adapter as the top-level list, so its likes and replies send
        // type 0.
        recyclerView.setAdapter(baseQuickAdapter = new CommentListAdapter(null));
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // Paging state lives in the inherited pageInfo. The limit is Integer.MAX_VALUE, so one
        // request asks for every comment of the video.
        QSHttp.get("client/api/comment/list").path(videoId).param("page", isRefresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", Integer.MAX_VALUE).buildAndExecute(new KCallback<List<CommentListItemBean>>("list") {
            @Override
            public void onComplete(List<CommentListItemBean> list) {
                if (isRefresh) baseQuickAdapter.setNewData(list);
                else baseQuickAdapter.addData(list);
                pageInfo.closeFinishRefresh(null, list.size(), emptyView);
            }

            @Override
            public void onFailure(HttpException e) {
                ToastUtil.show(e.getPrompt());
                // A failure is reported to pageInfo as zero rows received.
                pageInfo.closeFinishRefresh(null, 0, emptyView);
            }
        });
    }

    @OnClick({R.id.ll_speak})
    public void onClick(View view) {
        // Both arguments null means a new top-level comment on the video.
        showCommentPopup(null, null);
    }

    /**
     * If item is null, a new comment is posted. If item is given alone, the post replies to a
     * top-level comment. If item comes with parent, the post replies to a reply shown under
     * parent. For reply 7 under comment 3 this sends id 3, replyId 7 and type 1, while replying to
     * comment 3 itself sends id 3, replyId 3 and type 0.
     */
    private void showCommentPopup(CommentListItemBean item, CommentListItemBean parent) {
        // Only one popup exists at a time, so an open one is closed before the new one is built.
        if (commentPopup != null) commentPopup.dismiss();
        commentPopup = (AppCommentPopup) new AppCommentPopup(getContext()) {
            @Override
            public void onComment(String value) {
                KeyboardUtils.toggleSoftInput();
                showLoading("发表中...");
                if (item == null) {
                    QSHttp.postJSON("client/api/comment").param("content", value)
                            .param("videoId", videoId).buildAndExecute(new KCallback<CommentListItemBean>() {
                        @Override
                        public void onComplete(CommentListItemBean item) {
                            hideLoading();
                            // This dismiss closes the popup, whose onDismiss then clears
                            // commentPopup.
                            dismiss();
                            if (item != null) {
                                // The new comment goes to the top of the in-memory list and the
                                // view scrolls there, with no reload from the server.
                                baseQuickAdapter.getData().add(0, item);
                                baseQuickAdapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            super.onFailure(e);
                            // On failure the popup stays open with the text still in it.
                            hideLoading();
                        }
                    });
                } else {
                    QSHttp.postJSON("client/api/comment/reply").param("content", value)
                            .param("id", parent == null ? item.getId() : parent.getId())
                            .param("replyId", item.getId()).param("type", parent == null ? 0 : 1).buildAndExecute(new KCallback<CommentListItemBean>() {
                        @Override
                        public void onComplete(CommentListItemBean item1) {
                            hideLoading();
                            dismiss();
                            if (item1 != null) {
                                // The reply is attached to the comment that owns the reply list.
                                // That is parent when replying inside a list, and otherwise the
                                // comment being replied to.
                                CommentListItemBean item0 = parent == null ? item : parent;
                                List<CommentListItemBean> childList = item0.getChild();
                                // A comment with no loaded replies gets a fresh list here.
                                if (childList == null) childList = new ArrayList<>();
                                childList.add(0, item1);
                                item0.setChild(childList);
                                int indexOf = baseQuickAdapter.getData().indexOf(parent == null ? item : parent);
                                // Rebinding the owner's row rebuilds its nested adapter from the
                                // updated child list.
                                baseQuickAdapter.notifyItemChanged(indexOf);

                            }
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            super.onFailure(e);
                            hideLoading();
                        }
                    });
                }

            }

            @Override
            public void onDismiss() {
                // Clearing the field lets the next tap build a fresh popup instead of dismissing
                // one that is already closed.
                super.onDismiss();
                commentPopup = null;
            }
        }.createPopup();
        // Shown with bottom gravity, offset 50dp up from the bottom edge.
        commentPopup.showAtLocation(ll_speak, Gravity.BOTTOM, 0, PixelUtil.dp2px(50));
    }

    /**
     * Renders one comment per row. Rows with loaded replies host another CommentListAdapter, so
     * the same binding code draws both levels.
     */
    private class CommentListAdapter extends BaseQuickAdapter<CommentListItemBean, BaseViewHolder> {

        /**
         * The comment whose replies this adapter lists, or null for the top level. It picks type 0
         * or 1 and the id sent with replies.
         */
        private final CommentListItemBean parent;

        public CommentListAdapter(CommentListItemBean parent) {
            super(R.layout.item_home_comment_layout);
            this.parent = parent;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListItemBean item) {
            // Any bound row, including one in a nested reply list, hides the empty placeholder.
            emptyView.setVisibility(View.GONE);
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            TextView tv_name = helper.getView(R.id.tv_name);
            LikeButton btn_like = helper.getView(R.id.btn_like);
            TextView tv_like_num = helper.getView(R.id.tv_like_num);
            TextView tv_com_value = helper.getView(R.id.tv_com_value);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_reply = helper.getView(R.id.tv_reply);

            TextView tv_open_child = helper.getView(R.id.tv_open_child);
            RecyclerView rv_child = helper.getView(R.id.rv_child);
            // Visibility is reset on every bind because rows are recycled.
            tv_open_child.setVisibility(View.GONE);
            // With no loaded replies, the row shows the expand label only when replyCount is not
            // zero. With loaded replies, the nested list is shown and the label stays hidden.
            if(item.getChild()==null||item.getChild().isEmpty()){
                rv_child.setVisibility(View.GONE);
                tv_open_child.setVisibility(item.getReplyCount() == 0 ? View.GONE : View.VISIBLE);
            }else {
                rv_child.setVisibility(View.VISIBLE);
                rv_child.setLayoutManager(new LinearLayoutManager(HomeCommentFragment.this.getContext()));
                // Each bind builds a new layout manager and adapter, passing item as the nested
                // list's parent.
                CommentListAdapter listAdapter=new CommentListAdapter(item);
                rv_child.setAdapter(listAdapter);
                listAdapter.addData(item.getChild());
            }
            if (tv_open_child.getVisibility() == View.VISIBLE) {
                // For replyCount 5 the text becomes 展开5回复.
                tv_open_child.setText(String.format("展开%s回复", item.getReplyCount()));
            }
            // Falls back to byUserHeadImg when the user's own avatar URL is empty.
            GlideUtils.load(TextUtils.isEmpty(item.getUserHeadImg()) ? item.getByUserHeadImg() : item.getUserHeadImg(), iv_avatar);
            // A byUserId of 0 means there is no target user; otherwise the name reads as sender →
            // target.
            if (item.getByUserId() == 0) {
                tv_name.setText(item.getUserName());
            } else {
                tv_name.setText(item.getUserName() + " → "+ item.getByUserName());
            }
            btn_like.setLiked(item.isLike());
            tv_like_num.setText("" + item.getThumbCount());
            tv_com_value.setText(item.getContent());
            // getTimeEnd takes a JSONObject, so createTime is wrapped under that key.
            tv_time.setText(PutAdFragment.getTimeEnd(new JSONObject().fluentPut("createTime", item.getCreateTime())));

            // One listener serves three views. The avatar opens the user's page in a new activity,
            // and reply opens the popup with this adapter's parent. Anything else, which is the
            // expand label, loads the replies.
            View.OnClickListener onClickListener = v -> {
                if (v.getId() == R.id.iv_avatar) {
                    new PageOption(HomeMineFragment.class).putInt(ObteZaBaseFragment.key_id, item.getUserId()).setNewActivity(true).open((XPageActivity) getActivity());
                } else if (v.getId() == R.id.tv_reply) {
                    showCommentPopup(item, parent);
                } else {
                    loadChildData(item);
                }
            };
            iv_avatar.setOnClickListener(onClickListener);
            tv_reply.setOnClickListener(onClickListener);
            tv_open_child.setOnClickListener(onClickListener);
            btn_like.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // Without login, the button is put back to unliked and a login event is posted
                    // instead of calling the server.
                    if (UserManager.noLogin()) {
                        EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                        likeButton.setLiked(false);
                        return;
                    }
                    // Like and unlike call the same thumb endpoint with the same values. The local
                    // state changes only after the server answers, and the row is rebound through
                    // this adapter, which may be a nested one.
                    QSHttp.postJSON("client/api/comment/thumb").param("id", item.getId()).param("type", parent == null ? 0 : 1).buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String value) {
                            item.setLike(true);
                            item.addLikeNum(true);
                            notifyItemChanged(getData().indexOf(item));
                        }
                    });
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (UserManager.noLogin()) {
                        EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                        likeButton.setLiked(true);
                        return;
                    }
                    QSHttp.postJSON("client/api/comment/thumb").param("id", item.getId()).param("type", parent == null ? 0:1).buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String value) {
                            item.setLike(false);
                            item.addLikeNum(false);
                            notifyItemChanged(getData().indexOf(item));
                        }
                    });
                }
            });
        }
    }

    private void loadChildData(CommentListItemBean item) {
        // The page value comes from pageInfo.refresh(), and the limit asks for every reply at
        // once.
        QSHttp.get("client/api/comment/itemList").path(item.getId())
                .param("page", pageInfo.refresh())
                .param("limit", Integer.MAX_VALUE).buildAndExecute(new KCallback<List<CommentListItemBean>>("list") {
            @Override
            public void onComplete(List<CommentListItemBean> list) {
                // Storing the replies on the bean and rebinding its top-level row swaps the expand
                // label for the nested list when the result is not empty.
                item.setChild(list);
                int indexOf = baseQuickAdapter.getData().indexOf(item);
                baseQuickAdapter.notifyItemChanged(indexOf);
            }

            @Override
            public void onFailure(HttpException e) {
                super.onFailure(e);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_comment_fragment_layout;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }
}
