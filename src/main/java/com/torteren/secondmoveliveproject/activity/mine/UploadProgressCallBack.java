/*
 * Logs upload progress as a whole percentage.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.util.Log;

import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;

final class UploadProgressCallBack extends UIProgressResponseCallBack {


    private final EditDataActivity activity;

    UploadProgressCallBack(EditDataActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
        // The math is done in long and multiplies before dividing: 512 of 2048 bytes gives 51200 /
        // 2048 = 25.
        int percent = (int) (100 * bytesRead / contentLength);
        Log.e("====IMage=jsonObject==", percent + "==");

    }
}
