/*
 * Shows the balance of the coin named by the "coinId" argument and sends an amount of it to a
 * phone number. initViews reads the argument, titles the page from it and fetches the balance.
 * submit checks the phone and a positive amount, then opens TransferPwdDialog, whose password
 * callback posts the transfer. On success the dialog closes, SpaRefresh is posted on the default
 * EventBus and the page pops back. On failure the dialog stays open with its error state shown.
 */
package cn.norterex.uiframe.fragment.lyd_wallet;

import android.widget.EditText;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.impl.TransferPwdDialog;
import cn.norterex.uiframe.eventbus.SpaRefresh;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.WalletBalanceBean;
import cn.norterex.uiframe.utlis.CoinHelper;
import cn.norterex.uiframe.utlis.Validator;
import cn.obteza.base.ObteZaBaseFragment;

import com.xuexiang.xpage.annotation.Page;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * Gives an amount of the "coinId" coin to another user, named by phone, after the secondary
 * password.
 */
@Page(name = "转赠")
public class WalletTransferFragment extends ObteZaBaseFragment {
    TextView tvBalance;
    EditText etPhone;
    EditText etNumber;
    String coinId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_transfer;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvBalance = findViewById(R.id.tv_balance);
        etPhone = findViewById(R.id.et_phone);
        etNumber = findViewById(R.id.et_number);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        // coinId has to be read here, before the title, the balance url and the transfer url,
        // because all three are built from it.
        coinId = getArguments().getString("coinId");
        titleBar.setTitle("转赠" + coinId);
        QSHttp.get("/wallet/api/" + coinId + "/balance").buildAndExecute(new KCallback<WalletBalanceBean>() {
            @Override
            public void onComplete(WalletBalanceBean data) {
                // The precision looked up for coinId decides how many decimals the balance text
                // gets.
                tvBalance.setText(String.format("可用%s", data.getShowAllBalance(CoinHelper.getCoinPrecision(coinId))));
            }
        });
    }

    private void submit() {
        String phone = etPhone.getText().toString();
        BigDecimal number;
        // Any text that BigDecimal can't parse, the empty field included, falls back to zero, so
        // the amount check below rejects it.
        try {
            number = new BigDecimal(etNumber.getText().toString());
        } catch (NumberFormatException e) {
            number = BigDecimal.ZERO;
        }
        // The phone is checked first, so a bad phone and a bad amount together flag only the phone
        // field.
        if (!Validator.isMobile(phone)) {
            etPhone.setError("手机号格式错误");
            return;
        }
        // signum rules out both zero and negatives: "0.00" and "-5" stop here, while "0.5" passes.
        if (number.signum() <= 0) {
            etNumber.setError("请输入转赠数量");
            return;
        }
        TransferPwdDialog dialog = new TransferPwdDialog(number, coinId);
        // number is reassigned in the catch above, so the lambda can't capture it; this
        // effectively final copy is used instead.
        BigDecimal num = number;
        // Nothing is sent until the dialog hands back a password, and the request carries the
        // phone and amount that were checked above.
        dialog.setOnTransferPwdListener(pwd -> QSHttp.postJSON("/wallet/api/" + coinId + "/transfer")
                .param("phone", phone)
                .param("num", num)
                .param("password", pwd)
                .buildAndExecute(new KCallback<Object>() {
                    @Override
                    public void onComplete(Object data) {
                        dialog.dismiss();
                        ToastUtil.show("转赠成功");
                        // Lets other listeners refresh once a transfer has succeeded.
                        EventBus.getDefault().post(new SpaRefresh());
                        popToBack();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        // After the base callback's handling, the dialog is left open and only
                        // marked as failed.
                        dialog.showErrorMsg(true);
                    }
                }));
        dialog.show(getActivity());
    }
}
