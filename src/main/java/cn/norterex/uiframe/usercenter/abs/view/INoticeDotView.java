/*
 * The view side of the unread-message dot: shown with a count, or hidden.
 */
package cn.norterex.uiframe.usercenter.abs.view;

public interface INoticeDotView {

    void displayNotRead(int count);

    void hideDot();
}
