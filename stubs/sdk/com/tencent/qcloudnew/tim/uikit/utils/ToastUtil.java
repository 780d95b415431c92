/* Stand-in for the IM UI kit's toast helper (not served): plain Android toasts. */
package com.tencent.qcloudnew.tim.uikit.utils;

import android.widget.Toast;

import com.tencent.RxRetrofitHttp.EasyHttp;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        Toast.makeText(EasyHttp.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongMessage(String message) {
        Toast.makeText(EasyHttp.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
