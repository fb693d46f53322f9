package cn.norterex.uiframe.dkplayer.adapter.callback;

import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;

public interface TikTokCallBack {

    /**
     * Opens the comments of a video.
     */
    void callBack(String videoID, int dynamicId);

    /**
     * Receives the movie item the user asked to download.
     */
    void downLoad(IPreMovieVO tiktokBean);
}
