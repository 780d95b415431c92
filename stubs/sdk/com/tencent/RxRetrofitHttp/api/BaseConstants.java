/*
 * Stand-in for the app's HTTP module: its constants that the screens name. Downloaded gift
 * animations are kept under the app's external files folder; the file provider's authority is
 * the app's own.
 */
package com.tencent.RxRetrofitHttp.api;

public final class BaseConstants {
    public static final String APP_FileProvider = "com.torteren.secondmoveliveproject.fileprovider";
    public static final String Save_gift_path = "/sdcard/Android/data/com.torteren.secondmoveliveproject/files/gift/";

    private BaseConstants() {
    }
}
