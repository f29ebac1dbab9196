/*
 * Shows one web page in a WebView. initView finds the view, then calls the overridable
 * setLayerType hook, enables JavaScript, picks the cache mode from the "use_cache" argument and
 * loads "browser_url". The hook dereferences mWebView, so it can only run after the assignment
 * above it.
 */
package com.melvodor.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvodor.base.BaseProgressFragment;
import com.melvodor.control.R;

/**
 * 网页页面：加载参数 browser_url，use_cache 为 true 时优先用缓存
 */
public class SingleWebViewFragment extends BaseProgressFragment {

    protected WebView mWebView;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_webview;
    }

    /**
     * 参数在这里读取，子类重写 initParams 时不受影响
     */
    @Override
    public void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.webview);
        setLayerType();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        Bundle args = getArguments();
        // If use_cache is true, cached content is used even when expired, and the network is used
        // only when nothing is cached. A missing key reads as false and gives the default mode.
        // getArguments() must be non-null here.
        settings.setCacheMode(args.getBoolean("use_cache") ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        // 页内链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(args.getString("browser_url"));
    }

    /**
     * Forces software rendering for this WebView; subclasses override this to keep hardware
     * rendering or change it.
     */
    protected void setLayerType() {
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
