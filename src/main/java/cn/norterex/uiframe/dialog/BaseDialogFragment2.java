/*
 * Base dialog fragment that builds its own Dialog from a layout resource or View supplied by a
 * subclass. It sizes and places the window from the root view's FrameLayout parameters, then binds
 * views and runs the initData, initViews and initEvent hooks in that order. showWithBottom stores
 * a bottom padding under "PADDING" in the arguments, and onCreateDialog applies it so the content
 * ends at an anchor view's bottom edge. The fragment registers with the default EventBus in
 * onCreate and unregisters in onDestroy. It also has helpers that start activities and open XPage
 * pages through the hosting activity.
 */
package cn.norterex.uiframe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cn.norterex.uiframe.utlis.PixelUtil;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.core.PageOption;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment2<O> extends DialogFragment {


    protected Dialog dialog;
    private DialogInterface.OnDismissListener onDismissListener;
    protected OnDialogListener<O> onDialogListener;

    /**
     * Creates the fragment by reflection through its no-argument constructor and attaches the
     * bundle; if instantiation or access fails, the stack trace is printed and null is returned.
     */
    public static <T extends BaseDialogFragment> T newInstance(Class<T> _class, Bundle bundle) {
        T target = null;
        try {
            target = _class.newInstance();
            target.setArguments(bundle);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return target;
    }

    public void startActivity(Class<? extends Activity> _class) {
        startActivity(_class, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<? extends Activity> _class, Bundle bundle) {
        Intent intent = new Intent(getContext(), _class);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Single-instance show: a second call is skipped while a fragment tagged with this class's
     * simple name is still in the manager.
     */
    public BaseDialogFragment2 show(final FragmentActivity activity) {
        return show(activity, true);
    }

    /**
     * Set in onCreateDialog, so it is null until the dialog has been created once.
     */
    protected View rootView;

    public BaseDialogFragment2 showWithBottom(final FragmentActivity activity, View bottom) {
        // The status-bar height is subtracted only when the activity window has a translucent
        // status bar. Example: screen height 2000, anchor bottom 1500, not translucent gives
        // padding 500; translucent with a 60 px status bar gives 2000 - 1440 = 560.
        boolean isFullWindow = 0 != (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The padding always goes into the arguments, so every onCreateDialog applies it. When
        // rootView exists it is also set directly.
        {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                setArguments(bundle);
            }
            // Left, top and right are -1, which onCreateDialog reads as keep the current padding
            // on that side.
            bundle.putIntArray("PADDING", new int[]{-1, -1, -1, PixelUtil.height() - (bottom.getBottom() - (!isFullWindow ? 0 : SystemBarUtil.getStatusBarHeight(activity)))});
        }
        if (rootView != null)
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), PixelUtil.height() - (bottom.getBottom() - (!isFullWindow ? 0 : SystemBarUtil.getStatusBarHeight(activity))));
        return show(activity, true);
    }

    /**
     * With onlysingle false the dialog is always shown, even if a copy already exists; this
     * fragment is returned in every case so calls can be chained.
     */
    public BaseDialogFragment2 show(final FragmentActivity activity, boolean onlysingle) {
        if (!onlysingle || activity.getSupportFragmentManager().findFragmentByTag(this.getClass().getSimpleName()) == null)
            super.show(activity.getSupportFragmentManager(), this.getClass().getSimpleName());
        return this;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration errors are swallowed, for example when the subclass declares no
            // @Subscribe methods and EventBus throws.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

    }


    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog theme comes from getThemeId, so a subclass changes the style by overriding
        // it.
        dialog = new Dialog(getActivity(), getThemeId());
        Object layout = getLayout();
        if (layout instanceof Integer)
            rootView = LayoutInflater.from(getActivity()).inflate((int) layout, new FrameLayout(getActivity()), false);
        else if (layout instanceof View) {
            rootView = (View) layout;
        } else
            throw new IllegalStateException("getLayout()返回类型不对");
        if (getArguments() != null) {
            int[] arr = getArguments().getIntArray("PADDING");
            if (arr != null) {
                int left = arr[0];
                int top = arr[1];
                int right = arr[2];
                int bottom = arr[3];

                // A negative entry keeps the view's existing padding on that side, so only the
                // sides that were set change.
                rootView.setPadding(left < 0 ? rootView.getPaddingLeft() : left, top < 0 ? rootView.getPaddingTop() : top, right < 0 ? rootView.getPaddingRight() : right, bottom < 0 ? rootView.getPaddingBottom() : bottom);
            }
        }

        // Size and gravity are read before setContentView, because the window then gives the view
        // new full-size layout parameters.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        int gravity = layoutParams.gravity;
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//background是dialog的contentview以外的,就是dialog周边的.

            // Copying the root view's size into the window attributes makes a wrap_content layout
            // produce a wrap_content dialog.
            dialog.getWindow().getAttributes().width = width;
            dialog.getWindow().getAttributes().height = height;
            // -1 is FrameLayout's unspecified gravity; in that case the window keeps the gravity
            // from its theme.
            if (gravity != -1)
                dialog.getWindow().setGravity(gravity);
        }


        // Binding runs before the hooks so that bound fields can be used inside initData,
        // initViews and initEvent.
        ButterKnife.bind(this, rootView);
        initData(savedInstanceState);
        initViews(dialog);
        initEvent();
        return dialog;
    }

    /**
     * Needs the dialog field, so call it from initViews or later. The back key is consumed on
     * ACTION_DOWN either way; it dismisses only when cancancel is true, and the same flag controls
     * cancel on outside touch.
     */
    protected void disableBackPress(boolean cancancel) {
        dialog.setCanceledOnTouchOutside(cancancel);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (cancancel)
                        BaseDialogFragment2.this.dismiss();
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
    }

    /**
     * Must return either an Integer layout resource id or a View; any other type makes
     * onCreateDialog throw.
     */
    protected abstract Object getLayout();

    protected int getThemeId() {
        return android.R.style.Theme_Holo_Light_Dialog_NoActionBar;
    }

    protected void initData(Bundle savedInstanceState) {

    }

    protected abstract void initViews(Dialog dialog);

    protected void initEvent() {

    }

    /**
     * The registered listener is called after the superclass has handled the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public BaseDialogFragment2 setOnDialogListener(OnDialogListener<O> onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    /**
     * Typed callback that subclasses can fire through onDialogListener to report events of type O.
     */
    public interface OnDialogListener<O> {
        void onEvent(O event);
    }


    /**
     * Below KitKat, the fullscreen flag hides the status bar; from KitKat on, translucent status
     * and navigation bars let the content draw beneath them.
     */
    protected void fullWindow(Dialog dialog) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Window window = dialog.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置透明状态栏,这样才能让 ContentView 向上
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Opens the page class in a new activity; the host activity is cast to XPageActivity.
     */
    protected void open(Class c) {
        new PageOption(c).setNewActivity(true).open((XPageActivity) getActivity());
    }

    /**
     * For a new-activity bean, the request goes to the host XPageActivity and null is returned.
     * Otherwise the page opens in the activity's fragment manager and the new fragment is
     * returned.
     */
    public Fragment openPage(CoreSwitchBean coreSwitchBean) {
        boolean isAddToBackStack = coreSwitchBean.isAddToBackStack();
        boolean newActivity = coreSwitchBean.isNewActivity();
        Bundle bundle = coreSwitchBean.getBundle();
        String name = coreSwitchBean.getPageName();
        int[] anim = coreSwitchBean.getAnim();
        if (newActivity) {
            XPageActivity mActivity = (XPageActivity) getActivity();
            mActivity.startActivity(coreSwitchBean);
        } else {
            return CorePageManager.getInstance().openPageWithNewFragmentManager(requireActivity().getSupportFragmentManager(), name, bundle, anim, isAddToBackStack);
        }
        return null;
    }
}
