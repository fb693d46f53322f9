package cn.norterex.uiframe.usercenter.realize;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.norterex.uiframe.usercenter.abs.view.INetWorkView;

/**
 * Tells its view which network the device is on.
 */
public class NetWorkPresenter {

    /**
     * Set once the user chose to play on mobile data; mobile data then counts as wifi.
     */
    private static boolean userIgnore;

    private INetWorkView view;

    /**
     * Static, so the choice holds for every presenter until it is set back to false or the process
     * ends.
     */
    public static void setUserIgnore(boolean ignore) {
        userIgnore = ignore;
    }

    public void attach(INetWorkView view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public void netCheck() {
        // Does nothing before attach, after detach, or when the view has no context.
        if (view == null || view.getContext() == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and a network that isn't connected both count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            view.noNetWork();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI || userIgnore) {
            view.wifiNetWork();
        } else {
            view.mobileNetWork();
        }
    }
}
