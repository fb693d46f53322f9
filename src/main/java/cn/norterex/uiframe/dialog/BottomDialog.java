/*
 * Takes CenterDialog's dialog, moves its window to the bottom edge and gives it the animate_dialog
 * window animations.
 */
package cn.norterex.uiframe.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import cn.ai.xuan.R;

/**
 * CenterDialog anchored at the bottom of the screen, sliding in.
 */
public abstract class BottomDialog extends CenterDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animate_dialog);
        return dialog;
    }
}
