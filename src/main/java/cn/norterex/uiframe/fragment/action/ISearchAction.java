/*
 * Callback to show or hide a clear-history control.
 */
package cn.norterex.uiframe.fragment.action;

public interface ISearchAction {
    void showClearHistory();
    void hideClearHistory();
}
