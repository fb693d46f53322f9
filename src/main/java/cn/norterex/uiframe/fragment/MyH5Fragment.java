/*
 * Hosts a web page in a fragment and turns bridge URLs from that page into native actions.
 * initViews wraps the WebView in a UriHandle and registers this fragment as its HandlerEvent, and
 * shouldOverrideUrlLoading offers every URL to that UriHandle before default loading. handler maps
 * each action name to one native step and returns a JSON result at once, or null for payment and
 * ad actions whose result comes later through the AsyncCall. Login state is shared through
 * UserManager and EventBus: storing or clearing the user posts events, and loginEvent reloads the
 * page on every ELoginEvent.
 */
package cn.norterex.uiframe.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.norterex.uiframe.component.H5Fragment;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.eventbus.ELoginResult;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.User;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.SystemBarUtil;
import cn.norterex.uiframe.utlis.UriHandle;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.qinsong.lib.pay.PAY_TYPE;
import org.qinsong.lib.pay.PayAPI;
import org.qinsong.lib.pay.PayCallback;
import org.qinsong.lib.pay.PayInfo;
import org.qinsong.lib.pay.ali.AliPayInfo;

@Page(name = "网页", anim = CoreAnim.none)
public class MyH5Fragment extends H5Fragment implements UriHandle.HandlerEvent {
    UriHandle uriHandle;

    @Override
    protected void initViews() {
        SystemBarUtil.setColorStatus(getActivity(), Color.BLACK, false);
        super.initViews();
        flTop.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        // Must exist before any URL is intercepted, because shouldOverrideUrlLoading calls it
        // without a null check.
        uriHandle = new UriHandle(webView);
        uriHandle.setHandlerEvent(this);
        // Only local file pages get zoom and single-column overview layout; remote pages keep the
        // WebView's default settings.
        if (currenUrl.startsWith("file")) {
            //如果是本地html,那么加载单列关联，并支持放大缩小
            webView.getSettings().setSupportZoom(true);// 可以缩放
            webView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        // No title bar is built; the top area flTop stays visible instead and can be toggled by
        // the page through hideBar and showBar.
        return null;
    }

    @Override
    protected void load() {
        super.load();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String request) {
        Log.e("shouldOverride", request);
        // Returning true stops the WebView from loading the URL, so a bridge URL never reaches the
        // default handling in super.
        if (uriHandle.handleUri(request)) return true;
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public JSONObject handler(String action, JSONObject data, UriHandle.AsyncCall call) {
        // Synchronous actions fill this object; an unknown action falls through every case and
        // returns it empty.
        JSONObject re = new JSONObject();
        switch (action) {
            case "login":
                EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                break;
            case "logout":
                existLoad();
                break;
            case "getToken":
                re.put("token", UserManager.getUsers().getToken());
                break;
            case "loginOk":
                String token = data.getString("token");
                // A token shorter than 10 characters is rejected: "abc123" has 6, so a toast is
                // shown, no user is saved and an empty result is returned.
                if (token == null || token.length() < 10) {
                    ToastUtil.show("token 有误");
                    return re;
                }
                User user = new User();
                user.setToken(token);
                // The token is stored before loginSuccess posts its events, so handlers of those
                // events can already read it.
                UserManager.saveUsers(user);
                loginSuccess();
                break;
            case "http":
                // Opens a new instance of this same fragment in a new activity, passing the page's
                // url as the "url" argument.
                new PageOption(MyH5Fragment.class)
                        .setAnim(CoreAnim.slide).setNewActivity(true)
                        .putString("url", data.getString("url")).open(this);
                break;
            case "hideBar":
                flTop.setVisibility(View.GONE);
                break;
            case "showBar":
                flTop.setVisibility(View.VISIBLE);
                break;
            case "colorBar":
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on any other string.
                SystemBarUtil.setColorStatus(getActivity(), Color.parseColor(data.getString("color")), false);
                break;
            case "full":
                SystemBarUtil.setTranslucentStatus(getActivity());
                break;
            case "fullAD":
                showFullVideo(call);
                // Null tells the caller no result is ready now; the async actions below answer
                // later through call.
                return null;
            case "rewardAD":
                showRewardVideo(call);
                return null;
            case "exit":
                finish();
                break;
            case "alipay":
                AliPayInfo aliPayInfo = new AliPayInfo();
                aliPayInfo.payParam = data.getString("param");
                paySdk(aliPayInfo, PAY_TYPE.ALIPAY, call);
                return null;
        }
        return re;
    }

    private void showRewardVideo(UriHandle.AsyncCall asyncCall) {
        getActivity();
    }


    /**
     * Starts a payment and reports its outcome to the page once through asyncCall, with status 1
     * for success, 2 for failure and 3 for cancel, each after a long toast. The single result
     * object is created here and filled by whichever callback runs.
     */
    public void paySdk(PayInfo payInfo, PAY_TYPE payType, UriHandle.AsyncCall asyncCall) {
        JSONObject re = new JSONObject();
        PayCallback payCallback = new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE payType, String s) {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
                re.put("status", 1);
                asyncCall.call(re);
            }

            @Override
            public void onFail(PAY_TYPE payType, String s) {
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_LONG).show();
                re.put("status", 2);
                asyncCall.call(re);
            }

            @Override
            public void onCancel(PAY_TYPE payType) {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_LONG).show();
                re.put("status", 3);
                asyncCall.call(re);
            }
        };
        PayAPI.get(getActivity(), payType).pay(payInfo, payCallback);
    }

    private void existLoad() {
        //延迟1秒后清除用户并通知退出登录
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserManager.cleanUser();
                EventBus.getDefault().post(ELoginEvent.logout);
            }
        }, 1000);
    }

    /**
     * Called on the main thread for every ELoginEvent value, login and logout alike, and reloads
     * the current page for each.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(ELoginEvent event) {
        load();
    }


    /**
     * Posts the login result and the login event before closing the page, so subscribers,
     * including loginEvent, see them before popToBack runs.
     */
    public void loginSuccess() {
        EventBus.getDefault().post(ELoginResult.SUCCESS);
        EventBus.getDefault().post(ELoginEvent.login);
        ToastUtil.show("登录成功");
        popToBack();
    }


    private void showFullVideo(UriHandle.AsyncCall asyncCall) {
        getActivity();
        showProdialog("加载中...", true);
    }

    /**
     * Progress updates are deliberately ignored here.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
