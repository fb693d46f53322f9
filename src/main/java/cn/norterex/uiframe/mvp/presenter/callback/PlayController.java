/*
 * Play control by list position or for the current item.
 */
package cn.norterex.uiframe.mvp.presenter.callback;

/**
 * 描述：播放控制
 */

public interface PlayController {
    void startPlay(int position);

    void stopPlay(int position);

    void playCurrent();

    void stopPlayCurrent();
}
