/*
 * View callback that shows a list of search history entries or hides the history.
 */
package cn.norterex.uiframe.mvp.presenter.callback;

import cn.norterex.uiframe.api.model.dto.vo.ISearchHistoryVO;
import cn.norterex.uiframe.usercenter.abs.view.IView;

import java.util.List;

/**
 * 描述：搜索历史回显
 */

public interface ISearchHistoryCallback extends IView {

    void loadHistory(List<ISearchHistoryVO> sugList);

    void hideHistory();
}
