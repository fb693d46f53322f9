/*
 * Base XPage fragment for pages without a shared title bar. It runs initViews and initListeners
 * from initPage, removes a leading TitleBar from the root view on configuration changes, and
 * provides navigation helpers that pack arguments into a PageOption by runtime type. Loading
 * feedback goes to the host BaseActivity when there is one and to a fragment-owned ProgressDialog
 * otherwise; getMessageLoader builds a separate mini loading dialog lazily. IView messages appear
 * in a MaterialDialog. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy, ignoring failures in both.
 */
package cn.norterex.uiframe.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.ai.xuan.R;
import cn.norterex.uiframe.usercenter.abs.view.IView;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.progress.loading.IMessageLoader;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseNoTitleFragment extends XPageFragment implements IView {
    /**
     * Holds the fully qualified runtime class name, so each subclass gets its own tag.
     */
    protected final String TAG = getClass().getName();
    /**
     * Used only when the host is not a BaseActivity; created on first need and then reused.
     */
    protected ProgressDialog mDialog;

    /**
     * Any Exception raised during creation is printed and null is returned.
     */
    public static <T extends Fragment> T newInstance(Class<T> clazz, Bundle bundle) {
        Fragment fragment = null;
        try {
            fragment = clazz.newInstance();
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    /**
     * Unlike the two-argument variant, this never calls setArguments, so getArguments() stays
     * null.
     */
    public static <T extends Fragment> T newInstance(Class<T> clazz) {
        Fragment fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    /**
     * View setup runs from XPage's initPage here rather than from onCreateView.
     */
    @Override
    protected void initPage() {
        initViews();
        initListeners();
    }

    /**
     * One loader instance is shared by both getMessageLoader methods.
     */
    private IMessageLoader mIMessageLoader;

    /**
     * Created on the first call and reused afterwards; its message stays whatever was last set.
     */
    public IMessageLoader getMessageLoader() {
        if (mIMessageLoader == null) {
            mIMessageLoader = WidgetUtils.getMiniLoadingDialog(getContext());
        }
        return mIMessageLoader;
    }

    /**
     * Creates the loader with message on first use; otherwise it only updates the text of the
     * existing loader.
     */
    public IMessageLoader getMessageLoader(String message) {
        if (mIMessageLoader == null) {
            mIMessageLoader = WidgetUtils.getMiniLoadingDialog(getContext(), message);
        } else {
            mIMessageLoader.updateMessage(message);
        }
        return mIMessageLoader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws for classes with no @Subscribe methods, so the exception is ignored to
        // let such subclasses be created.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Assumes the root view is a ViewGroup. Only a TitleBar at position 0 is removed, which
        // keeps the page without a title bar after the configuration change.
        ViewGroup rootView = (ViewGroup) getRootView();
        View childView = rootView.getChildAt(0);
        if (childView instanceof TitleBar) {
            rootView.removeViewAt(0);
        }
    }

    /**
     * 使用PageOption打开新页面
     *
     * @param new_page_class 新页面的类
     * @param <T>
     * @return
     */
    public <T extends XPageFragment> Fragment openNewPage(Class<T> new_page_class) {
        // Opens the page in a new container activity.
        return new PageOption(new_page_class)
                .setNewActivity(true)
                .open(this);
    }

    /**
     * 使用PageOption打开新页面
     *
     * @param new_page_name 页面的名称
     * @param <T>
     * @return
     */
    public <T extends XPageFragment> Fragment openNewPage(String new_page_name) {
        // Looks the page up by its registered name and adds the slide animation.
        return new PageOption(new_page_name)
                .setAnim(CoreAnim.slide) //若不想要动画，直接删除改句代码
                .setNewActivity(true)
                .open(this);
    }

    public <T extends XPageFragment> Fragment openNewPage(Class<T> new_page_class, Class<? extends XPageActivity> pageActivityClass) {
        // Lets the caller choose which XPageActivity hosts the new page.
        return new PageOption(new_page_class)
                .setNewActivity(true)
                .setContainActivityClazz(pageActivityClass)
                .open(this);
    }

    public <T extends XPageFragment> Fragment openNewPage(Class<T> new_page_class, String key, Object value) {
        return openPage(new PageOption(new_page_class).setNewActivity(true), key, value);
    }

    public <T extends XPageFragment> Fragment openNewPage(Class<T> new_page_class, Map<String, Object> params) {
        // A null or empty map opens the page with no arguments. Each entry is packed with the same
        // type order as openPage(PageOption, ...): for example, an Integer 3 goes through putInt,
        // a Long through putSerializable, and other objects become JSON strings.
        PageOption pageOption = new PageOption(new_page_class).setNewActivity(true);
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    pageOption.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    pageOption.putString(key, (String) value);
                } else if (value instanceof Float) {
                    pageOption.putFloat(key, (Float) value);
                } else if (value instanceof Parcelable) {
                    pageOption.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    pageOption.putSerializable(key, (Serializable) value);
                } else {
                    //其他类型通过json方式保存
                    pageOption.putString(key, XRouter.getInstance().navigation(SerializationService.class)
                            .object2Json(value));
                }
            }
        }

        return pageOption.open(this);
    }

    public Fragment openPage(PageOption pageOption, String key, Object value) {
        // Integer, String and Float are checked before Serializable, and Parcelable before
        // Serializable. A null value matches no instanceof test and falls into the JSON branch.
        if (value instanceof Integer) {
            pageOption.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            pageOption.putString(key, (String) value);
        } else if (value instanceof Float) {
            pageOption.putFloat(key, (Float) value);
        } else if (value instanceof Parcelable) {
            pageOption.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            pageOption.putSerializable(key, (Serializable) value);
        } else {
            //其他类型通过json方式保存
            pageOption.putString(key, XRouter.getInstance().navigation(SerializationService.class)
                    .object2Json(value));
        }
        return pageOption.open(this);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> new_page_class, boolean addToBackStack, String key, String value) {
        return new PageOption(new_page_class)
                .setAddToBackStack(addToBackStack)
                .putString(key, value)
                .open(this);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> new_page_class, String key, Object value) {
        // value has static type Object, so this resolves to the Object overload that follows, not
        // the String one above.
        return openPage(new_page_class, true, key, value);
    }

    /**
     * 使用PageOption打开新页面
     *
     * @param new_page_class 新页面的类
     * @param <T>
     * @return
     */
    public <T extends XPageFragment> Fragment openPage(Class<T> new_page_class, boolean addToBackStack, String key, Object value) {
        return openPage(new PageOption(new_page_class).setAddToBackStack(addToBackStack), key, value);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> new_page_class, String key, String value) {
        // Leaves addToBackStack at PageOption's default.
        return new PageOption(new_page_class)
                .putString(key, value)
                .open(this);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> new_page_class, String key, Object value, int requestCode) {
        return openPage(new PageOption(new_page_class).setRequestCode(requestCode), key, value);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> new_page_class, String key, String value, int requestCode) {
        return new PageOption(new_page_class).setRequestCode(requestCode)
                .putString(key, value).open(this);
    }

    public <T extends XPageFragment> Fragment openNewPageForResult(Class<T> new_page_class, String key, String value, int requestCode) {
        // Opens the page in a new activity and waits for a result under requestCode.
        return new PageOption(new_page_class).setNewActivity(true).setRequestCode(requestCode)
                .putString(key, value).open(this);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> new_page_class, int requestCode) {
        return new PageOption(new_page_class).setRequestCode(requestCode).open(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showMessage(String msg) {
        // Shows msg with a single confirm button (确定).
        new MaterialDialog.Builder(getContext())
                .content(msg)
                .positiveText("确定")
                .show();
    }

    protected void showProgressDialog(String message) {
        // A BaseActivity host owns the loading UI, so the fragment's own dialog is not used in
        // that case.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        } else {
            // Nothing is shown while the fragment is detached or its activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (mDialog == null) {
                    mDialog = new ProgressDialog(getActivity());
                }
                mDialog.setMessage(message);
                // Not cancelable, so only hideProgressDialog closes it.
                mDialog.setCancelable(false);
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                // Repeated calls update the message of the visible dialog instead of showing it
                // again.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }

            }
        }
    }

    protected void hideProgressDialog() {
        // Follows the same branch as showProgressDialog: a BaseActivity host hides its own
        // loading, and otherwise the local dialog is dismissed if it is showing.
        if (getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).hideLoading();
        }else{
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }



    protected void setBarWhile(boolean isWhile){
        // Sets the status bar to white or to bg_theme and passes the same flag to
        // setStatusBarLightMode.
        SystemBarUtil.setColorStatus(getActivity(), isWhile ? Color.WHITE : getResources().getColor(R.color.bg_theme), true);
        SystemBarUtil.setStatusBarLightMode(getActivity(), isWhile);
    }
}
