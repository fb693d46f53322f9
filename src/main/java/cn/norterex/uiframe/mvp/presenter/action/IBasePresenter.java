/*
 * Presenter contract with a single teardown method, destroy, for releasing presenter resources.
 */
package cn.norterex.uiframe.mvp.presenter.action;

public interface IBasePresenter {

    void destroy();
}
