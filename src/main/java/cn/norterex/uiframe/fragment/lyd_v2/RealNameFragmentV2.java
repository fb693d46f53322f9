/*
 * Runs a paid identity check in steps: the user enters a name and ID-card number, pays through
 * Alipay, then passes a live face detection whose token is sent to the server. The int field step
 * records how far the flow has got, and the one button's click handler dispatches on it. Each
 * async callback advances step before calling the next stage. A payment session id is cached in
 * SPManager with its creation time and reused for 30 minutes, so a returning user skips session
 * creation. Success posts login and refresh events and leaves the page.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.eventbus.ELoginResult;
import cn.norterex.uiframe.eventbus.ERefreshName;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.livedectet.LiveDetectActivity;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.utlis.Validator;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.qinsong.lib.pay.PAY_TYPE;
import org.qinsong.lib.pay.PayAPI;
import org.qinsong.lib.pay.PayCallback;
import org.qinsong.lib.pay.ali.AliPayInfo;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "重构的实名认证")
public class RealNameFragmentV2 extends BaseFragment2 {

    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_code)
    EditText inputCode;
    @BindView(R.id.step_next)
    TextView rightBind;
    private JSONObject authData;
    /**
     * Starts at 0. It becomes 1 in createStep or once a session exists, 2 after the payment
     * callback succeeds, 3 in checkPay, and 5 after the server accepts the detection token.
     */
    int step;
    private int count;
    private boolean flagOK;
    private static boolean isPay;
    /**
     * Payment session id passed to /client/api/ali/create; it comes either from the cached
     * face_session value or from createAuthPaySession.
     */
    private String sessionId;
    private String certifyId;
    /**
     * Set in the idCardInfo callback when the server returned a non-empty name, which makes
     * createPay skip posting the entered identity to /client/api/auth.
     */
    boolean isHaveId;

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_real_name;
    }

    @Override
    protected void initViews() {
        setTitle("实名认证");
        // Requests the CAMERA_AUDIO permissions when the page opens. On denial with
        // showSystemSetting true, the user is shown a settings dialog.
        QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
            @Override
            public void onPermissionSucceed(int requestCode, List<String> grantedPermissions) {
            }
            @Override
            public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean showSystemSetting) {
                if (showSystemSetting) {
                    QSPermissionUtil.showSettingDialog(getActivity());
                }
            }
        }, QSPermissionUtil.CAMERA_AUDIO);

        QSHttp.get("/client/api/payAmount").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String data) {
                // The server's amount string is inserted as-is; for example, a response of 9.9
                // labels the button 支付9.9元完成人脸认证.
                RealNameFragmentV2.this.rightBind.setText(String.format("支付%s元完成人脸认证", data));
            }
        });

        QSHttp.get("/client/api/idCardInfo").buildAndExecute(new KCallback<JSONObject>() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                // Prefills the form with the identity the server already holds for this account.
                inputName.setText(jsonObject.getString("realName"));
                inputCode.setText(jsonObject.getString("idCard"));
                inputName.setEnabled(true);
                inputCode.setEnabled(true);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Runs after the request ends, whether it succeeded or not. Both branches
                // re-enable the fields; only a non-empty prefilled name marks the identity as
                // already on file.
                if (inputName.getText().length() == 0) {
                    inputName.setEnabled(true);
                    inputCode.setEnabled(true);
                } else {
                    inputName.setEnabled(true);
                    inputCode.setEnabled(true);
                    isHaveId = true;
                }
            }
        });
        // Restores step 1 from a fresh cached session without starting payment, so the first click
        // goes straight to startPay.
        createStep();

    }

    @OnClick(R.id.step_next)
    public void onClick(View view) {
        String realname = inputName.getText().toString();
        String idcard = inputCode.getText().toString();
        //格式校验
        if (realname.length() < 2) {
            inputName.setError("名字过短");
            return;
        }
        if (!Validator.isIDCard(idcard)) {
            inputCode.setError("身份证格式错误");
            return;
        }

        // Steps 1 and 2 can be re-entered by later clicks. For example, after the user cancels the
        // Alipay sheet, step stays 1 and the next click requests a new payment order for the same
        // session.
        if (step == 0) {
            createPay();
        } else if (step == 1) {
            startPay();
        } else if (step == 2) {
            checkPay();
        } else if (step == 3) {
            zolozAuthInfo();
        }
    }

    private void zolozAuthInfo() {
        readAuthInfo();
    }

    /**
     * Request code matched in onActivityResult to pick out the result of LiveDetectActivity.
     */
    static int REQUEST_DETECT = 1005;

    private void readAuthInfo() {
        // The detection screen receives the current form values under the extras realname and
        // idcard.
        startActivityForResult(new Intent(getActivity(), LiveDetectActivity.class)
                .putExtra("realname", inputName.getText().toString())
                .putExtra("idcard", inputCode.getText().toString()), REQUEST_DETECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detection screen continues. A cancelled detection
        // leaves step at 3, so the next click reopens it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETECT) {
            okRegister(data.getStringExtra("token"));
        }
    }

    private void okRegister(String token) {
        // An empty or missing token ends the flow with step unchanged and no message.
        if (TextUtils.isEmpty(token)) return;
        QSHttp.postJSON("/client/api/dun/result")
                .param("cardNo", inputCode.getText().toString())
                .param("name", inputName.getText().toString())
                .param("token", token).buildAndExecute(new KCallback<Object>() {
            @Override
            public void onComplete(Object msg) {
                ToastUtil.show("认证成功");
                // Marks the page result as OK and broadcasts the three events before popping, so
                // listeners can refresh the login state and the displayed name.
                RealNameFragmentV2.this.setRequestCode(Activity.RESULT_OK);
                EventBus.getDefault().post(ELoginResult.SUCCESS);
                EventBus.getDefault().post(ELoginEvent.login);
                EventBus.getDefault().post(ERefreshName.refresh);
                RealNameFragmentV2.this.flagOK = true;
                // Step 5 matches no branch in onClick, so the button does nothing after validation
                // if the page is still visible.
                step = 5;
                RealNameFragmentV2.this.popToBack();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void createPay() {
        // When no identity is on file, the entered name and ID are posted first. The session is
        // created only after that call completes successfully.
        if (!isHaveId) {
            QSHttp.postJSON("/client/api/auth")
                    .param("idCard", inputCode.getText().toString())
                    .param("realName", inputName.getText().toString())
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String code) {
                            createPay2();
                        }
                    });
        } else {
            createPay2();
        }
    }

    private void createPay2() {
        String sessionId = SPManager.get("face_session", "");
        Log.e("face_session", "" + sessionId);
        // 1000 * 60 * 30 = 1,800,000 ms, so a session saved at time T is reused until T plus 30
        // minutes. If no time is stored, the default of 0 makes the difference far larger, and a
        // new session is requested.
        if (!TextUtils.isEmpty(sessionId)) {
            Long time = SPManager.get("face_session_time", 0L);
            Log.e("face_session_time", "" + time);
            if (System.currentTimeMillis() - time < 1000 * 60 * 30) {
                this.sessionId = sessionId;
                step = 1;
                startPay();
                return;
            }
        }
        QSHttp.get("/client/api/createAuthPaySession").buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String sessionId) {
                RealNameFragmentV2.this.sessionId = sessionId;
                // Saving the id together with the current time, then committing, is what lets
                // createStep and later clicks within 30 minutes reuse this session.
                SPManager.put("face_session", RealNameFragmentV2.this.sessionId);
                SPManager.put("face_session_time", System.currentTimeMillis());
                SPManager.commit();
                step = 1;
                startPay();
            }

            @Override
            public void onFailure(HttpException error) {
                // On failure step stays 0 and the error prompt is shown, so the next click retries
                // the whole creation.
                ToastUtil.show(error.getPrompt());
            }
        });
    }

    private void startPay() {
        startPay2();
    }

    private void startPay2() {
        // Requests the payment order string for this session with type 1. The returned string is
        // passed unchanged to the Alipay SDK as its pay parameter.
        QSHttp.get("/client/api/ali/create")
                .param("sessionId", sessionId)
                .param("type", 1).buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String code) {
                RealNameFragmentV2.this.wechatPay(code);
            }

            @Override
            public void onFailure(HttpException error) {
                ToastUtil.show(error.getPrompt());
            }
        });
    }
    /**
     * Opens the Alipay payment with the order string from the server. A progress dialog is shown,
     * and each callback either replaces it or hides it.
     */
    private void wechatPay(String code) {
        showProdialog("支付中");
        AliPayInfo info = new AliPayInfo();
        info.payParam = code;
        PayAPI.get(getActivity(), PAY_TYPE.ALIPAY).pay(info, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE type, String msg) {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
                showProdialog("查询支付结果中");
                // Client-side success moves straight to step 2 and checkPay. checkPay makes no
                // request; it only hides the dialog and moves on to face detection.
                step = 2;
                checkPay();
            }

            @Override
            public void onFail(PAY_TYPE type, String msg) {
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_LONG).show();
                hideProdialog();
            }

            @Override
            public void onCancel(PAY_TYPE type) {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_LONG).show();
                hideProdialog();
            }
        });
    }

    /**
     * Same 30-minute cache test as createPay2, but it only sets sessionId and step without
     * starting payment, so the page opens ready for startPay.
     */
    private void createStep() {
        String sessionId = SPManager.get("face_session", "");
        Log.e("face_session", "" + sessionId);
        if (!TextUtils.isEmpty(sessionId)) {
            Long time = SPManager.get("face_session_time", 0L);
            Log.e("face_session_time", "" + time);
            if (System.currentTimeMillis() - time < 1000 * 60 * 30) {
                this.sessionId = sessionId;
                step = 1;
            }
        }
    }
    /**
     * Hides the payment dialog, sets step 3 and opens the face detection screen at once.
     */
    private void checkPay() {
        hideProdialog();
        step = 3;
        zolozAuthInfo();
    }

}
