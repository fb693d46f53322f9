/*
 * Single callback that hands a movie item on for download.
 */
package cn.obteza.fragment.video;

import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;

public interface HomeVideoAdapterCallBack {
    void downLoad(IPreMovieVO data);
}
