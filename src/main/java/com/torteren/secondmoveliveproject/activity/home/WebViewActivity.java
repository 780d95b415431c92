/*
 * Loads one web page into the layout's WebView under a title bar set from the "title" extra; the
 * "url" extra is resolved against the HTTP client's base address.
 */
package com.torteren.secondmoveliveproject.activity.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;

import okhttp3.HttpUrl;

/**
 * A web page with a title: extras "url" (absolute, or a path on the backend) and "title".
 */
public class WebViewActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        initTitle(getIntent().getStringExtra("title"), "", true);
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        // An absolute url replaces the base, while a relative one such as "page" is joined to the
        // base's path.
        webView.loadUrl(HttpUrl.get(EasyHttp.getBaseUrl()).resolve(getIntent().getStringExtra("url")).toString());
    }
}
