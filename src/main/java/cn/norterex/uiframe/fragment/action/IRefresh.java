/*
 * Callback with one method, end, and no arguments.
 */
package cn.norterex.uiframe.fragment.action;

public interface IRefresh {
    void end();
}
