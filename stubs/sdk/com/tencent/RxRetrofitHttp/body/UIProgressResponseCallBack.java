/* Stand-in for the app's HTTP module: a listener of a body's progress, told on the main thread. */
package com.tencent.RxRetrofitHttp.body;

public abstract class UIProgressResponseCallBack {
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
