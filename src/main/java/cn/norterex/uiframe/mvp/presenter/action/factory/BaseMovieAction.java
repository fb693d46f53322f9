/*
 * Keeps a paged list of videos, the next page number and the item position reached. It fills the
 * list through the subclass's getPageData and reports to one registered IMovieCallback. refresh
 * loads page 1 and replaces the list; loadMore appends the next page unless a request is already
 * out. record stores the position; synData passes a copy of the whole list and that position to
 * the callback, or refreshes when nothing has loaded yet.
 */
package cn.norterex.uiframe.mvp.presenter.action.factory;

import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.mvp.presenter.action.IDynamicMovieAction;
import cn.norterex.uiframe.mvp.presenter.callback.IMovieCallback;

import java.util.ArrayList;
import java.util.List;

import org.song.http.framework.HttpException;

/**
 * A paged video list: keeps what was loaded and the position reached, so another screen can take
 * the list over where this one stopped. Subclasses fetch the pages.
 */
public abstract class BaseMovieAction implements IDynamicMovieAction {

    /**
     * The next page to load.
     */
    protected int page = 1;
    /**
     * Index into dataSource of the item reached; refresh resets it to 0 and synData passes it on.
     */
    protected int position;
    protected List<IPreMovieVO> dataSource = new ArrayList<>();
    private IMovieCallback callback;
    /**
     * Set while a page request is out; only loadMore checks it, so refresh always starts a new
     * request.
     */
    private boolean loading;

    protected abstract void getPageData(Integer page, DataCallback callback);

    public void setPage(int page) {
        this.page = page;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void registerCallBack(IMovieCallback movieCallback) {
        this.callback = movieCallback;
    }

    @Override
    public void refresh() {
        loading = true;
        getPageData(1, new DataCallback() {
            @Override
            public void onSuccess(List<HomeVideoBean> list) {
                loading = false;
                // Page 1 is now held, so the next loadMore asks for page 2.
                page = 2;
                position = 0;
                dataSource.clear();
                dataSource.addAll(list);
                if (callback != null) {
                    // The callback gets its own list, so changing it leaves dataSource alone.
                    callback.onRefresh(new ArrayList<>(dataSource));
                }
            }

            @Override
            public void onFailure(HttpException e) {
                loading = false;
                if (callback != null) {
                    // A failed refresh keeps the earlier list, page and position.
                    callback.onEmpty();
                }
            }
        });
    }

    @Override
    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        getPageData(page, new DataCallback() {
            @Override
            public void onSuccess(List<HomeVideoBean> list) {
                loading = false;
                // An empty page ends the list without moving page, so a later loadMore asks for
                // the same page again.
                if (list.isEmpty()) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }
                page++;
                dataSource.addAll(list);
                if (callback != null) {
                    // Only the new page's items are sent; dataSource holds the full list.
                    callback.onLoadMore(new ArrayList<IPreMovieVO>(list));
                }
            }

            @Override
            public void onFailure(HttpException e) {
                loading = false;
                if (callback != null) {
                    // Failure leaves page as it was, so a retry asks for the same page.
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void record(int position) {
        this.position = position;
    }

    /**
     * Hands the list loaded so far to the callback, or loads the first page when there is none.
     */
    @Override
    public void synData() {
        if (dataSource.isEmpty()) {
            refresh();
        } else if (callback != null) {
            callback.onSyn(new ArrayList<>(dataSource), position);
        }
    }
}
