/*
 * View callback that shows a list of search tendency entries or hides them.
 */
package cn.norterex.uiframe.mvp.presenter.callback;

import cn.norterex.uiframe.api.model.dto.vo.ISearchTendencyVO;
import cn.norterex.uiframe.usercenter.abs.view.IView;

import java.util.List;

/**
 * 描述：搜索趋势回调
 */

public interface ISearchTendencyCallback extends IView {

    void loadTendency(List<ISearchTendencyVO> sugList);

    void hideTendency();
}
