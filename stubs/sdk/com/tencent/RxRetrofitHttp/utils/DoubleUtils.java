/* Stand-in for the app's HTTP module: tells a second tap within half a second from a new one. */
package com.tencent.RxRetrofitHttp.utils;

public final class DoubleUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
