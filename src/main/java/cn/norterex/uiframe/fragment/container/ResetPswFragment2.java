/*
 * Screen that resets the secondary password with a verification code. It follows the flow of
 * ResetPswFragment1 but uses the secondary-password endpoints and a six-digit rule. initViews
 * limits both password fields to 6 characters and fills the phone field from the logged-in user.
 * The verify button requests a code and starts the countdown. The next button runs the checks and
 * POSTs the code and the new password, then pops the screen on success.
 */
package cn.norterex.uiframe.fragment.container;

import android.text.InputFilter;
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

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.button.CountDownButton;

import org.song.http.QSHttp;

@Page(name = "修改二级密码")
public class ResetPswFragment2 extends BaseFragment2 {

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

    UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        // The bar flag is set while the layout id is being supplied, so it happens before
        // initViews runs on this page.
        setBarWhile(false);
        return R.layout.fragment_container_resetpsw_2;
    }

    @Override
    protected void initViews() {
        setTitle("修改二级密码");
        // Because of the LengthFilter, typing stops at 6 characters. The \\d{6} check in
        // validateNewPsw can therefore fail only on a value that is too short or that has
        // non-digit characters: "12345" fails, and so does "12a456".
        inputPswNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        inputPswNew2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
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
                    // No parameters are sent. The countdown and the toast wait for KCallback's
                    // onComplete.
                    QSHttp.get("/client/api/resetSecondaryPasswordCode")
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
        // Because of the single &, validatePhone and validateVerify both run. After them,
        // validatePsw, validateNewPsw and validateNewPsw2 short-circuit in that order, so a bad
        // new password leaves the confirm field unchecked.
        if (validatePhone() & validateVerify() && validatePsw() && validateNewPsw() && validateNewPsw2()) {
            // newPassword comes from the confirm field, which matches inputPswNew once the checks
            // have passed.
            QSHttp.postJSON("/client/api/resetSecondaryPassword")
                    .param("code", inputVerify.getText().toString())
                    .param("newPassword", inputPswNew2.getText().toString())
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String response) {
                            ToastUtil.show("修改支付密码成功");
                            popToBack();
                        }
                    });
        }
    }

    /**
     * Returns true without reading any field, so it never stops the chain in stepNext.
     */
    private boolean validatePsw() {
        return true;
    }

    /**
     * An empty value gets its own error first. Any other value must be exactly six digits:
     * "123456" passes and "12345" fails.
     */
    private boolean validateNewPsw() {
        if (inputPswNew.getText().length() == 0) {
            inputPswNew.setError("支付密码不能为空");
            return false;
        } else if (!inputPswNew.getText().toString().matches("\\d{6}")) {
            inputPswNew.setError("支付密码为6位数字");
            return false;
        }
        return true;
    }

    /**
     * Compares the exact strings against inputPswNew, so it passes only on an identical six-digit
     * value.
     */
    private boolean validateNewPsw2() {
        if (inputPswNew2.getText().length() == 0) {
            inputPswNew2.setError("确认支付密码不能为空");
            return false;
        } else if (!inputPswNew2.getText().toString().equals(inputPswNew.getText().toString())) {
            inputPswNew2.setError("确认支付密码不一致");
            return false;
        }
        return true;
    }

    /**
     * Accepts any non-empty code of at most 6 characters. "1234567" fails and "ab" passes.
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
     * Returns true without reading inputPhone.
     */
    private boolean validatePhone() {
        return true;
    }
}
