/*
 * Account and security settings page. It sets the title, shows the app version, and opens the
 * password-reset, feedback or about page for the tapped row.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.fragment.container.AboutUsFragment;
import cn.norterex.uiframe.fragment.container.FeedbackFragment;
import cn.norterex.uiframe.fragment.container.ResetPswFragment1;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.AppUtil;

import com.xuexiang.xpage.annotation.Page;

@Page
public class SettingFragmentV2 extends ObteZaBaseFragment {

    @BindView(R.id.rlPwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tvVersionNumber)
    TextView tvVersionNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_v2;
    }



    @Override
    protected void initViews() {
        setPageThemeBg();

        titleBar.setTitle("账号与安全");
        // In a debug build -测试 is appended, so a version name X shows as X-测试.
        tvVersionNumber.setText(AppUtil.getVersionName() + (MyApp.DEBUG ? "-测试" : ""));
    }

    @OnClick({R.id.rlPwd, R.id.rlFeedback, R.id.rlAbout})
    public void onClick(View view) {
        // A logged-out user gets no response from any of the three rows, including About.
        if (UserManager.noLogin()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlPwd:
                openNewPage(ResetPswFragment1.class);
                break;
            case R.id.rlFeedback:
                openNewPage(FeedbackFragment.class);
                break;
            case R.id.rlAbout:
                openNewPage(AboutUsFragment.class);
                break;
        }
    }
}
