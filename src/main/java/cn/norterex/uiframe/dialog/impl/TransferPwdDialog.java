/*
 * Bottom dialog that collects the secondary password for a coin transfer or payment. The
 * constructor supplies the amount and coin id, and an optional fee text can be set before the view
 * is built. initViews shows the amount rounded to that coin's precision, picks a caption from the
 * coin id and opens the keyboard. Once input finishes, the entered code goes to the
 * OnTransferPwdListener. showErrorMsg toggles the error line and resets the input, and typing
 * again hides the error.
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
import cn.norterex.uiframe.utlis.CoinHelper;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * 输入二次验证密码对话框
 */
public class TransferPwdDialog extends BaseDialogFragment2<Integer> {
    @BindView(R.id.tvHotNumber)
    TextView tvHotNumber;//1:币种数量
    @BindView(R.id.inputFrameView)
    InputFrameView inputFrameView;
    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.coinType)
    TextView coinType;
    @BindView(R.id.tv_transfer_charge)
    TextView tvTransferCharge;//手续费

    /**
     * hotNumber and coinId are fixed by the constructor. transferCharge is read only when the view
     * is built, so it must be set before the dialog is shown.
     */
    private BigDecimal hotNumber;
    private String coinId;
    private String transferCharge;

    OnTransferPwdListener onTransferPwdListener;


    public interface OnTransferPwdListener {
        void pwd(String pwd);
    }

    public TransferPwdDialog(BigDecimal hotNumber, String coinId) {
        this.hotNumber = hotNumber;
        this.coinId = coinId;
    }

    //设置手续费
    public void setTransferCharge(String charge) {
        transferCharge = charge;
    }

    @Override
    protected Object getLayout() {
        return R.layout.dialog_wallet_transfer_pwd;
    }

    @Override
    protected void initViews(Dialog dialog) {
        Objects.requireNonNull( dialog.getWindow() ).setWindowAnimations(R.style.animate_dialog);
        dialog.getWindow().setGravity( Gravity.BOTTOM);

        // The value is rounded half up to the coin's precision; with a precision of 2, 1.235 shows
        // as 1.24. toPlainString keeps large or small amounts out of exponent form.
        tvHotNumber.setText(hotNumber.setScale(CoinHelper.getCoinPrecision(coinId), BigDecimal.ROUND_HALF_UP).toPlainString());
        // For any other coin id, coinType keeps its layout text and the fee line keeps its layout
        // visibility.
        if ("乐钻".equals(coinId)) {
            coinType.setText(String.format("置换%s", coinId));
        } else if ("支付".equals(coinId)) {
            coinType.setText("支付乐钻");
            tvTransferCharge.setVisibility( View.VISIBLE);
            tvTransferCharge.setText(transferCharge);
        }
        tvErrorMsg.setVisibility(View.GONE);
        inputFrameView.showInputMethod();
        inputFrameView.setOnNumberInputListener(new InputFrameView.OnInputListener() {
            @Override
            public void onInputFinish() {
                // With no listener set, finishing the input does nothing.
                if (null == onTransferPwdListener) return;
                String pwd = inputFrameView.getInputCode();
                // The toast does not return, so an empty code is still passed on to the listener.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("密码不能为空");
                }
                getSecondaryPasswordIsTrue(pwd);
            }

            @Override
            public void onInputIng() {
                // Once the user types again, any shown error line is hidden.
                if (inputFrameView.getInputCode().length() > 0) {
                    showErrorMsg(false);
                }
            }
        });
    }

    /**
     * Calls the listener without a null check, so it requires a listener to be set.
     */
    public void getSecondaryPasswordIsTrue(String pwd) {
        onTransferPwdListener.pwd(pwd);
    }


    @OnClick({R.id.ivClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                break;
        }
        dismiss();
    }

    /**
     * 显示错误信息
     */
    public void showErrorMsg(boolean isShow) {
        // Showing the error also clears the entered code and puts the input into its error state
        // so the user can retry; hiding it leaves the input untouched.
        tvErrorMsg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            inputFrameView.setText("");
            inputFrameView.setError();
        }
    }




    public void setOnTransferPwdListener(OnTransferPwdListener listener) {
        this.onTransferPwdListener = listener;

    }
}
