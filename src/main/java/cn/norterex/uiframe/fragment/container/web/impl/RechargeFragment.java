/*
 * Opens the account recharge web page in the inherited web view, with the current auth token
 * appended as the token query parameter.
 */
package cn.norterex.uiframe.fragment.container.web.impl;

import cn.norterex.uiframe.fragment.container.web.BaseWebFragment;
import cn.norterex.uiframe.usercenter.api.UserCenterTokenFactory;

import com.xuexiang.xpage.annotation.Page;

@Page(name = "账户充值")
public class RechargeFragment  extends BaseWebFragment{
    @Override
    protected void initViews() {
        super.initViews();
        webView.loadUrl("http://api.example/payment/index/charge" +
                "?token="+ UserCenterTokenFactory.getAuthToken());
    }

}
