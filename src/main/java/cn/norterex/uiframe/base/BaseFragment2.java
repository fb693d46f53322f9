/*
 * Base XPage fragment that keeps its inflated root view across view recreation. It turns
 * visibility-hint and resume/pause changes into onViewShow, onViewHide and onHiddenChanged calls,
 * and offers helpers for a shared title bar, a loading dialog, permissions and page navigation.
 * onCreateView builds the root view once and reuses it until realDestroyView clears it;
 * destroyView decides whether onDestroyView drops it. The fragment registers with the default
 * EventBus in onCreate and unregisters in onDestroy. The navigation helpers build a PageOption,
 * put at most one argument into it and open it from this fragment.
 */
package cn.norterex.uiframe.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ai.xuan.R;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.launcher.XRouter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the permission listener so that requests made through permission() report back to
 * onPermissionSucceed and onPermissionFailed on this fragment.
 */
public abstract class BaseFragment2 extends XPageFragment implements QSPermissionUtil.PermissionListener {
    /**
     * Set when setUserVisibleHint reports visible before the view exists; onCreateView then runs
     * the deferred onViewShow once and clears the flag.
     */
    private boolean loadFlag;
    private ProgressDialog prodialog;
    /**
     * Cached root view, reused by onCreateView while non-null and cleared only by realDestroyView.
     */
    protected View view;
    /**
     * True after realDestroyView has dropped the view, and false again once onCreateView returns.
     */
    protected  boolean isDestroyView;
    /**
     * Last value passed to onHiddenChanged; onResume and onPause read it to decide whether to
     * replay visibility changes.
     */
    private boolean hidden;
    /**
     * Built by the first showProdialog call and reused by every later one.
     */
    private Dialog loadingPopup;
    protected LayoutInflater inflater;
    private Unbinder unbinder;

