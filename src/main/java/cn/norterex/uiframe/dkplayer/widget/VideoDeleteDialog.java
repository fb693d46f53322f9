/*
 * Confirmation dialog with delete and cancel options. Delete only forwards the tap to the listener
 * set through setOnClickListener and leaves closing to that listener, while cancel dismisses the
 * dialog itself. The listener must be set before delete is tapped, because the click calls it
 * directly.
 */
package cn.norterex.uiframe.dkplayer.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment;

public class VideoDeleteDialog extends BaseDialogFragment {
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private OnClickListener onClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This affects the host activity's window, so it needs the fragment attached, and nothing
        // here resets it when the dialog closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is read when the click happens, so a listener set after the view is created
        // still takes effect.
        tvDelete.setOnClickListener(v -> onClickListener.OnDelete());
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_delete;
    }

    @Override
    protected boolean isTouchHide() {
        return true;
    }


    public interface OnClickListener {
        void OnDelete();
    }
}
