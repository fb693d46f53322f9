/*
 * Shows a hosted map web page in one of two modes: browsing a location passed in the arguments, or
 * picking a location and sending it. initViews chooses the mode from the arguments, builds the
 * page URL and asks for location permission. Only when permission is granted does startLoading
 * configure the WebView and load the page. In pick mode the map page navigates to the fake
 * callback address, the WebViewClient copies its coordinates and address into info, and the Send
 * action posts info over EventBus and closes the fragment.
 */
package cn.norterex.uiframe.IM.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.SendAddressBean;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.http.ToastUtil;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Page
public class CheckLocationFragment extends ObteZaBaseFragment {

    /**
     * Assigned by CheckLocationFragment_ViewBinding from R.id.web_view and set back to null when
     * the binding is unbound.
     */
    @BindView(R.id.web_view)
    com.tencent.smtt.sdk.WebView web_view;

    private String mUrl;

    /**
     * In pick mode this starts empty and each intercepted callback overwrites its fields; the Send
     * action posts this same object.
     */
    private SendAddressBean info;

    /**
     * True only when the arguments carry a serialized SendAddressBean; it decides the title, the
     * URL, whether Send is offered and whether the map controls are hidden after loading.
     */
    private boolean isBrowseMode = false;

    @Override
    protected void initViews() {
        super.initViews();
        // Arguments holding a bean under key_data select browse mode; anything else, including no
        // arguments, selects pick mode.
        if (getArguments() != null && getArguments().getSerializable(key_data) != null) {
            isBrowseMode = true;
            titleBar.setTitle("位置浏览");
            info = (SendAddressBean) getArguments().getSerializable(key_data);
            // The marker is placed at lat,lng with the bean's name as its title, and the map key
            // is read from the manifest meta-data entry TencentMapSDK.
            mUrl = "https://apis.map.qq.com/tools/poimarker?type=0&marker=coord:" + info.getLat() + "," + info.getLng() + ";title:" + info.getName() +
                    "&key=" + getMetaData("TencentMapSDK") + "&tonav=0&referer=" + getResources().getString(R.string.app_name);
        } else {
            info = new SendAddressBean();
            titleBar.setTitle("位置选择");
            titleBar.addAction(new TitleBar.TextAction("发送") {
                @Override
                public void performAction(View view) {
                    // Blocks sending until at least one location has been picked through the
                    // callback.
                    if (info.isEmpty()) {
                        ToastUtil.show("请选择地址 ！");
                        return;
                    }
                    EventBus.getDefault().post(info);
                    popToBack();
                }
            }, 0);
            mUrl = "https://apis.map.qq.com/tools/locpicker?search=1&type=0&backurl=http://callback&key=" + getMetaData("TencentMapSDK") + "&referer=" + getResources().getString(R.string.app_name);
        }

        // Nothing loads until location permission is granted; on denial only a toast appears and
        // the WebView stays blank.
        QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
            @Override
            public void onPermissionSucceed(int i, List<String> list) {
                startLoading();
            }

            @Override
            public void onPermissionFailed(int i, List<String> list, boolean b) {
                ToastUtil.show("没有定位权限,功能无法使用");
            }
        }, QSPermissionUtil.LOCATION);

    }

    /**
     * Needs mUrl to be set already, so it is only called from the permission callback after
     * initViews has built it.
     */
    private void startLoading() {
        showLoading();
        Log.i("hbm", "加载的url" + mUrl);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size to 8 above whatever the current setting is.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        web_view.setVerticalScrollbarOverlay(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback URL is decoded as a whole before parsing; for latng=39.9,116.4 the
                // split gives lat "39.9" and lng "116.4". Returning true keeps the WebView from
                // trying to open the fake host.
                if (url.startsWith("http://callback")) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
                        String latng = uri.getQueryParameter("latng");
                        String[] latlngs = latng.split(",");
                        String lat = latlngs[0];
                        String lng = latlngs[1];
                        String addr = uri.getQueryParameter("addr");
                        Log.i("hbm", lat + "/" + lng + addr);
                        info.setLat(lat);
                        info.setLng(lng);
                        info.setName(addr);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Every other link opens in this same WebView rather than in an outside
                    // browser.
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Closes the loading indicator opened by showLoading at the start of startLoading.
                hideLoading();
                if (isBrowseMode) {
                    hintViewBottom(web_view);
                }
            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                //这里简单处理，直接同意了。也可根据需求来，实现用户授权的弹窗
                Log.i("hbm", "触发定位回调" + origin);
                // Grants geolocation to the requesting origin without a prompt; the false third
                // argument means the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        web_view.loadUrl(mUrl);
    }

    /**
     * Reads a manifest meta-data value from the application context. It returns null when there is
     * no meta-data or when any exception occurs, and the unchecked cast lets the caller pick the
     * type.
     */
    public static <T> T getMetaData(String key) {
        try {
            Context context = MyApp.getInstance();
            ApplicationInfo appi = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appi.metaData != null) {
                return (T) appi.metaData.get(key);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The first loadUrl defines hideTitle and the second runs it, so the order matters. Every 40
     * ms it hides the first element with class ctrl-layer and stops the timer once that element's
     * display is none.
     */
    public static void hintViewBottom(com.tencent.smtt.sdk.WebView webview) {

        Log.i("hbm", "开始隐藏了");
        //隐藏地图的控制层
        String jsCode = "javascript:function hideTitle() { console.log('hideTitle');var id = setInterval(function(){var dom = document.getElementsByClassName('ctrl-layer')[0]; dom.style.display='none';     if(dom.style.display==='none'){         clearInterval(id);     } },40)}";
        Log.i("hbm", jsCode);
        webview.loadUrl(jsCode);
        webview.loadUrl("javascript:hideTitle();");

        Log.i("hbm", "隐藏结束");
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain R.id.web_view for the generated binding to find it.
        return R.layout.fragment_check_location_layout;
    }
}
