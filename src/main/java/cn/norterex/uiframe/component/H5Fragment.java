package cn.norterex.uiframe.component;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;

/**
 * Base web page: a WebView under a top bar (flTop, hidden until a page shows it) with a back icon.
 * It loads the "url" argument; subclasses hear of the page's links and progress.
 */
public abstract class H5Fragment extends BaseFragment2 {
    protected WebView webView;
    protected View flTop;
    protected View ivBack;
    /**
     * Never null after initViews; empty when no url was given.
     */
    protected String currenUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5;
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.webView);
        flTop = findViewById(R.id.flTop);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> popToBack());
        // With no arguments or no "url", load() finds nothing to open and the page stays blank.
        currenUrl = getArguments() == null ? "" : getArguments().getString("url", "");
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients forward to the overridable methods below, so subclasses hook in without
        // their own clients.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return H5Fragment.this.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                H5Fragment.this.onProgressChanged(view, newProgress);
            }
        });
        load();
    }

    /**
     * Loads the page's url, if it has one.
     */
    protected void load() {
        if (!currenUrl.isEmpty()) {
            webView.loadUrl(currenUrl);
        }
    }

    /**
     * True when the link is handled here and the web view must not open it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String request) {
        // False by default: the web view opens every link itself.
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
