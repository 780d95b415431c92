/* Stand-in for the Aliyun player (see AliPlayer): an error's code and message. */
package com.aliyun.player.bean;

public class ErrorInfo {
    public final int code;
    public final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
