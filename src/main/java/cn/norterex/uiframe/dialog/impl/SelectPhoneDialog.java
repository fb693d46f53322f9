/*
 * Bottom-anchored chooser between uploading and shooting. A click on upload reports 1 and a click
 * on shoot reports 2 through the base class's onDialogListener, and every click, close included,
 * then dismisses the dialog.
 */
package cn.norterex.uiframe.dialog.impl;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment2;

/**
 * 选择拍摄或上传
 */
public class SelectPhoneDialog extends BaseDialogFragment2<Integer> {

    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.tvShoot)
    TextView tvShoot;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    @Override
    protected Object getLayout() {
        return R.layout.pop_select;
    }

    @Override
    protected void initViews(Dialog dialog) {
        // The slide animation and bottom gravity make the dialog behave like a bottom sheet, and
        // an outside touch cancels it.
        dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.tvUpload, R.id.tvShoot, R.id.ivClose})
    public void onClick(View view) {
        // The close icon matches no case, so it skips the event and only dismisses.
        switch (view.getId()){
            case R.id.tvUpload:
                onDialogListener.onEvent(1);
                break;
            case R.id.tvShoot:
                onDialogListener.onEvent(2);
                break;
        }
        dismiss();
    }
}
