package com.mob.adsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Mob ad SDK's landing page fragment: a WebView that loads the url and tells its
 * listener when the page is loaded or fails. The three flags of newInstance change nothing here.
 */
public class WebFragment extends Fragment {
    private WebView webView;
    private WebListener listener;

    public static WebFragment newInstance(String url, boolean flag1, boolean flag2, boolean flag3) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageLoaded(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null) {
                    listener.onReceivedError(view, request, error);
                }
            }
        });
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void setOnWebListener(WebListener listener) {
        this.listener = listener;
    }

    public interface WebListener {
        void onPageLoaded(WebView webView, String url);

        boolean onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);
    }
}
