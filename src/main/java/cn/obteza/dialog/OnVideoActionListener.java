/*
 * Callback a share sheet uses to report that its video was deleted on the server.
 */
package cn.obteza.dialog;

import cn.norterex.uiframe.http.model.HomeVideoBean;

public interface OnVideoActionListener {
    void onRemove(HomeVideoBean homeVideoBean);
}
