/*
 * Loads whatever address the static URL field holds when the views are initialised, so callers
 * must assign URL before opening this page.
 */
package cn.norterex.uiframe.fragment.container.web.impl;

import cn.norterex.uiframe.fragment.container.web.BaseWebFragment;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

@Page(name = "WebView", anim = CoreAnim.fade)
public class AdvertiseWebFragment extends BaseWebFragment {
    /**
     * Static, so it is shared by every instance, and the last value assigned before initViews is
     * the one loaded.
     */
    public static String URL = null;

    @Override
    protected void initViews() {
        super.initViews();
        webView.loadUrl(URL);
    }
}
