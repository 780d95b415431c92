/*
 * Stand-in for the app's HTTP module: a request's callback, called on the main thread. A String
 * or raw callback gets the response body as it came; any other T gets the body parsed by Gson.
 */
package com.tencent.RxRetrofitHttp.callback;

import com.tencent.RxRetrofitHttp.exception.ApiException;

public abstract class SimpleCallBack<T> {
    /** Before the request goes out. */
    public void onStart() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
