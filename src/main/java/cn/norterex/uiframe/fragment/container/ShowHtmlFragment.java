/*
 * Shows an HTML snippet from the arguments in a WebView that fills the page. It reads a template
 * asset, replaces its #tem# marker with the key_data argument, and loads the result with a null
 * base URL. If the page then contains the 自带标题 marker, the native title bar is hidden and the
 * marker is removed, so the content supplies its own heading.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.fragment.lyd_v2.util.GetJsonDataUtil;

import com.tencent.smtt.sdk.WebView;
import com.xuexiang.xpage.annotation.Page;

@Page
public class ShowHtmlFragment extends ObteZaBaseFragment {

    WebView webView;

    @Override
    protected View getLayoutView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(getContext());
        root.addView(webView);
        // Not null because addView has just given the WebView default params; -1 is MATCH_PARENT
        // for both width and height.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        return root;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setPageWhiteBg();
        titleBar.setTitle(getArguments().getString(key_title));
        String data = new GetJsonDataUtil().getJson(getContext(), "show_str_tem.html");
        // The marker check runs after substitution, so the marker can come from the template or
        // from the argument data.
        data = data.replace("#tem#", getArguments().getString(key_data));
        if (data.contains("自带标题")) {
            titleBar.setVisibility(View.GONE);
            data = data.replaceAll("自带标题", "");
        }
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }
}
