/*
 * Login dialog fragment. The login button posts the phone and password, saves the returned user in
 * temp, then fetches the profile. Member type 0 goes to the callback's jumpCert; any other type
 * finishes the login through loginSuccess. The payment path runs showPay, then pay, then
 * wechatPay: it opens a session, fetches pay parameters and launches an Alipay payment, and on any
 * failure or cancel it calls loginFail, which clears the stored user. The static isShow flag keeps
 * one instance on screen, and any playing video is paused while the dialog lives.
 */
package cn.norterex.uiframe.dialog.impl;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.eventbus.ELoginResult;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.User;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.Validator;

import com.alibaba.fastjson.JSONObject;
import com.deadline.statebutton.StateButton;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.mob.adsdk.AdSdk;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.qinsong.lib.pay.PAY_TYPE;
import org.qinsong.lib.pay.PayAPI;
import org.qinsong.lib.pay.PayCallback;
import org.qinsong.lib.pay.ali.AliPayInfo;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * Views are bound by UserLoadDialog_ViewBinding. callBack, sessionId and temp carry state between
 * the chained HTTP callbacks.
 */
public class UserLoadDialog extends BaseDialogFragment {
    /**
     * Shared by every instance and true while the instance that claimed it is alive; a second
     * dialog seeing true closes itself.
     */
    public static boolean isShow;
    /**
     * Only the instance that set isShow gets this, so a duplicate that dismisses itself neither
     * resets the flag nor fires callBack.dismiss in onDestroy.
     */
    private boolean ownsShow;
    @BindView(R.id.input_user)
    EditText inputUser;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.bt_find)
    TextView btFind;
    @BindView(R.id.rb_load)
    StateButton rbLoad;
    @BindView(R.id.bt_register)
    StateButton btRegister;
    @BindView(R.id.bt_exit)
    XUIAlphaImageView btExit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);
        // Stores the result of pause() so onDestroy calls resume() only when this was true.
        isPlay = VideoViewManager.instance().pause();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A duplicate returns before super.onViewCreated and before claiming the flag, leaving the
        // visible instance's state untouched.
        if (isShow) {
            dismiss();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        isShow = true;
        ownsShow = true;
    }

    @Override
    protected boolean isTouchHide() {
        return false;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reached through the debounced listeners set in the view binding; the switch picks the action
     * by view id.
     */
    @OnClick({R.id.rb_load, R.id.bt_find, R.id.bt_register, R.id.bt_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_load: {
                // The raw field text is sent as-is; failure handling is left to KCallback, so only
                // the success path is handled here.
                QSHttp.postJSON("/member/api/login")
                        .param("phone", inputUser.getText().toString())
                        .param("password", inputPassword.getText().toString())
                        .buildAndExecute(new KCallback<User>() {
                            @Override
                            public void onComplete(User user) {
                                // Kept in a field so the nested profile callback and later
                                // loginSuccess update and save the same User object.
                                temp = user;
                                UserManager.saveUsers(temp);
                                AdSdk.getInstance().setUserId(user.getUserid() + "");
                                QSHttp.get("/client/api/info")
                                        .buildAndExecute(new KCallback<UserInfo>() {
                                            @Override
                                            public void onComplete(UserInfo userInfo) {
                                                // The profile id overwrites the login user id, and
                                                // the user is saved again so storage holds the
                                                // merged object.
                                                temp.setUserinfo(userInfo);
                                                temp.setUserid(userInfo.getId());
                                                UserManager.saveUsers(temp);
                                                // Type 0 skips loginSuccess entirely: no phone is
                                                // stored, no login events are posted, and the dialog
                                                // just closes after jumpCert.
                                                if (userInfo.getMemberType() == 0) {
                                                    if (callBack != null) callBack.jumpCert("");
                                                    dismiss();
                                                } else {
                                                    loginSuccess();

                                                }
                                            }
                                        });
                            }
                        });

                break;
            }
            case R.id.bt_find: {
                if (callBack != null) callBack.skipFind();
                break;
            }
            case R.id.bt_register: {
                if (callBack != null) callBack.skipRegister();
                break;
            }
            case R.id.bt_exit: {
                dismiss();
                break;
            }
        }
    }

    /**
     * Reset to 0 when a payment completes and incremented on each checkPay call.
     */
    private int count;

    /**
     * Steps run in order: close progress, save user, store the phone while the input view still
     * exists, post SUCCESS then login on EventBus, toast, close, then fire two follow-up requests.
     */
    public void loginSuccess() {
        dismissProgressDialog();
        UserManager.saveUsers(temp);
        SPManager.put("phone", inputUser.getText().toString());
        EventBus.getDefault().post(ELoginResult.SUCCESS);
        EventBus.getDefault().post(ELoginEvent.login);
        ToastUtil.show("登录成功");
        dismiss();
        // sessionId is set only after pay() obtained a payment session; its fulfilAuth response is
        // ignored.
        if (sessionId != null) {
            QSHttp.get("/client/api/fulfilAuth").param("sessionId", sessionId).buildAndExecute(new KCallback<String>() {
                @Override
                public void onComplete(String s) {

                }

            });
        }

        // The check runs in onEnd rather than onComplete; a status of 2000 sends the user on to
        // jumpCert2.
        QSHttp.get("/client/api/idCardInfo").buildAndExecute(new KCallback<JSONObject>() {
            @Override
            public void onComplete(JSONObject jsonObject) {

            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (jsonObject.getIntValue("status") == 2000) {
                    if (callBack != null) callBack.jumpCert2();
                }

            }
        });

    }

    /**
     * Negative button calls loginFail and positive button starts pay; there is no path that closes
     * without one of the two.
     */
    public void showPay() {
        new MaterialDialog.Builder(getContext())
                .content("老用户需要支付后才能正常使用")
                .positiveText("支付")
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        loginFail();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        pay();
                    }
                })


                .show();
    }

    /**
     * Written by pay() and read by loginSuccess to report the session through fulfilAuth.
     */
    private String sessionId;

    /**
     * Two chained requests, session then pay parameters; a failure at either step shows the server
     * prompt and calls loginFail.
     */
    private void pay() {
        QSHttp.get("/client/api/createAuthPaySession").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String s) {
                sessionId = s;

                QSHttp.get("/client/api/ali/create").param("sessionId", s).param("type", 1)
                        .buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(String agreeInfo) {
                                wechatPay(agreeInfo);
                            }

                            @Override
                            public void onFailure(HttpException e) {
                                ToastUtil.show(e.getPrompt());
                                loginFail();
                            }
                        });
            }

            @Override
            public void onFailure(HttpException e) {
                ToastUtil.show(e.getPrompt());
                loginFail();

            }
        });
    }

    /**
     * Shows a progress dialog, then hands the server-built payParam to PayAPI's ALIPAY handler.
     * Completion moves to the result check, while failure and cancel each end in loginFail.
     */
    private void wechatPay(String payParam) {

        showProgressDialog("支付中");
        AliPayInfo aliPayInfo = new AliPayInfo();
        aliPayInfo.payParam = payParam;
        PayAPI.get(getActivity(), PAY_TYPE.ALIPAY).pay(aliPayInfo, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE pay_type, String message) {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
                // Reuses the same progress dialog with a new message and restarts the poll counter
                // before checkPay.
                showProgressDialog("查询支付结果中");
                count = 0;
                checkPay();
            }

            @Override
            public void onFail(PAY_TYPE pay_type, String errorCode) {
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_LONG).show();
                loginFail();
            }

            @Override
            public void onCancel(PAY_TYPE pay_type) {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_LONG).show();
                loginFail();
            }
        });
    }

    private void checkPay() {
        count++;
    }


    /**
     * Closes any progress dialog and clears the stored user but leaves the login dialog open so
     * the user can try again.
     */
    public void loginFail() {
        dismissProgressDialog();
        UserManager.cleanUser();
        ToastUtil.show("登录失败请重试");
    }


    boolean isPlay;

    /**
     * Stops at the first problem and marks the field with setError: empty input first, then
     * Validator.isMobile.
     */
    private boolean validateNewPsw() {
        if (inputUser.getText().length() == 0) {
            inputUser.setError("手机号不能为空");
            return false;
        } else if (!Validator.isMobile(inputUser.getText().toString())) {
            inputUser.setError("手机号式错误");
            return false;
        }
        return true;
    }

    /**
     * Accepts 1 to 6 characters: "123456" passes, while "1234567" (length 7) gets an error.
     */
    private boolean validateVerify() {
        if (inputPassword.getText().length() == 0) {
            inputPassword.setError("密码不能为空");
            return false;
        } else if (inputPassword.length() > 6) {
            inputPassword.setError("密码格式错误");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(getClass().getName(), "onDestroyView");
    }

    /**
     * Only the owner resets isShow and notifies callBack.dismiss, so a closed duplicate cannot
     * clear the flag for the dialog still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ownsShow) isShow = false;

        Log.i(getClass().getName(), "onDestroy");
        if (isPlay) VideoViewManager.instance().resume();
        if (ownsShow && callBack != null) callBack.dismiss();
    }

    /**
     * May be null; every call site checks before use.
     */
    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only skipFind and skipRegister must be implemented; dismiss, jumpCert and jumpCert2 default
     * to no-ops.
     */
    public interface CallBack {
        void skipFind();

        void skipRegister();

        default void dismiss() {
        }

        ;

        //跳转实名
        default void jumpCert(String s) {
        }


        //跳转实名
        default void jumpCert2() {
        }


    }

    private User temp;

    /**
     * Created lazily on first show and reused, so successive calls only change its message.
     */
    protected ProgressDialog mDialog;

    /**
     * Does nothing if the activity is gone or finishing. A call while the dialog is already up
     * just replaces the text, as when "支付中" becomes "查询支付结果中".
     */
    protected void showProgressDialog(String tip) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
        }
        mDialog.setMessage(tip);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Safe to call when the dialog was never created or is already hidden; it then does nothing.
     */
    protected void dismissProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
