/*
 * View callback for dynamic movie lists, receiving refreshed, appended and synced lists plus
 * completion and empty signals; the synced list comes with a position.
 */
package cn.norterex.uiframe.mvp.presenter.callback;

import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.usercenter.abs.view.IView;

import java.util.List;

/**
 * 描述：用于动态列表接收数据
 */

public interface IMovieCallback extends IView {

    void onRefresh(List<IPreMovieVO> vodList);

    void onLoadMore(List<IPreMovieVO> vodList);

    void onComplete();

    void onSyn(List<IPreMovieVO> vodList,int position);

    void onEmpty();
}