    /**
     * 创建Fragment
     *
     * @param clazz  要创建的类
     * @param bundle
     * @return
     */
    public static <T extends Fragment> T newInstance(Class<T> clazz, Bundle bundle) {
        // Uses the public no-argument constructor. An InstantiationException or
        // IllegalAccessException is printed and null is returned, but an exception thrown by the
        // constructor itself is not caught here.
        Fragment fragment = null;
        try {
            fragment = clazz.newInstance();
            fragment.setArguments(bundle);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    /**
     * 创建Fragment
     *
     * @param clazz
     * @return
     */
    public static <T extends Fragment> T newInstance(Class<T> clazz) {
        // Passes null arguments, so getArguments() stays null on the new fragment.
        return newInstance(clazz, null);
    }

    /**
     * Left empty because initViews and initListeners are run from onCreateView instead.
     */
    @Override
    protected void initPage() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Only the first creation, or the first one after realDestroyView, builds a view through
        // XPageFragment; later calls return the same view object.
        if (view == null) {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        // initViews and initListeners run on every onCreateView, including when the cached view is
        // reused, so they must cope with being called again on an already set-up view.
        initViews();
        initListeners();
        // Example: setUserVisibleHint(true) arrives before the view exists, so loadFlag becomes
        // true and onViewShow fires here right after the views are set up.
        if (loadFlag) {
            onViewShow();
        }
        loadFlag = false;
        isDestroyView = false;

        return view;
    }




    /**
     * Shows the back button and the divider line by default.
     */
    protected void setTitle(String title) {
        setTitle( true,title);
    }

    protected void setTitle(boolean isShowBack, String title) {
        setTitle(isShowBack, title, true);
    }

    protected void setTitle(boolean isShowBack, String title, boolean isShowline) {
        // Does nothing unless the layout contains flTitle; when it does, tvTitle, ivBack and vLine
        // are expected to be present too.
        if (view != null && view.findViewById(R.id.flTitle) != null) {
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            ImageView ivBack = view.findViewById(R.id.ivBack);
            View vLine = view.findViewById(R.id.vLine);
            vLine.setVisibility(isShowline ? View.VISIBLE : View.GONE);
            ivBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
            tvTitle.setText(title);
            // The back button pops this page off the XPage stack.
            ivBack.setOnClickListener(b -> {
                popToBack();
            });
        }
    }

    /**
     * true picks line2, black title text and back_black; false picks line, white title text and
     * ico_back_while.
     */
    protected void setTitleTheme(boolean isWhile){
        if (view != null && view.findViewById(R.id.flTitle) != null) {
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            ImageView ivBack = view.findViewById(R.id.ivBack);
            View vLine = view.findViewById(R.id.vLine);
            vLine.setBackgroundColor(getResources().getColor(isWhile?R.color.line2:R.color.line));
            tvTitle.setTextColor(getResources().getColor(isWhile?R.color.black:R.color.white));
            ivBack.setImageResource(isWhile?R.mipmap.back_black:R.mipmap.ico_back_while);
        }
    }
    protected void setTitleWhileBg(boolean isWhileBg){
        // Colours the whole root view white or black, and only when the layout has a title bar;
        // view must already be non-null here.
        if (view.findViewById(R.id.flTitle) != null) {
            view.setBackgroundColor(isWhileBg ? Color.WHITE : Color.BLACK);
        }
    }
    protected void setBarWhile(boolean isWhile){
        // Sets the status bar to white or to bg_theme and passes the same flag to
        // setStatusBarLightMode, so a white bar is always paired with light mode.
        SystemBarUtil.setColorStatus(getActivity(), isWhile ? Color.WHITE : _getColor(R.color.bg_theme), true);
        SystemBarUtil.setStatusBarLightMode(getActivity(), isWhile);
    }



    /**
     * Empty hook; subclasses override it to show text.
     */
    public void showMessage(String msg) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // EventBus throws when a class declares no @Subscribe methods, so swallowing the
            // exception lets subclasses without subscribers still be created.
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("Deprecation")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible with a view calls onViewShow now, and visible without a view defers it through
        // loadFlag. A false hint calls onViewHide, even when no view exists yet.
        if (getUserVisibleHint()) {
            if (view != null) {
                onViewShow();
            } else {
                loadFlag = true;
            }
        } else {
            onViewHide();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays onHiddenChanged(false) for a shown fragment, so subclasses that react in
        // onHiddenChanged also see resumes.
        if (!hidden) {
            onHiddenChanged(false);
            hidden = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onHiddenChanged(true) sets hidden to true, so the next line puts it back to false;
        // otherwise the next onResume would skip its replay. Example: resume passes false, pause
        // passes true and then resets the field, and the following resume passes false again.
        if (!hidden) {
            onHiddenChanged(true);
            hidden = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroyView returns false in this class, so the cached view survives and the next
        // onCreateView reuses it; a subclass returns true to drop it here.
        if (destroyView()) {
            realDestroyView();
        }
    }

    /**
     * Hook deciding whether onDestroyView discards the cached view; this implementation returns
     * false.
     */
    protected boolean destroyView() {
        try {
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void realDestroyView() {
        // Marks the view as gone and detaches it from its parent before clearing the reference, so
        // the next onCreateView builds a fresh view.
        isDestroyView = true;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs even when onDestroyView kept the view, so the cached view is released once the
        // fragment itself is destroyed.
        realDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Hooks called from setUserVisibleHint and from the deferred path in onCreateView; empty here.
     */
    protected void onViewHide() {
    }

    protected void onViewShow() {
    }


    /**
     * Finishes the host activity, so the fragment must be attached.
     */
    protected void finish() {
        getActivity().finish();
    }




    public void showProdialog(String msg, boolean indeterminate, int color) {
        // The dialog is built once and reused, so later calls only change its label and its cancel
        // behaviour.
        if (loadingPopup == null) {
            // 创建自定义样式dialog
            loadingPopup = new Dialog(this.getContext(), R.style.dialogLoading);
            loadingPopup.setContentView(R.layout.view_loading_popup);
        }
        ((TextView) loadingPopup.findViewById(R.id.tvLabel)).setText(TextUtils.isEmpty(msg) ? "" : msg);
        // indeterminate controls both back-button cancel and outside-touch cancel; the shorter
        // overloads pass false, which makes the dialog modal.
        loadingPopup.setCancelable(indeterminate);
        loadingPopup.setCanceledOnTouchOutside(indeterminate);
        loadingPopup.show();

    }

    public void showProdialog(String msg, boolean indeterminate) {
        showProdialog(msg, indeterminate, 0);
    }

    public void showProdialog(String msg, int color) {
        showProdialog(msg, false, color);
    }

    /**
     * Goes through showProdialog(0), then showProdialog("加载中", 0), then showProdialog("加载中",
     * false, 0), giving the default label and a dialog that cannot be cancelled.
     */
    public void showProdialog() {
        showProdialog(0);
    }

    public void showProdialog(int color) {
        showProdialog("加载中", color);
    }

    public void showProdialog(String msg) {
        showProdialog(msg, false);
    }

    public void hideProdialog() {
        // Each dialog is dismissed only while the host activity exists and is not finishing.
        if (prodialog != null && getActivity() != null && !getActivity().isFinishing())
            prodialog.dismiss();
        if (loadingPopup != null && getActivity() != null && !getActivity().isFinishing())
            loadingPopup.dismiss();
    }

    public void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    /**
     * Builds an explicit intent for cls and copies extras only from a non-null bundle; the result
     * comes back to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<? extends Activity> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public int _getColor(int res) {
        return getResources().getColor(res);
    }

    /**
     * The cast hands the varargs array to getString as its format arguments.
     */
    public String _getString(int res, Object... format) {
        return getResources().getString(res, (Object[]) format);
    }

    protected void permission(int requestCode, String... permissions) {
        QSPermissionUtil.requestRationalePermission(getActivity(), requestCode, this, permissions);
    }
    @Override
    public void onPermissionSucceed(int requestCode, List<String> grantedPermissions) {
    }

    @Override
    public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean isNever) {
        // Only a permanently denied request (isNever) leads to the settings dialog; an ordinary
        // denial is ignored here.
        if (isNever)
            QSPermissionUtil.showSettingDialog(getActivity());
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
        // Looks the page up by its registered name and adds the slide animation, unlike the
        // class-based variant.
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

    public Fragment openPage(PageOption pageOption, String key, Object value) {
        // Order matters: Integer, String and Float are also Serializable and are caught first, and
        // a Parcelable that is also Serializable is stored as Parcelable. Example: 5 goes through
        // putInt, while 5L and 2.0 go through putSerializable. Any other object, including null,
        // becomes a JSON string from XRouter's SerializationService, so the receiving page must
        // parse it back.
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

    /**
     * Stores value as a String and sets addToBackStack explicitly.
     */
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
    /**
     * Leaves addToBackStack at PageOption's default.
     */
    public <T extends XPageFragment> Fragment openPage(Class<T> new_page_class, String k, String v) {
        return new PageOption(new_page_class)
                .putString(k, v)
                .open(this);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> new_page_class, String key, Object value, int requestCode) {
        // Sets the request code and then types the argument the same way as openPage(PageOption,
        // ...).
        return openPage(new PageOption(new_page_class).setRequestCode(requestCode), key, value);
    }


    public <T extends XPageFragment> Fragment openPageForResult(Class<T> new_page_class, String key, String value, int requestCode) {
        return new PageOption(new_page_class).setRequestCode(requestCode)
                .putString(key, value).open(this);
    }

    public <T extends XPageFragment> Fragment openNewPageForResult(Class<T> new_page_class, String key, String value, int requestCode) {
        // Sets setNewActivity(false), so the page is not opened in a new activity.
        return new PageOption(new_page_class).setNewActivity(false).setRequestCode(requestCode)
                .putString(key, value).open(this);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> new_page_class, int requestCode) {
        return new PageOption(new_page_class).setRequestCode(requestCode).open(this);
    }

    @Override
    protected void initListeners() {

    }
}
