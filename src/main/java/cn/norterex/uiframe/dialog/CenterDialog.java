/*
 * Base dialog fragment that inflates a subclass layout into a title-less dialog, centred, full
 * width, wrap-content height, with a transparent window background. getCancelable controls
 * cancellation for both the dialog and the fragment.
 */
package cn.norterex.uiframe.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import cn.ai.xuan.R;

public abstract class CenterDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        dialog.setContentView(view);
        initViews(view);

        dialog.setCancelable(getCancelable());
        dialog.setCanceledOnTouchOutside(getCancelable());

        // The fragment's flag is set as well, because DialogFragment pushes its own cancelable
        // value onto the dialog when it starts.
        this.setCancelable(getCancelable());
        if (!getCancelable()) {
            // When not cancelable, back key events are consumed so the dialog stays open.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        // Attributes are changed after setContentView, so the window settings here are the ones
        // that apply.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);


        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected boolean getCancelable() {
        return true;
    }
}
