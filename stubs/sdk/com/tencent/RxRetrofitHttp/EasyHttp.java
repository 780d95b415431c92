/*
 * Stand-in for the app's HTTP module (an in-house request builder over OkHttp that no registry
 * serves). It does real HTTP with OkHttp against the base URL the app sets from its settings, and
 * hands the raw JSON body to the callbacks on the main thread.
 */
package com.tencent.RxRetrofitHttp;

import android.content.Context;

import com.tencent.RxRetrofitHttp.request.GetRequest;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static Context context;
    private static String baseUrl;
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private EasyHttp() {
    }

    public static void init(Context app, String url) {
        context = app.getApplicationContext();
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static Context getContext() {
        return context;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
