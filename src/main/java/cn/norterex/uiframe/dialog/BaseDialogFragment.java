/*
 * Dialog base for subclasses that supply a layout and an outside-touch rule. The view is inflated
 * and ButterKnife-bound in onCreateView, and unbound in onDestroyView. onStart restyles the window
 * each time it runs.
 */
package cn.norterex.uiframe.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog showing the layout of getLayoutId(), full width on a transparent window, with its
 * ButterKnife views bound. isTouchHide() tells whether a touch outside closes it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are cleared
     * between view lifecycles.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract boolean isTouchHide();

    /**
     * Defaults to the runtime class's simple name, for use as the FragmentManager tag.
     */
    public String getFmTag() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog. In that case only the
        // layout is inflated.
        if (dialog != null) {
            // Must run before the dialog gets its content, which happens after onCreateView
            // returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(isTouchHide());
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window is in place by then. Width is forced to full
        // and height to wrap.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
