/*
 * Opens the account-upgrade web page in the inherited web view, with the current auth token
 * appended as the token query parameter.
 */
package cn.norterex.uiframe.fragment.container.web.impl;

import cn.norterex.uiframe.fragment.container.web.BaseWebFragment;
import cn.norterex.uiframe.usercenter.api.UserCenterTokenFactory;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

@Page(name = "账户升级", anim = CoreAnim.fade)
public class AccountUpgradeFragment extends BaseWebFragment {

    @Override
    protected void initViews() {
        super.initViews();
        webView.loadUrl("http://api.example/mobile/user/upgrade?token="+ UserCenterTokenFactory.getAuthToken());

    }
}
