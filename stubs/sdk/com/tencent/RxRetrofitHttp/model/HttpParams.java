/* Stand-in for the app's HTTP module: request parameters in the order they were put. */
package com.tencent.RxRetrofitHttp.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
    }
}
