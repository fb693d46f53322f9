/*
 * Bottom dialog for entering a transaction password in an InputFrameView, with the keyboard opened
 * at once. When the frame reports that input is finished, the typed code goes to the
 * OnTransferPwdListener. The caller checks it and can call showErrorMsg(true), and typing again
 * hides that error line. The close icon only dismisses, and the view fields are filled by
 * GetTaskPwdDialog_ViewBinding.
 */
package cn.norterex.uiframe.dialog.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment2;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.ui.login.InputFrameView;

import java.util.Objects;

/**
 * 输入交易密码
 */
public class GetTaskPwdDialog extends BaseDialogFragment2<Integer> {



    @Override
    protected Object getLayout() {
        return R.layout.dialog_wallet_exchange_pwd;
    }

    @Override
    protected void initViews(Dialog dialog) {

        Objects.requireNonNull(dialog.getWindow()).setWindowAnimations(R.style.animate_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        inputFrameView.showInputMethod();
        inputFrameView.setOnNumberInputListener(new InputFrameView.OnInputListener() {

            @Override
            public void onInputFinish() {
                // Without a listener the finished input is dropped, so set the listener before the
                // user finishes typing.
                if (onTransferPwdListener != null) {
                    String pwd = inputFrameView.getInputCode();
                    // An empty code raises a toast but is still passed on to the listener.
                    if (TextUtils.isEmpty(pwd))
                        ToastUtil.show("密码不能为空");
                    getSecondaryPasswordIsTrue(pwd);
                }
            }

            @Override
            public void onInputIng() {
                // Once at least one digit is in the frame, any earlier error message is hidden.
                if( inputFrameView.getInputCode().length()>0) {
                    showErrorMsg(false);
                }

            }

        });

    }

    /**
     * Calls the listener with no null check; the caller in onInputFinish checks first, so any
     * other caller must make sure it is set.
     */
    public void getSecondaryPasswordIsTrue(String pwd) {
        onTransferPwdListener.pwd(pwd);
    }

    OnTransferPwdListener onTransferPwdListener;

    public interface OnTransferPwdListener {
        void pwd(String pwd);
    }

    @BindView(R.id.inputFrameView)
    InputFrameView inputFrameView;
    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;


    /**
     * GONE rather than INVISIBLE, so the hidden error line takes no space in the layout.
     */
    public void showErrorMsg(boolean isShow){
        tvErrorMsg.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.ivClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    public void setOnTransferPwdListener(OnTransferPwdListener onTransferPwdListener) {
        this.onTransferPwdListener = onTransferPwdListener;
    }

}
