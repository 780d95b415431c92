/* Stand-in for the Weibo SDK (see openapi.WBAPIFactory): what one share sends. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
