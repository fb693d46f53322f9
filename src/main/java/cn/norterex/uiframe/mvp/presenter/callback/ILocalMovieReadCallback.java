package cn.norterex.uiframe.mvp.presenter.callback;

import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.usercenter.abs.view.IView;

import java.util.List;

/**
 * 描述：读取列表回调
 */

public interface ILocalMovieReadCallback extends IView,ILocalMovieCheckCallback {
    /**
     * 加载本地数据
     */
    void loadData(List<IPreMovieVO> vodList);

    /**
     * 影片为空
     */
    void empty();
}
