/*
 * Action dialog with four rows: up/down toggle, save, delete and share. Each row forwards a tap to
 * one OnClickListener method and does not close the dialog. The dialog stores the up state:
 * setIsUp sets it, onViewCreated labels the toggle from it, and a toggle tap reports the stored
 * value. The caller decides the new state and pushes it back with setIsUp and refreshUp.
 */
package cn.norterex.uiframe.dkplayer.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment;

public class VideoEditDialog extends BaseDialogFragment {
    @BindView(R.id.ll_video_updown)
    LinearLayout llVideoUpdown;
    @BindView(R.id.ll_video_save)
    LinearLayout llVideoSave;
    @BindView(R.id.ll_video_delete)
    LinearLayout llVideoDelete;
    @BindView(R.id.ll_video_share)
    LinearLayout llVideoShare;
    @BindView(R.id.iv_updown)
    ImageView ivUpdown;
    @BindView(R.id.tv_updown)
    TextView tvUpdown;
    private OnClickListener onClickListener;

    private boolean isUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The tag is the class name, so every instance of this dialog returns the same tag.
     */
    @Override
    public String getFmTag() {
        return this.getClass().getName();
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    /**
     * Changes the label only; the caller sets isUp through setIsUp first, so the next toggle tap
     * reports the new state.
     */
    public void refreshUp(boolean isUp) {
        // This writes to the bound TextView, so it works only between view binding and unbinding.
        // It uses the same label choice as onViewCreated.
        tvUpdown.setText(isUp ? "取消置顶" : "置顶");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label is taken from isUp once, when the view is created. Later changes need
        // refreshUp.
        tvUpdown.setText(isUp ? "取消置顶" : "置顶");
        llVideoUpdown.setOnClickListener(v -> {
            // Reports the state before the tap, for example false while not up. The dialog never
            // flips isUp itself, so without setIsUp every tap repeats the old value.
            onClickListener.OnUpdown(isUp);
        });
        llVideoSave.setOnClickListener(v -> onClickListener.OnSave());
        llVideoDelete.setOnClickListener(v -> onClickListener.OnDelete());
        llVideoShare.setOnClickListener(v -> onClickListener.OnShare());
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_edit;
    }

    @Override
    protected boolean isTouchHide() {
        return true;
    }


    public interface OnClickListener {
        void OnUpdown(boolean isUp);

        void OnSave();

        void OnDelete();

        void OnShare();
    }
}
