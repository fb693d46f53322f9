/*
 * Renders a chat message whose text holds a JSON location as a titled map preview, and reports
 * taps to a listener. initVariableViews looks up the title and web view once. On each bind,
 * layoutVariableViews parses the message text into a SendAddressBean, sets the title, loads the
 * map page through initWebView, and installs a touch handler that captures this bind's bean. Each
 * rebind replaces the handler, so a recycled row reports the message it currently shows.
 */
package cn.norterex.uiframe.IM.layout.message.holder;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.obteza.entity.SendAddressBean;
import cn.norterex.uiframe.IM.chat.CheckLocationFragment;
import cn.norterex.uiframe.MyApp;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MessageLocationHolder extends MessageContentHolder {
    private final OrderItemClickListener listener;
    private TextView tv_msg_title;
    private WebView web_view;

    public MessageLocationHolder(View itemView, OrderItemClickListener orderItemClickListener) {
        super(itemView);
        this.listener = orderItemClickListener;
    }

    /**
     * Callback for a tap on the map preview. It receives the parsed location and whether the
     * current user sent the message.
     */
    public interface OrderItemClickListener {
        void onClick(SendAddressBean bean, boolean isSelfMsg);
    }

    @Override
    public void initVariableViews() {
        tv_msg_title = rootView.findViewById(R.id.tv_msg_title);
        web_view = rootView.findViewById(R.id.web_view);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {

        // Messages without a text element are not rebound, so a recycled row keeps the content of
        // its previous bind.
        if (msg.getTimMessage().getTextElem() == null) {
            return;
        }
        V2TIMMessage message = msg.getTimMessage();
        //消息文本是 JSON 格式的位置数据
        SendAddressBean bean = JSONObject.parseObject(message.getTextElem().getText(), SendAddressBean.class);
        tv_msg_title.setText(bean.getName());

        initWebView(bean);


        // Reporting only on ACTION_UP gives one callback per gesture. Returning false leaves the
        // event unconsumed, so the web view still receives it.
        web_view.setOnTouchListener((v, event) -> {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                listener.onClick(bean, message.isSelf());
            }
            return false;
        });
    }

    /**
     * Builds the marker page address from the bean's latitude, longitude and name, a key read from
     * app metadata, and the app name as referer. It then applies the settings below and loads the
     * page.
     */
    private void initWebView(SendAddressBean bean) {
        // The coordinates and name are concatenated straight into the query. For example, lat
        // 31.2, lng 121.5 and name A give marker=coord:31.2,121.5;title:A.
        String url = "https://apis.map.qq.com/tools/poimarker?" +
                "type=0" +//poi 类型
                "&marker=coord:" + bean.getLat() + "," + bean.getLng() +//指定坐标点添加标注
                ";title:" + bean.getName() +
                "&key=" + CheckLocationFragment.getMetaData("TencentMapSDK") +//参数 key
                "&tonav=0" +//关闭 poi 数据一键导航
                "&referer=" + MyApp.getInstance().getResources().getString(R.string.app_name); //来源应用名
        Log.i("hbm", "地图" + bean.getLat() + "," + bean.getLng());
        WebSettings mWebSettings = web_view.getSettings();
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setSupportMultipleWindows(true);
        // 设置WebView是否支持多屏窗口。
        mWebSettings.setJavaScriptEnabled(true);
        //启用支持javascript
        mWebSettings.setSavePassword(false);
        // 设置当webview中输入密码时是否弹出框提示保存密码
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许JS打开新窗口
        mWebSettings.setMinimumFontSize(mWebSettings.getMinimumFontSize() + 8);
        // 设置webview支持的最小的字体大小
        mWebSettings.setAllowFileAccess(false);
        // 禁止webview加载本地文件
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 设置webview文字大小
        web_view.setVerticalScrollbarOverlay(true);
        //使用overlay滚动条
        web_view.loadUrl(url);
        // After each page finishes loading, the web view is passed to
        // CheckLocationFragment.hintViewBottom.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                CheckLocationFragment.hintViewBottom(web_view);
            }
        });
    }


    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_location;
    }
}
