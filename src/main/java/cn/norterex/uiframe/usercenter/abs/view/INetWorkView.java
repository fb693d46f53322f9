package cn.norterex.uiframe.usercenter.abs.view;

/**
 * Told which network the device is on.
 */
public interface INetWorkView extends IView {

    /**
     * NetWorkPresenter.netCheck calls exactly one of these three each time.
     */
    void noNetWork();

    void mobileNetWork();

    void wifiNetWork();
}
