/*
 * Receives WeChat's reply to an authorization request. onCreate and onNewIntent each hand the
 * incoming intent to the WeChat API, which calls back onReq or onResp. Both callbacks end the
 * activity, and only a successful SendAuth response posts its code on the default EventBus.
 */
package cn.ai.xuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.norterex.uiframe.eventbus.WechatLoginEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat comes back here after the login request LoginActivity sent; an allowed login's code goes
 * to LoginActivity as a WechatLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns this latest delivery rather than the
        // one the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied login, or any other response type, only closes the screen; no
        // event is posted, so the subscriber hears nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WechatLoginEvent event = new WechatLoginEvent();
            event.code = ((SendAuth.Resp) resp).code;
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
