/*
 * The second step of the SMS-code login. The page shows the number the code went to and opens the
 * keyboard on the code boxes. When the input view reports that the input is finished, it posts the
 * phone and the typed code to loginByCode. On success the returned User becomes the page's result
 * under key_data and the page pops back. The loading indicator shown before the request is hidden
 * in onEnd.
 */
package cn.norterex.uiframe.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.User;
import cn.obteza.base.ObteZaBaseFragment;

import com.xuexiang.xpage.annotation.Page;

import org.song.http.QSHttp;

/**
 * The second step of the SMS-code login: the code sent to the "phone" argument is typed into the
 * boxes, and the logged-in User goes back to LoginActivity as the page's result.
 */
@Page
public class LoginInputCodeFragment extends ObteZaBaseFragment {

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_login_input_code;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("输入验证码");
        setPageThemeBg();
        // The caller must pass arguments holding "phone". Without them getArguments() returns null
        // and this line throws.
        String phone = getArguments().getString("phone");
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码已发送至 " + phone);
        InputFrameView inputCode = findViewById(R.id.input_code);
        inputCode.showInputMethod();
        inputCode.setOnNumberInputListener(new InputFrameView.OnInputListener() {
            @Override
            public void onInputFinish() {
                showLoading();
                QSHttp.postJSON("/client/api/loginByCode")
                        .param("phone", phone)
                        .param("code", inputCode.getInputCode())
                        .buildAndExecute(new KCallback<User>() {
                            @Override
                            public void onComplete(User user) {
                                setFragmentResult(Activity.RESULT_OK, new Intent().putExtra(key_data, user));
                                popToBack();
                            }

                            @Override
                            public void onEnd() {
                                // Calling super first keeps the base callback's own end handling
                                // before the loading indicator is hidden.
                                super.onEnd();
                                hideLoading();
                            }
                        });
            }

            // Typing single digits does nothing; only the finished code starts the request.
            @Override
            public void onInputIng() {
            }
        });
    }
}
