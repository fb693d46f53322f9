/*
 * Lets a user sign up with a phone number. One button asks the server for a verification code for
 * that number and starts the button's countdown. The other button checks every field and posts the
 * phone, code and password as JSON. ButterKnife fills the view fields and routes both clicks to
 * onClick, so the fields must be bound before any handler or validator runs. Each validate method
 * reads one field; when its check fails it sets an error text on that field and returns false. A
 * successful registration shows a toast and pops back to the previous page.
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
import cn.norterex.uiframe.utlis.Validator;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.button.CountDownButton;

import org.song.http.QSHttp;

@Page
public class RegisterFragment extends ObteZaBaseFragment {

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

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("注册账号");
        setPageThemeBg();
    }

    @OnClick({R.id.bt_reset_psw, R.id.bt_verify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verify:
                if (validatePhone()) {
                    // The phone number is appended as a path segment of the code endpoint. The
                    // countdown and toast are placed in onComplete, so they follow the response
                    // rather than the click.
                    QSHttp.get("/client/api/AppRegisterCodePhone/").path(inputPhone.getText().toString())
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(String s) {
                                    btVerify.startCountDown();
                                    ToastUtil.show("获取验证码成功");
                                }
                            });

                }
                break;
            case R.id.bt_reset_psw:
                // && stops at the first failing check, so only that field shows an error. The
                // order is phone, code, new password, then the confirmation.
                if (validatePhone() && validateVerify() && validateNewPsw() && validateNewPsw2()) {
                    submitRegister();
                }
                break;
        }
    }

    private void submitRegister() {
        QSHttp.postJSON("/client/api/phone_register")
                .param(new JSONObject()
                        .fluentPut("phone", inputPhone.getText().toString())
                        .fluentPut("code", inputVerify.getText().toString())
                        .fluentPut("password", inputPswNew.getText().toString())
                        .fluentPut("verifyPassword", inputPswNew.getText().toString())
                )
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        ToastUtil.show("注册成功");
                        popToBack();
                    }
                });
    }


    /**
     * Empty input gets its own error before the format check by Validator.isPassword runs.
     */
    private boolean validateNewPsw() {
        if (inputPswNew.getText().length() == 0) {
            inputPswNew.setError("新密码不能为空");
            return false;
        } else if (!Validator.isPassword(inputPswNew.getText().toString())) {
            inputPswNew.setError("密码格式错误");
            return false;
        }
        return true;
    }

    /**
     * Compares the two password fields as exact strings and does not check for emptiness. In the
     * registration chain, validateNewPsw has already done that.
     */
    private boolean validateNewPsw2() {
        if (!inputPswNew.getText().toString().equals(inputPswNew2.getText().toString())) {
            inputPswNew2.setError("确认密码不一致");
            return false;
        }
        return true;
    }

    private boolean validateVerify() {
        if (inputVerify.getText().length() == 0) {
            inputVerify.setError("验证码不能为空");
            return false;
        }
        // Codes longer than 6 characters are rejected; shorter non-empty ones pass.
        if (inputVerify.length() > 6) {
            inputVerify.setError("验证码格式错误");
            return false;
        }
        return true;
    }

    private boolean validatePhone() {
        if (inputPhone.getText().length() == 0) {
            inputPhone.setError("手机号不能为空");
            return false;
        }
        if (!Validator.isMobile(inputPhone.getText().toString())) {
            inputPhone.setError("手机号格式错误");
            return false;
        }
        return true;
    }
}
