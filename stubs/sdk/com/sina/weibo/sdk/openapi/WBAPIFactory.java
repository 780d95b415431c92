/*
 * Stand-in for the Weibo SDK (not served; no network here): a share hands the page to the Weibo
 * client, and the client's answer comes back through the activity's result.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public final class WBAPIFactory {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** The request code of a share; the client answers with the result code in this extra. */
    static final int REQUEST_SHARE = 10001;
    static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context ctx, AuthInfo info) {
                authInfo = info;
            }

            @Override
            public void shareMessage(WeiboMultiMessage message, boolean isLoginFirst) {
                // Only the title, text and link reach the client; the thumbnail and description
                // are dropped, unlike the Weibo SDK, which passes the whole message.
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain")
                        .putExtra("appKey", authInfo == null ? null : authInfo.getAppKey())
                        .putExtra(Intent.EXTRA_SUBJECT, message.mediaObject.title)
                        .putExtra(Intent.EXTRA_TEXT, message.mediaObject.defaultText + " " + message.mediaObject.actionUrl);
                ((Activity) context).startActivityForResult(intent, REQUEST_SHARE);
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                int code = data == null ? 1 : data.getIntExtra(EXTRA_ERRCODE, 1);
                if (code == 0) {
                    callback.onComplete();
                } else if (code == 1) {
                    callback.onCancel();
                } else {
                    callback.onError(new UiError(code, data.getStringExtra("_weibo_resp_errstr"), null));
                }
            }
        };
    }
}
