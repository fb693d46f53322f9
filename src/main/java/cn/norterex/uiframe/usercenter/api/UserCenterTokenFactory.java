package cn.norterex.uiframe.usercenter.api;

import cn.norterex.uiframe.manager.UserManager;

public class UserCenterTokenFactory {

    /**
     * The signed-in user's token, null when logged out.
     */
    public static String getAuthToken() {
        // Read anew on each call, so the token after a login or logout is seen.
        return UserManager.getUsers().getToken();
    }
}
