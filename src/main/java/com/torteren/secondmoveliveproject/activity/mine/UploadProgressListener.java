/*
 * Logs upload progress as a whole-number percent each time the upload reports bytes read.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.util.Log;

import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;

final class UploadProgressListener extends UIProgressResponseCallBack {

    final EditDataActivityCSSJ activity;

    UploadProgressListener(final EditDataActivityCSSJ cssj) {
        this.activity = cssj;
    }

    @Override
    public final void onUIResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        // Percent done, e.g. 512 of 2048 gives 25. A contentLength of 0 throws ArithmeticException.
        Log.e("====IMage=jsonObject==", (int) ((100L * bytesRead) / contentLength) + "==");
    }
}
