/*
 * Screen that sets a secondary password for the first time. initViews limits both password fields
 * to 6 characters and fills the phone field from the logged-in user. The back icon pops the
 * screen. The next button checks that the new password is six digits and matches its confirmation,
 * POSTs both values as JSON and pops the screen on success. No code is requested or sent from this
 * screen.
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

@Page(name = "设置二级密码")
public class ResetPswFragment3 extends BaseFragment2 {

    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_code)
    EditText inputVerify;
    @BindView(R.id.input_psw)
    EditText inputPswNew;
    @BindView(R.id.input_psw_again)
    EditText inputPswNew2;
    @BindView(R.id.bt_verify)
    com.xuexiang.xui.widget.button.CountDownButton btVerify;

    UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_container_resetpsw_3;
    }

    @Override
    protected void initViews() {
        setTitle("设置二级密码");
        inputPswNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        inputPswNew2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        if (UserManager.isLogin()) {
            userInfo = UserManager.getUsers().getUserinfo();
            inputPhone.setText(userInfo.getPhone());
        }
    }

    /**
     * Bound to the ivBack view, and it leaves the screen with no checks.
     */
    @OnClick({R.id.ivBack})
    public void onClick() {
        popToBack();
    }

    /**
     * Same rule as in the reset screens: the code must be non-empty and at most 6 characters long.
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

    @OnClick({R.id.step_next})
    public void stepNext(View view) {
        // Only the two password checks decide whether the request is sent. For example, "123456"
        // typed in both fields passes, and the request then carries password and newPassword both
        // as "123456".
        if (validateNewPsw() && validateNewPsw2()) {
            QSHttp.postJSON("/client/api/setSecondaryPassword")
                    .param("password", inputPswNew.getText().toString())
                    .param("newPassword", inputPswNew2.getText().toString())
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String response) {
                            ToastUtil.show("设置二级密码成功");
                            popToBack();
                        }
                    });
        }
    }

    /**
     * Rejects empty input first. Because LengthFilter caps the field at 6, \\d{6} then fails only
     * on fewer than six characters or on non-digits, as in "12a4".
     */
    private boolean validateNewPsw() {
        if (inputPswNew.getText().length() == 0) {
            inputPswNew.setError("二级密码不能为空");
            return false;
        } else if (!inputPswNew.getText().toString().matches("\\d{6}")) {
            inputPswNew.setError("二级密码为6位数字");
            return false;
        }
        return true;
    }

    /**
     * Passes only when the confirmation exactly equals inputPswNew, so both fields send the same
     * value.
     */
    private boolean validateNewPsw2() {
        if (inputPswNew2.getText().length() == 0) {
            inputPswNew2.setError("确认二级密码不能为空");
            return false;
        } else if (!inputPswNew2.getText().toString().equals(inputPswNew.getText().toString())) {
            inputPswNew2.setError("确认二级密码不一致");
            return false;
        }
        return true;
    }
}
