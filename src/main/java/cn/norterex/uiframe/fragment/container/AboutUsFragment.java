/*
 * About screen that shows the app's version and four rows opening the two agreement texts, the
 * contact page and the feedback page. AboutUsFragment_ViewBinding binds tv_version and routes
 * clicks on the rows to onClick, which picks the destination by view id.
 */
package cn.norterex.uiframe.fragment.container;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.fragment.AssetTextFragment;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;

@Page(name = "关于哎选")
public class AboutUsFragment extends ObteZaBaseFragment {
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aboutus;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitle("关于哎选");
        tv_version.setText(getVersionName());
    }

    private String getVersionName() {
        PackageManager packageManager = getContext().getPackageManager();
        // Fallback kept if the package lookup throws, giving "VERSION 1.0".
        String versionName = "1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A package whose versionName is "2.3" yields "VERSION 2.3".
        return "VERSION " + versionName;
    }

    @OnClick({R.id.rl_feedback, R.id.rl_apply_text, R.id.rl_link_we, R.id.rl_privacyPolicy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_apply_text:
                // AssetTextFragment receives the page title under key_id and the asset file name
                // under key_data.
                openNewPage(AssetTextFragment.class,
                        new JSONObject().fluentPut(key_id, "消费者使用协议")
                                .fluentPut(key_data, "yhxy.text"));
                break;
            case R.id.rl_privacyPolicy:
                openNewPage(AssetTextFragment.class,
                        new JSONObject().fluentPut(key_id, "隐私权政策")
                                .fluentPut(key_data, "ysxy.text"));
                break;
            case R.id.rl_link_we:
                openNewPage(LinkWeFragment.class);
                break;
            case R.id.rl_feedback:
                openNewPage(FeedbackFragment.class);
                break;
        }
    }
}
