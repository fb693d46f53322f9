/*
 * Lets a user reset a forgotten password with a phone number, an SMS-style verification code and a
 * new password entered twice. Clicks from the two buttons arrive at onViewClicked. The verify
 * button sends the phone number, then starts the button's countdown when the request completes.
 * The reset button runs the validators in order and posts a ResetPwdQuery built from all four
 * inputs, then leaves the page on completion. The validators share the bound EditText fields and
 * mark the first failing field with setError.
 */
package cn.norterex.uiframe.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.usercenter.api.model.query.ResetPwdQuery;
import cn.norterex.uiframe.utlis.Validator;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.button.CountDownButton;

import org.song.http.QSHttp;

/**
 * The XPage framework registers this fragment as a navigable page.
 */
@Page
public class ForgetPswFragment extends ObteZaBaseFragment {

    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_verify)
    EditText inputVerify;
    @BindView(R.id.bt_verify)
    CountDownButton btVerify;
    @BindView(R.id.input_psw_new)
    EditText inputPswNew;
    @BindView(R.id.input_psw_new_again)
    EditText inputPswNew2;


    /**
     * Sets the bar option before handing back the layout, so that side effect runs each time the
     * base class asks for the layout id.
     */
    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_forget_psw;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("找回密码");
        setPageThemeBg();
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({ R.id.bt_reset_psw, R.id.bt_verify })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_reset_psw:
                // The && chain stops at the first failure, so only that field gets an error and
                // later fields keep their old state. Phone comes first because the reset request
                // needs it.
                if (validatePhone() && validateVerify() && validateNewPsw() && validateNewPsw2()) {
                    resetPsw();
                }
                break;
            case R.id.bt_verify:
                if (validatePhone()) {
                    // The phone text is passed through path() and no body is sent; the countdown
                    // and toast wait for onComplete, so the button does not lock while the request
                    // is pending.
                    QSHttp.get("/member/api/forgetPasswordPhone")
                            .path(inputPhone.getText()
                                    .toString())
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(String s) {
                                    btVerify.startCountDown();
                                    ToastUtil.show("获取验证码成功");
                                }
                            });
                }
                break;
        }
    }

    private void resetPsw() {
        // Argument order is phone, new password, confirmation, code, and must match the
        // ResetPwdQuery constructor.
        ResetPwdQuery query = new ResetPwdQuery(inputPhone.getText()
                .toString(), inputPswNew.getText()
                .toString(), inputPswNew2.getText()
                .toString(), inputVerify.getText()
                .toString());
        QSHttp.postJSON("/member/api/forgetPassword")
                .param(query)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        ToastUtil.show("重置密码成功");
                        // Returns to the previous page only from onComplete, so the user stays on
                        // the form while the request is pending.
                        popToBack();
                    }
                });
    }

    /**
     * An empty field fails before Validator.isPassword is reached, so the two cases show different
     * errors.
     */
    private boolean validateNewPsw() {
        if (inputPswNew.getText().length() == 0) {
            inputPswNew.setError("新密码不能为空");
            return false;
        } else if (!Validator.isPassword(inputPswNew.getText()
                .toString())) {
            inputPswNew.setError("密码格式错误");
            return false;
        }
        return true;
    }

    /**
     * Only checks equality. An empty confirmation can only pass when the new password is also
     * empty, and validateNewPsw already rejects that earlier in the chain.
     */
    private boolean validateNewPsw2() {
        if (!inputPswNew.getText()
                .toString()
                .equals(inputPswNew2.getText()
                        .toString())) {
            inputPswNew2.setError("确认密码不一致");
            return false;
        }
        return true;
    }

    private boolean validateVerify() {
        if (inputVerify.getText().length() == 0) {
            inputVerify.setError("验证码不能为空");
            return false;
        } else if (inputVerify.length() > 6) {
            inputVerify.setError("验证码格式错误");
            return false;
        }
        return true;
    }

    private boolean validatePhone() {
        if (inputPhone.getText().length() == 0) {
            inputPhone.setError("手机号不能为空");
            return false;
        } else if (!Validator.isMobile(inputPhone.getText()
                .toString())) {
            inputPhone.setError("手机号格式错误");
            return false;
        }

        return true;
    }

}
