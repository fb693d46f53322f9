/*
 * Stores the Context passed to its constructor in a field and offers a start method that takes no
 * arguments.
 */
package cn.norterex.uiframe.manager;

import android.content.Context;

/**
 * 网络服务
 */

public class WebService {
    private Context context;

    public WebService(Context context) {
        this.context = context;
    }

    public void start() {
    }
}
