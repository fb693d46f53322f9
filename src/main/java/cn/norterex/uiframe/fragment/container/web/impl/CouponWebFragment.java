/*
 * Shows the voucher web page with the current auth token, loaded when the views start and again
 * from a title-bar refresh action. Both paths go through loadUrl, so each load reads the token
 * afresh.
 */
package cn.norterex.uiframe.fragment.container.web.impl;

import android.view.View;

import cn.norterex.uiframe.aop.AopUserLogin;
import cn.norterex.uiframe.api.consts.UriConst;
import cn.norterex.uiframe.fragment.container.web.BaseWebFragment;
import cn.norterex.uiframe.usercenter.api.UserCenterTokenFactory;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "卡券兑换")
public class CouponWebFragment extends BaseWebFragment {
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // The refresh action is marked for the login aspect and rebuilds the URL, so a token
        // obtained after the first load is picked up.
        titleBar.addAction(new TitleBar.TextAction("刷新") {
            @AopUserLogin
            @Override
            public void performAction(View view) {
                loadUrl();
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadUrl();
    }

    /**
     * Builds the address as the voucher constant plus "?token=" plus the token at call time.
     */
    private void loadUrl(){
        String uri=UriConst.HTML_VOUCHER;
        String token= UserCenterTokenFactory.getAuthToken();
        String url=uri+"?token="+token;
        webView.loadUrl(url);
    }
}
