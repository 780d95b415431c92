/* Stand-in for the app's HTTP module: a failed request (network error, HTTP status or bad body). */
package com.tencent.RxRetrofitHttp.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
