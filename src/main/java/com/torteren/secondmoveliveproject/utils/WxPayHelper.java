/*
 * Registers the app with the WeChat SDK during construction, so an instance must exist before pay
 * is called. pay copies the given order fields into a PayReq and sends it to WeChat. When WeChat
 * is not installed, pay only shows a toast and sends nothing.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat app-pay order to WeChat; the result comes back as a WxPayEvent.
 */
public class WxPayHelper {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final IWXAPI api;

    public WxPayHelper(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public void pay(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        // Checked first, so a missing app ends with a message instead of a request that no app can
        // take.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
