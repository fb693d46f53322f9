package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served under this package): wraps its content, calls
 * onRefresh on autoRefresh and onLoadMore when its RecyclerView is scrolled down to the end, shows
 * the header while refreshing and the footer while loading, until the matching finish call. No
 * pull gesture.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    /** Unset, load-more is on once a load-more listener is given. */
    private Boolean enableLoadMore;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        header = replace(header, (View) refreshHeader, LayoutParams.WRAP_CONTENT);
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        footer = replace(footer, (View) refreshFooter, LayoutParams.MATCH_PARENT);
    }

    private View replace(View old, View view, int width) {
        if (old != null) removeView(old);
        view.setVisibility(GONE);
        addView(view, new MarginLayoutParams(width, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void autoRefresh() {
        if (!enableRefresh || refreshing || loading) return;
        refreshing = true;
        showStates();
        post(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
    }

    /** Starts a load-more when the content has been scrolled down to its end. */
    private void loadMoreAtEnd(View content) {
        boolean enabled = enableLoadMore != null ? enableLoadMore : loadMoreListener != null;
        if (!enabled || loadMoreListener == null || refreshing || loading || noMoreData
                || content.canScrollVertically(1)) return;
        loading = true;
        showStates();
        post(() -> loadMoreListener.onLoadMore(this));
    }

    /**
     * With no delay given this stub ends the refresh at once, while SmartRefreshLayout 1.x waits
     * until the header has been shown for about 300 ms in all.
     */
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            showStates();
        }, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    public void finishLoadMore(int delayed) {
        postDelayed(() -> {
            loading = false;
            showStates();
        }, delayed);
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore(0);
    }

    private void showStates() {
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
            if (refreshing) bringChildToFront(header);
        }
        if (footer != null) {
            // Only REFRESH_FOOTER_LOADING is ever written, and after finishLoadMoreWithNoMoreData
            // the footer is hidden; SmartRefreshLayout 1.x's ClassicsFooter changes its text with
            // each state and keeps showing REFRESH_FOOTER_NOTHING once no more data is left.
            if (footer instanceof TextView) ((TextView) footer).setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
            footer.setVisibility(loading ? VISIBLE : GONE);
            if (loading) bringChildToFront(footer);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only a RecyclerView added as a child can start a load-more here;
                    // SmartRefreshLayout 1.x also loads more at the end of other scrollable
                    // content such as a ListView or ScrollView.
                    if (dy > 0) loadMoreAtEnd(recyclerView);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** The header sits at the top, the footer at the bottom, each other child fills the layout. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = child == header || child == footer
                    ? (r - l - child.getMeasuredWidth()) / 2 : getPaddingLeft() + lp.leftMargin;
            int top = child == footer ? b - t - getPaddingBottom() - lp.bottomMargin - child.getMeasuredHeight()
                    : getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
