package cn.norterex.uiframe.mvp.presenter;

import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.mvp.presenter.callback.IPlayVipViewCallback;

/**
 * Decides whether a video may play: a VIP video asks a logged-out user to log in and anyone else
 * to upgrade; every other video plays and may be downloaded.
 */
public class PlayVipPresenter {

    private IPlayVipViewCallback view;

    public void attach(IPlayVipViewCallback view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public void vipPlay(IPreMovieVO movie) {
        if (view == null) {
            return;
        }
        if (movie == null) {
            view.showErrorTipDialog();
            return;
        }
        // Boolean.TRUE.equals treats a null flag as not VIP, so such a video plays.
        if (Boolean.TRUE.equals(movie.videoIsVip())) {
            view.hideDownFunction();
            // A logged-out user gets showLoadingDialog and a logged-in one gets the buy-card
            // dialog; neither path starts playback.
            if (UserManager.noLogin()) {
                view.showLoadingDialog();
            } else {
                view.showBuyCardDialog();
            }
            return;
        }
        view.showDownFunction();
        view.videoStartPlay();
    }
}
