package cn.norterex.uiframe.usercenter.realize;

import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.usercenter.abs.view.INoticeDotView;

/**
 * The unread dot of the message tab.
 */
public class NoticeDotPresenter {

    private INoticeDotView view;

    public void attach(INoticeDotView view) {
        this.view = view;
    }

    /**
     * A logged-out user has nothing unread. For a signed-in user the count comes from the chat
     * conversations, as an IMCountEvent.
     */
    public void showNotRead() {
        // Only hides the dot. It does nothing when no view is attached or a user is signed in.
        if (view != null && UserManager.noLogin()) {
            view.hideDot();
        }
    }
}
