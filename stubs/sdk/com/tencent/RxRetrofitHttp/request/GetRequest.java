/* Stand-in for the app's HTTP module: a GET with the parameters in the query. */
package com.tencent.RxRetrofitHttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        HttpUrl.Builder withParams = url.newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            withParams.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(withParams.build()).get();
    }
}
