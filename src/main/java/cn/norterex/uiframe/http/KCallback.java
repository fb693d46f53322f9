/*
 * Base callback that unwraps the server's JSON envelope of status, message and data. Status 200
 * hands the parsed data, or one named field of it, to onComplete; anything else goes to onFailure,
 * which toasts the prompt. A 401 or 403, in the envelope or as an HTTP status, clears the stored
 * user and posts a logout event. onStart and onEnd show and hide an optional progress dialog.
 */
package cn.norterex.uiframe.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.song.http.framework.HttpException;
import org.song.http.framework.ResponseParams;
import org.song.http.framework.util.QSHttpCallback;

public abstract class KCallback<T> extends QSHttpCallback<T> {
    /**
     * Whether onStart shows the progress dialog; an activity is needed as well.
     */
    protected boolean isShow = false;
    protected ProgressDialog mDialog;
    /**
     * Name of a field inside the data object to pass on instead of the whole data; null means data
     * itself is parsed.
     */
    private String key;
    /**
     * Envelope status of the last response, readable by subclasses in onComplete or onFailure.
     */
    protected int resultCode;
    protected JSONObject jsonObject;
    protected ResponseParams response;

    public KCallback() {
    }

    public KCallback(Activity activity) {
        super(activity);
    }

    public KCallback(Activity activity, boolean isShow) {
        super(activity);
        this.isShow = isShow;
    }

    public KCallback(String key) {
        this.key = key;
    }

    public KCallback(boolean isShow) {
        this.isShow = isShow;
    }

    public KCallback(boolean isShow, String key) {
        this.isShow = isShow;
        this.key = key;
    }

    @Override
    public abstract void onComplete(T t);

    @Override
    public void onSuccess(ResponseParams response) {
        this.response = response;
        try {
            String str = response.string();
            jsonObject = JSON.parseObject(str, JSONObject.class);
            int resultCode = jsonObject.getIntValue("status");
            String msg = jsonObject.getString("message");
            this.resultCode = resultCode;
            if (resultCode == 200) {
                // With key "list", a body {status:200,data:{list:[..]}} passes only the list text
                // to parserT; onComplete runs inside the try, so a JSONException thrown there is
                // also reported as a parse failure.
                if (key == null) {
                    T t = parserT(jsonObject.getString("data"));
                    onComplete(t);
                } else {
                    T t = parserT(jsonObject.getJSONObject("data").getString(key));
                    onComplete(t);
                }
            } else {
                // The user is logged out first; the failure path below still runs.
                if (resultCode == 403 || resultCode == 401) {
                    UserManager.cleanUser();
                    EventBus.getDefault().post(ELoginEvent.logout);
                }
                onFailure(HttpException.Custom(msg).responseParams(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(HttpException.Parser(e).responseParams(response));
        }

    }

    @Override
    public void onFailure(HttpException e) {
        ToastUtil.show(e.getPrompt());
        // Only for exception type 2 is the HTTP status checked for 401 or 403.
        if (e.getType() == 2) {
            int code = e.getHttpStatusCode();
            if (code == 401 || code == 403) {
                UserManager.cleanUser();
                EventBus.getDefault().post(ELoginEvent.logout);
            }
        }
    }

    @Override
    public void onStart() {
        showProgressDialog(false);
    }

    @Override
    public void onEnd() {
        dismissProgressDialog();
    }

    protected void showProgressDialog(boolean cancelable) {
        if (this.isShow && activity != null && !activity.isFinishing()) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(activity);
            }
            mDialog.setCancelable(cancelable);
            if (cancelable) {
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    protected void dismissProgressDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
