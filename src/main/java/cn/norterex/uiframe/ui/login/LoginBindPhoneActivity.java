/*
 * Attaches a phone number to a WeChat or Alipay login. The verify button checks the number and
 * asks the server for an SMS code. Submit checks the number again, then sends the intent's type
 * and code with the phone and the entered code. On success the returned User goes back as
 * RESULT_OK data under ObteZaBaseFragment.key_data and the screen closes.
 */
package cn.norterex.uiframe.ui.login;

import android.content.Intent;
import android.widget.EditText;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.User;
import cn.norterex.uiframe.utlis.Validator;
import cn.obteza.base.ObteZaBaseFragment;

import com.xuexiang.xui.widget.button.CountDownButton;

import org.song.http.QSHttp;

/**
 * Binds a phone to a WeChat or Alipay account that has none yet ("type" is the provider's name,
 * "code" its auth code). The logged-in User goes back to LoginActivity, which finishes the login.
 */
public class LoginBindPhoneActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        CountDownButton btVerify = findViewById(R.id.bt_verify);
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
        btVerify.setOnClickListener(v -> {
            if (!validatePhone()) return;
            // The phone number is sent as a path segment after /client/api/bindCodePhone.
            QSHttp.get("/client/api/bindCodePhone").path(etPhone.getText().toString())
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String s) {
                            // The countdown starts only in this callback, after the server has
                            // answered, not when the button is tapped.
                            btVerify.startCountDown();
                            ToastUtil.show("获取验证码成功");
                        }
                    });
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (!validatePhone()) return;
            // An empty code is stopped here; its length and format are left to the server.
            if (etCode.getText().length() == 0) {
                etCode.setError("验证码不能为空");
                return;
            }
            // type and code are taken unchanged from the intent that started this screen.
            QSHttp.postJSON("/client/api/bindPhone")
                    .param("type", getIntent().getStringExtra("type"))
                    .param("code", getIntent().getStringExtra("code"))
                    .param("phone", etPhone.getText().toString())
                    .param("verifyCode", etCode.getText().toString())
                    .buildAndExecute(new KCallback<User>() {
                        @Override
                        public void onComplete(User user) {
                            // The caller reads the User from key_data.
                            setResult(RESULT_OK, new Intent().putExtra(ObteZaBaseFragment.key_data, user));
                            finish();
                        }
                    });
        });
    }

    private boolean validatePhone() {
        // Both buttons call this, so the number is checked again at submit even after a code was
        // sent for it.
        if (!Validator.isMobile(etPhone.getText().toString())) {
            etPhone.setError("手机号格式错误");
            return false;
        }
        return true;
    }
}
