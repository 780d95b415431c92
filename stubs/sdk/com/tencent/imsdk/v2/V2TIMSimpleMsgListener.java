/* Stand-in for the Tencent IM SDK: hears of new one-to-one text messages. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
    /**
     * The IM SDK passes the sender as a V2TIMUserInfo here, not as an ID string.
     */
    public void onRecvC2CTextMessage(String msgID, String senderID, String text) {
    }
}
