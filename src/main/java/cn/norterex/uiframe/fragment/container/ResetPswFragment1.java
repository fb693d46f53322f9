/*
 * Screen that resets the login password with a verification code. initViews fills the phone field
 * from the logged-in user. The verify button sends a GET request and starts the button's countdown
 * when the request completes. The next button runs the field checks and POSTs the code and the new
 * password as JSON, then pops the screen on success. The view fields are assigned and cleared by
 * ResetPswFragment1_ViewBinding.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.Validator;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.button.CountDownButton;

import org.song.http.QSHttp;

@Page(name = "修改密码")
public class ResetPswFragment1 extends BaseFragment2 {

    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_code)
    EditText inputVerify;
    @BindView(R.id.input_psw)
    EditText inputPswNew;
    @BindView(R.id.input_psw_again)
    EditText inputPswNew2;
    @BindView(R.id.bt_verify)
    CountDownButton btVerify;

    /**
     * Set only when a user is logged in, otherwise it stays null.
     */
    UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_container_resetpsw_1;
    }

    @Override
    protected void initViews() {
        setTitle("设置登录密码");
        // With no login, the phone field stays empty.
        if (UserManager.isLogin()) {
            userInfo = UserManager.getUsers().getUserinfo();
            inputPhone.setText(userInfo.getPhone());
        }
    }

    @OnClick({R.id.bt_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_verify:
                if (validatePhone()) {
                    // The request sends no parameters. The countdown and the toast run only in
                    // onComplete, so while no response has arrived the button can still be pressed
                    // and does not count down.
                    QSHttp.get("/client/api/resetPasswordCode")
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(String response) {
                                    btVerify.startCountDown();
                                    ToastUtil.show("获取验证码成功");
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.step_next})
    public void stepNext(View view) {
        // The single & makes both validatePhone and validateVerify run, so the code field can show
        // its error at the same time as the other checks. The && checks after it stop at the first
        // failure. For example, with an empty new password the confirm field is never checked.
        if (validatePhone() & validateVerify() && validateNewPsw() && validateNewPsw2()) {
            // newPassword is read from the confirm field, which equals inputPswNew once
            // validateNewPsw2 has passed.
            QSHttp.postJSON("/client/api/resetPassword")
                    .param("code", inputVerify.getText().toString())
                    .param("newPassword", inputPswNew2.getText().toString())
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String response) {
                            ToastUtil.show("修改密码成功");
                            popToBack();
                        }
                    });
        }
    }

    /**
     * Checks for empty input first, then the Validator.isPassword rule. The first failing rule
     * puts its error on the field and returns false.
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
     * Compares the exact strings, so "abc123 " with a trailing space does not match "abc123".
     */
    private boolean validateNewPsw2() {
        if (inputPswNew2.getText().length() == 0) {
            inputPswNew2.setError("确认密码不能为空");
            return false;
        } else if (!inputPswNew2.getText().toString().equals(inputPswNew.getText().toString())) {
            inputPswNew2.setError("确认密码不一致");
            return false;
        }
        return true;
    }
    /**
     * Accepts any non-empty code of at most 6 characters, with no check on the characters. "12"
     * passes and "1234567" (7 characters) fails.
     */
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

    /**
     * Returns true without reading inputPhone, so neither button is ever blocked by the phone
     * field.
     */
    private boolean validatePhone() {
        return true;
    }
}
