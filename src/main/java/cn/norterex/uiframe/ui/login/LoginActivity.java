/*
 * Runs the login screen, which offers SMS-code login, password login and third-party login through
 * Alipay or WeChat. Every successful route ends in loginSuccess, which saves the user and fetches
 * the profile. It then gets an IM signature, logs into TUIKit and sets the IM nickname and avatar,
 * and only after all of that posts the login events and finishes. The WeChat result comes back
 * through an EventBus subscription, and accounts that need binding come back through
 * onActivityResult. Each view mode is chosen from two values: the flag for code or password mode,
 * and the persisted name of the last third-party login.
 */
package cn.norterex.uiframe.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintPopup;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.eventbus.ELoginResult;
import cn.norterex.uiframe.eventbus.WechatLoginEvent;
import cn.norterex.uiframe.fragment.lyd_v2.util.GetJsonDataUtil;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.User;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.SystemBarUtil;
import cn.norterex.uiframe.utlis.SystemUtil;
import cn.norterex.uiframe.utlis.Validator;

import com.alipay.sdk.app.OpenAuthTask;
import com.igexin.sdk.PushManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.dialog.BaseDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.tvForget)
    TextView tvForget;

    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.tvYinsi)
    TextView tvYinsi;
    @BindView(R.id.cbXieyi)
    CheckBox cbXieyi;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;


    /**
     * Created again on every toWxLogin call; no other code here reads it.
     */
    private IWXAPI iwxapi;
    @BindView(R.id.ll_quick_login)
    LinearLayout ll_quick_login;
    @BindView(R.id.ll_input_login)
    LinearLayout ll_input_login;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_switch_login_mode)
    TextView tv_switch_login_mode;
    /**
     * Starts true, so the screen opens in SMS-code mode. Only the tv_switch_login_mode click flips
     * it, and loginModeSwitch must run after each flip to update the views.
     */
    private boolean isCodeLogin = true;
    @BindView(R.id.rl_other_login)
    RelativeLayout rl_other_login;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tv_switch_code_login)
    TextView tv_switch_code_login;
    @BindView(R.id.tv_quick_submit)
    TextView tv_quick_submit;
    @BindView(R.id.tv_quick_title)
    TextView tv_quick_title;

    /**
     * Holds the stored name of the last third-party login. Only a value equal to quick_wx or
     * quick_zfb shows the one-tap panel; an empty or any other value shows the normal input form.
     */
    private String current_quick_name;
    /**
     * These constants are compared with current_quick_name and written under "_quick_login_name"
     * after a successful third-party login, so they must match exactly.
     */
    public static final String quick_wx = "微信";
    public static final String quick_zfb = "支付宝";


    @Override
    protected int getLayoutId() {
        // Makes the status bar translucent as a side effect of returning the layout id.
        SystemBarUtil.setTranslucentStatus(this);
        return R.layout.fragment_login_pwd;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {


        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Pre-fills the phone number saved by loginSuccess after the last profile fetch; it is
        // empty on first use.
        etPhone.setText(SPManager.get("phone", ""));
        // Registration lets wechatLogin receive WechatLoginEvent. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Applies the default code-mode texts and visibilities before the quick-login panel
        // decides which block to show.
        loginModeSwitch();
        initQuickLogin(SPManager.get("_quick_login_name", ""));

    }

    /**
     * Only updates the field and re-renders. Nothing is written to SPManager here.
     */
    private void initQuickLogin(String current_quick_name) {
        this.current_quick_name = current_quick_name;
        loginQuickSwitch();

    }

    /**
     * Toggles between the one-tap panel and the input form. Example: a stored "支付宝" shows the
     * panel with the titles filled with that name and hides both the input form and the
     * other-login row.
     */
    private void loginQuickSwitch() {
        if (quick_wx.equals(current_quick_name) || quick_zfb.equals(current_quick_name)) {
            //快速登录模块
            ll_quick_login.setVisibility(View.VISIBLE);
            ll_input_login.setVisibility(View.GONE);
            rl_other_login.setVisibility(View.GONE);
            tv_quick_title.setText(String.format("系统检查您最近使用过%s登录", current_quick_name));
            tv_quick_submit.setText(String.format("选择%s一键登录", current_quick_name));
            // One listener serves both panel buttons and branches on the view id.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_switch_code_login) {
                        // Clearing the name falls into the else branch and shows the input form.
                        // The stored value is untouched, so the next launch shows the panel again.
                        initQuickLogin("");
                    }

                    // Reads the field at click time, so it follows the current name, not the name
                    // at setup.
                    if (v.getId() == R.id.tv_quick_submit) {
                        if (quick_wx.equals(current_quick_name)) {
                            toWxLogin();
                        } else if (quick_zfb.equals(current_quick_name)) {
                            toZfbLogin();
                        }


                    }

                }
            };
            tv_quick_submit.setOnClickListener(clickListener);
            tv_switch_code_login.setOnClickListener(clickListener);

        } else {
            //正常短信登录
            ll_quick_login.setVisibility(View.GONE);
            ll_input_login.setVisibility(View.VISIBLE);
            rl_other_login.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 监听
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ivClose, R.id.tvXieyi, R.id.tvYinsi, R.id.tvForget, R.id.tv_submit
            , R.id.iv_zfb, R.id.iv_wechat, R.id.tv_to_register, R.id.tv_switch_login_mode})
    public void onClick(View v) {


        // Handles navigation and mode switching. The submit button has no case here and is handled
        // by the block below.
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;

            case R.id.iv_wechat:
                toWxLogin();
                break;
            case R.id.iv_zfb:
                toZfbLogin();
                break;
            case R.id.tvForget:
                // Both the forget-password and register pages open through openNewPage from the
                // base activity.
                openNewPage(ForgetPswFragment.class);

                break;
            case R.id.tvXieyi:
                // The second argument is the asset file whose text is rendered as HTML in the
                // dialog.
                showAgreementDialog("用户协议", "yhxy.text");
                break;
            case R.id.tvYinsi:
                showAgreementDialog("隐私协议", "ysxy.text");
                break;
            case R.id.tv_switch_login_mode:
                isCodeLogin = !isCodeLogin;
                //切换 登录方式
                loginModeSwitch();
                break;
            case R.id.tv_to_register:
                openNewPage(RegisterFragment.class);
                break;
        }


        if (v.getId() == R.id.tv_submit) {
            // Same agreement gate as toZfbLogin and toWxLogin: nothing is sent until the checkbox
            // is ticked.
            if (!cbXieyi.isChecked()) {
                ToastUtil.show("请同意协议");
                return;
            }
            // validatePhone puts the error on the phone field itself, so only an early return is
            // needed here.
            if (!validatePhone()) return;
            showLoading();
            // Code mode only requests an SMS, with the phone as a path segment. Success opens
            // LoginInputCodeFragment with that phone; the login itself is finished there.
            if (isCodeLogin) {
                //获取 短信验证码
                QSHttp.get("/client/api/loginCodePhone")
                        .path(etPhone.getText().toString())
                        .buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(String data) {
                                hideLoading();
                                PageOption.to(LoginInputCodeFragment.class)
                                        .putString("phone", etPhone.getText().toString()).open(LoginActivity.this);
                            }

                            @Override
                            public void onEnd() {
                                super.onEnd();
                                // Runs when the request ends, so the loading also clears when the
                                // request fails; calling hide again after onComplete has no
                                // further effect.
                                hideLoading();
                            }
                        });
            } else {
                //密码 登录
                if (!validateVerify()) {
                    // The password check runs after showLoading, so the loading must be hidden
                    // before returning.
                    hideLoading();
                    return;
                }
                // Despite the name, this is the device brand joined directly to the model.
                // Example: brand "X" and model "Y1" send "XY1".
                String ip = SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel();
                // The value sent as isModule is the direct result of notHasLightSensorManager.
                boolean hasLightSensorManager = SystemUtil.notHasLightSensorManager(this);

                QSHttp.postJSON("/client/api/login")
                        .param("phone", etPhone.getText().toString())
                        .param("password", etPwd.getText().toString())
                        .param("isModule", hasLightSensorManager)
                        .param("phoneIp", ip)
                        .buildAndExecute(new KCallback<User>() {
                            @Override
                            public void onComplete(User data) {

                                // Loading stays up here. loginSuccess hides it later, on an IM
                                // result or on any failure in its chain.
                                loginSuccess(data);

                            }

                            @Override
                            public void onFailure(HttpException e) {
                                super.onFailure(e);
                                hideLoading();
                            }
                        });
            }

        }
    }

    /**
     * Alipay authorization runs first; its auth_code is then exchanged with the server in
     * startZfbLogin.
     */
    private void toZfbLogin() {
        if (!cbXieyi.isChecked()) {
            ToastUtil.show("请同意协议");
            return;
        }

        showLoading("授权中 ...");
        Map<String, String> map = new HashMap<>();
        map.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");

        OpenAuthTask openAuthTask = new OpenAuthTask(this);

        openAuthTask.execute("aixuanalipay", OpenAuthTask.BizType.AccountAuth, map,
                (resultCode, resultContent, bundle) -> {
                    // Only result code 9000 continues to the server login. Any other code hides
                    // the loading and toasts the "result_code" value from the bundle.
                    if (resultCode == 9000) {
                        String authcode = bundle.getString("auth_code");
                        //快速登录
                        startZfbLogin(authcode);

                    } else {
                        hideLoading();
                        ToastUtil.show(bundle.getString("result_code"));
                    }
                }, true);
    }

    /**
     * Swaps the loading text and exchanges the Alipay code for a User.
     */
    private void startZfbLogin(String authcode) {
        showLoading("登录中 ...");

        QSHttp.postJSON("/client/api/loginByAilCode")
                .param("code", authcode)
                .buildAndExecute(new KCallback<User>() {
                    @Override
                    public void onComplete(User data) {
                        loginSuccess(data);
                        // Saved only after a successful exchange, so the next launch offers Alipay
                        // one-tap login.
                        SPManager.put("_quick_login_name", quick_zfb);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        // Only this exact message opens the bind-phone screen with the auth code
                        // and request code 0. The bound User returns through onActivityResult.
                        if (Objects.equals(e.getMessage(), "请先绑定账户")) {
                            startActivityForResult(new Intent(LoginActivity.this, LoginBindPhoneActivity.class)
                                    .putExtra("type", quick_zfb)
                                    .putExtra("code", authcode), 0);
                        } else {
                            ToastUtil.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        hideLoading();
                    }
                });
    }

    /**
     * 微信 登录
     */
    private void toWxLogin() {
        // No request goes out until the agreement checkbox is ticked.
        if (!cbXieyi.isChecked()) {
            ToastUtil.show("请同意协议");
            return;
        }
        showLoading("登录中...", true);

        iwxapi = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", false);
        //微信登录
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk";
        // sendReq only starts WeChat authorization. The code comes back later as a
        // WechatLoginEvent handled by wechatLogin on the main thread.
        iwxapi.sendReq(req);
    }

    /**
     * Runs on the main thread for each posted WechatLoginEvent while the activity is registered,
     * and exchanges its code for a User.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatLogin(WechatLoginEvent event) {
        QSHttp.postJSON("/client/api/wechatLoginByCode")
                .param("code", event.code)
                .param("type", "0")
                .buildAndExecute(new KCallback<User>() {
                    @Override
                    public void onComplete(User data) {
                        // Loading is hidden here before loginSuccess shows its own "IM 登录 ..."
                        // loading.
                        hideLoading();
                        loginSuccess(data);
                        // Saved only after success, so the next launch offers WeChat one-tap
                        // login.
                        SPManager.put("_quick_login_name", quick_wx);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        hideLoading();


                        // Same bind flow as Alipay, but the literal "微信" is used as the type; it
                        // equals quick_wx.
                        if (Objects.equals(e.getMessage(), "请先绑定账户")) {
                            startActivityForResult(new Intent(LoginActivity.this, LoginBindPhoneActivity.class)
                                    .putExtra("type", "微信")
                                    .putExtra("code", event.code), 0);
                        } else {

                            ToastUtil.show(e.getMessage());
                        }

                    }
                });
    }


    /**
     * Fills a dialog with the title and the HTML from the named asset file; the close button
     * dismisses it.
     */
    private void showAgreementDialog(String title, String filename) {
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_user_agreement_layout) {
            @Override
            public void init(View view) {
                super.init(view);
                ((TextView) view.findViewById(R.id.tv_title)).setText(title);
                ((TextView) view.findViewById(R.id.tv_user_agreement)).setText(Html.fromHtml(new GetJsonDataUtil().getJson(getContext(), filename)));
                view.findViewById(R.id.tv_close).setOnClickListener(view1 -> dismiss());
            }
        };
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so only the width is fixed, from
        // AppHintPopup.getWidth with 120.
        dialog.setDialogSize(AppHintPopup.getWidth(getWindowManager(), 120), -2).show();

    }


    /**
     * Only updates views. Callers flip isCodeLogin first; in code mode the password field and
     * forget link are hidden.
     */
    private void loginModeSwitch() {
        if (isCodeLogin) {
            tv_switch_login_mode.setText("密码登录");
            tvForget.setVisibility(View.GONE);
            tv_submit.setText("获取短信验证码");
            etPwd.setVisibility(View.GONE);

        } else {
            tv_switch_login_mode.setText("验证码登录");
            etPwd.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.VISIBLE);
            tv_submit.setText("登录");
        }


    }

    /**
     * Chains several steps: save the user, fetch the profile, fetch the IM signature, log into
     * TUIKit, set the IM profile. Each step starts in the callback of the one before it, so the
     * activity finishes only when every step succeeds.
     */
    public void loginSuccess(User tempUser) {
        //保存
        UserManager.saveUsers(tempUser);
        // Sends the stored push cid in parallel with the profile request; neither callback acts on
        // the result.
        QSHttp.postJSON("/client/api/add_cid")
                .param("value", SPManager.get("cid", ""))
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String data) {

                    }

                    @Override
                    public void onFailure(HttpException e) {

                    }
                });
        //获取 用户信息
        QSHttp.get("/client/api/info").buildAndExecute(new KCallback<UserInfo>() {
            @Override
            public void onComplete(UserInfo data) {
                // The profile id becomes the user id. The IM login below builds its identity from
                // this id, so this order is required.
                tempUser.setUserinfo(data);
                tempUser.setUserid(data.getId());
                // This stored phone is what initView pre-fills on the next launch.
                SPManager.put("phone", data.getPhone());

                UserManager.saveUsers(tempUser);
                // Binds the push alias to the member code from the fetched profile.
                PushManager.getInstance().bindAlias(LoginActivity.this, data.getMemberCode());

                showLoading("IM 登录 ...");
                // The loading text switches to the IM stage. If the signature request fails, the
                // loading is hidden and the error shown; the activity is not finished.
                QSHttp.get("/client/api/cloud/userSig").buildAndExecute(new KCallback<String>() {

                    @Override
                    public void onComplete(String sig) {
                        Log.e("hbm", "开始登录腾讯IM" + tempUser.getUserid());
                        // The IM identity is "MEMBER:" plus the user id. Example: user id 42 logs
                        // in as "MEMBER:42".
                        TUIKit.login("MEMBER:" + tempUser.getUserid(),
                                sig
                                , new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        hideLoading();
                                        //设置腾云 用户信息
                                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                                        info.setNickname(tempUser.getUserinfo().getMemberName());
                                        info.setFaceUrl(tempUser.getUserinfo().getMemberHeadImg());
                                        // The activity finishes only when setting the IM profile
                                        // succeeds. On error it toasts the code and message and
                                        // the screen stays open, with loading already hidden.
                                        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                                            @Override
                                            public void onError(int i, String s) {

                                                ToastUtil.show(i + "--" + s);
                                                Log.e("hbm", "设置腾讯用户信息失败");

                                            }


                                            @Override
                                            public void onSuccess() {
                                                Log.e("hbm", "腾讯IM登录成功 ");
                                                // Two events go out, the login event and then
                                                // SUCCESS, before the activity closes.
                                                EventBus.getDefault().post(ELoginEvent.login);

                                                EventBus.getDefault().post(ELoginResult.SUCCESS);
                                                finish();
                                            }
                                        });


                                    }

                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        Log.e("hbm", "腾讯IM 登录失败" + module + "/" + errCode + "/" + errMsg);
                                        hideLoading();
                                        // The toast shows the IM error code and message joined by
                                        // "--".
                                        ToastUtil.show(errCode + "--" + errMsg);
                                    }
                                });


                    }

                    @Override
                    public void onFailure(HttpException e) {
                        e.printStackTrace();
                        hideLoading();
                        ToastUtil.show(e.getMessage());

                    }
                });


            }

            @Override
            public void onFailure(HttpException e) {
                super.onFailure(e);
                // A profile-fetch failure stops the chain. The user saved at the start of
                // loginSuccess stays saved.
                hideLoading();
            }


        });

    }


    /**
     * 验证手机号
     */
    private boolean validatePhone() {

        // An empty phone and a phone that Validator.isMobile rejects each set their own error on
        // the field.
        if (etPhone.getText().length() == 0) {
            etPhone.setError("手机号不能为空");
            return false;
        } else if (!Validator.isMobile(etPhone.getText().toString())) {
            etPhone.setError("手机号式错误");
            return false;
        }
        return true;
    }

    /**
     * 验证密码
     */
    private boolean validateVerify() {



        // Only checks that the password is not empty; there is no length or format rule.
        if (etPwd.getText().length() == 0) {
            etPwd.setError("密码不能为空");
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored. Any returned intent holding a User under
        // ObteZaBaseFragment.key_data starts loginSuccess.
        if (data != null) {
            Serializable serializable = data.getSerializableExtra(ObteZaBaseFragment.key_data);
            if (serializable instanceof User) {
                loginSuccess((User) serializable);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView. After this, WechatLoginEvent no longer reaches this
        // activity.
        EventBus.getDefault().unregister(this);
    }



}
