/*
 * Bottom dialog asking for the secondary password before a phone number is shown. It reuses the
 * transaction-password layout and replaces its title. The InputFrameView's finish event hands the
 * typed code to OnTransferPwdListener, and the caller decides whether to call showErrorMsg(true);
 * typing again hides that line. The bound view fields are filled by
 * GetTruePhonePwdDialog_ViewBinding.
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
 * 输入二级密码查看手机号
 */
public class GetTruePhonePwdDialog extends BaseDialogFragment2<Integer> {
    @BindView(R.id.inputFrameView)
    InputFrameView inputFrameView;
    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected Object getLayout() {
        return R.layout.dialog_wallet_exchange_pwd;
    }

    @Override
    protected void initViews(Dialog dialog) {

        Objects.requireNonNull(dialog.getWindow()).setWindowAnimations(R.style.animate_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The shared layout's title text is replaced here, so tvTitle must already be bound.
        tvTitle.setText("请输入二级密码查看手机号");
        inputFrameView.showInputMethod();
        inputFrameView.setOnNumberInputListener(new InputFrameView.OnInputListener() {

            @Override
            public void onInputFinish() {
                // Without a listener the finished input is dropped.
                if (onTransferPwdListener != null) {
                    String pwd = inputFrameView.getInputCode();
                    // An empty code only raises a toast; it is still forwarded to the listener.
                    if (TextUtils.isEmpty(pwd))
                        ToastUtil.show("密码不能为空");
                    getSecondaryPasswordIsTrue(pwd);
                }
            }

            @Override
            public void onInputIng() {
                // Hides a shown error as soon as the user starts a new entry.
                if( inputFrameView.getInputCode().length()>0) {
                    showErrorMsg(false);
                }

            }

        });

    }

    /**
     * No null check here; callers other than onInputFinish must make sure the listener is set.
     */
    public void getSecondaryPasswordIsTrue(String pwd) {
        onTransferPwdListener.pwd(pwd);
    }

    OnTransferPwdListener onTransferPwdListener;

    public interface OnTransferPwdListener {
        void pwd(String pwd);
    }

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
