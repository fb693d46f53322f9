/*
 * Shows the replies under one parent comment as a collapsible list. At first it shows only the
 * first reply; each tvMore tap fetches and adds a page of replies from the comment item endpoint,
 * and each tvUp tap trims the list back by one page. setAuthorId must come before setParent, which
 * resets paging and either reuses the parent's attached replies or fetches a preview. showItems is
 * the list handed to the adapter, and page tracks the last loaded page across clicks and
 * callbacks. Tapping a reply posts an ECommentFeedback carrying that reply and the current parent
 * on the default EventBus.
 */
package cn.norterex.uiframe.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.eventbus.ECommentFeedback;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.CommentBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;

public class SubCommentView extends FrameLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvUp)
    TextView tvUp;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.view_line2)
    View view_line2;

    /**
     * Rows currently displayed; each change to it is followed by notifyDataSetChanged so the
     * adapter redraws.
     */
    List<CommentBean> showItems = new ArrayList<>();
    /**
     * Collects every fetched page alongside showItems and is cleared with it on refresh.
     */
    List<CommentBean> rowItems = new ArrayList<>();
    CommitSubAdapter commitSubAdapter;
    public CommentBean parent;

    public SubCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubCommentView(Context context) {
        this(context, null);
    }

    int authorId;

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    /**
     * Rebinding to another parent restarts paging at 0, so the next tvMore tap refreshes from page
     * 1.
     */
    public void setParent(CommentBean parent) {
        this.parent = parent;
        page = 0;
        // Passes on the authorId stored at this moment, which is why setAuthorId has to run first.
        commitSubAdapter.setAuthorId(authorId);

        if (parent.getItemList() == null) {
            initData();
        } else {
            List<CommentBean> list = parent.getItemList();
            // show only the first reply initially
            if (list.size() > 0) {
                showItems.clear();
                showItems.add(list.get(0));
                commitSubAdapter.notifyDataSetChanged();
            }
            // This reads the visibility left from the previous bind, before the call below updates
            // it: a view that was hidden shows the divider, and one that was shown hides it.
            if (getVisibility() == VISIBLE) {
                view_line2.setVisibility(GONE);
            } else {
                view_line2.setVisibility(VISIBLE);
            }
            setVisibility(list.isEmpty() ? GONE : VISIBLE);
            // A single attached reply is already fully shown, so tvMore is hidden; with two or
            // more it offers the rest.
            tvMore.setVisibility(list.size() == 1 ? GONE : VISIBLE);
            tvUp.setVisibility(GONE);
        }
    }

    /**
     * Last page loaded through tvMore; 0 means only the preview row is shown and no page has been
     * requested.
     */
    private int page = 0;
    /**
     * This is the page size. tvUp keeps this many rows for each page before the last one, so it
     * undoes one loaded page.
     */
    private int limit = 20;

    private void init() {
        // Attaches the layout to this view so ButterKnife can find the bound ids inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_commit_sub, this, true);
        ButterKnife.bind(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Zero durations make the full-list refreshes below redraw without animation.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(commitSubAdapter = new CommitSubAdapter(getContext(), showItems));
        // The click passes the reply and its position, together with the current parent, so a
        // listener can build a reply to that row.
        commitSubAdapter.setmOnItemClickListerer((childPosition, child) -> {
            ECommentFeedback feedback = new ECommentFeedback();
            feedback.child = child;
            feedback.parent = parent;
            feedback.childPosition = childPosition;
            EventBus.getDefault().post(feedback);

        });
    }

    @OnClick({R.id.tvMore, R.id.tvUp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMore:
                // From the preview state (page 0) the first page replaces the list; after that,
                // each tap appends the next page.
                requestData(page == 0 ? true : false);
                break;
            case R.id.tvUp:
                // The rows of the last loaded page are removed from the end, but the first reply
                // always stays. With limit 20 and 25 rows from two pages, the list drops to 20.
                if (showItems.size() > 1) {
                    while (showItems.size() > Math.max(1, (page - 1) * limit)) {
                        showItems.remove(showItems.size() - 1);
                    }
                    tvMore.setVisibility(VISIBLE);
                }

                // The page number goes down only while it is above 0, so after collapsing, tvMore
                // asks again for the page that was removed.
                if (page > 0) {
                    page = page - 1;
                }

                commitSubAdapter.notifyDataSetChanged();
                // tvUp stays visible only while more than the first row is shown.
                tvUp.setVisibility(commitSubAdapter.getItemCount() > 1 ? VISIBLE : GONE);
                break;
        }

    }

    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            // page is advanced before the request, so the value sent is the page being fetched.
            page = 1;
        } else {
            page = page + 1;
        }
        QSHttp.get("/video/api/comment/itemList")
                .path(parent.getId())
                .param("page", page)
                .param("limit", limit)
                .buildAndExecute(new KCallback<List<CommentBean>>("list") {
                    @Override
                    public void onComplete(List<CommentBean> list) {
                        // On refresh the preview row is dropped, so page 1 is shown in its place
                        // rather than after it.
                        if (isRefresh) {
                            rowItems.clear();
                            showItems.clear();
                        }
                        rowItems.addAll(list);
                        showItems.addAll(list);
                        commitSubAdapter.notifyDataSetChanged();
                        setVisibility(showItems.isEmpty() ? GONE : VISIBLE);
                        tvMore.setVisibility(showItems.size() > 1 ? VISIBLE : GONE);
                        // tvMore ends up depending only on whether the page came back full: with
                        // limit 20, 20 rows keep it visible and 7 rows hide it.
                        tvMore.setVisibility(list.size() == limit ? VISIBLE : GONE);
                        tvUp.setVisibility(commitSubAdapter.getItemCount() > 1 ? VISIBLE : GONE);
                    }
                });
    }


    private void initData() {
        // Remembers which parent started this request; if setParent runs again before the reply
        // arrives, the stale result is ignored.
        final CommentBean requested = parent;
        // Asks for just two replies: one to preview, and a second only to tell whether tvMore is
        // needed. Two results show tvMore, one hides it, and none hides the whole view.
        QSHttp.get("/video/api/comment/itemList")
                .path(parent.getId())
                .param("page", 1)
                .param("limit", 2)
                .buildAndExecute(new KCallback<List<CommentBean>>("list") {
                    @Override
                    public void onComplete(List<CommentBean> list) {
                        if (requested != parent) {
                            return;
                        }
                        // show only the first reply initially
                        if (list.size() > 0) {
                            showItems.clear();
                            showItems.add(list.get(0));
                            commitSubAdapter.notifyDataSetChanged();
                        }

                        setVisibility(list.isEmpty() ? GONE : VISIBLE);
                        tvMore.setVisibility(list.size() == 1 ? GONE : VISIBLE);
                        tvUp.setVisibility(GONE);
                    }
                });
    }
}
