/*
 * Handles WeChat payment responses by running the parent handler first, then logging the whole
 * response serialized to JSON.
 */
package cn.ai.xuan.wxapi;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jpay.wxpay.JWXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEntryActivity extends JWXPayEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        Log.i("hbm", " 查看返回的原始数据 " + JSON.toJSONString(resp));
    }
}
