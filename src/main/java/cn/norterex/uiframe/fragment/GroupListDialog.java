/*
 * Dialog offering two choices, create and add; each button reports to the registered
 * OnClickListener and then dismisses the dialog. setOnClickListener has to be called before a
 * button is tapped, since both handlers call the listener directly.
 */
package cn.norterex.uiframe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment;

public class GroupListDialog extends BaseDialogFragment  {

    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Set through setOnClickListener and read only in the two button handlers.
     */
    OnClickListener onClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCreate.setOnClickListener(view1 -> {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            onClickListener.OnCreate();
            dismiss();
        });
        tvAdd.setOnClickListener(view1 -> {
            onClickListener.OnAdd();
            dismiss();
        });

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gtoup_list;
    }

    @Override
    protected boolean isTouchHide() {
        return true;
    }

    /**
     * One callback per button: OnCreate for tv_create, OnAdd for tv_add.
     */
    public interface OnClickListener{
        void OnCreate();
        void OnAdd();
    }

}
