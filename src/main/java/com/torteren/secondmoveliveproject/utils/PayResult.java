/*
 * Reads three keys from the map a payment call returns and keeps them for status checks and
 * logging.
 */
package com.torteren.secondmoveliveproject.utils;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus "9000" means paid.
 */
public class PayResult {
    public String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            // A null map leaves all three fields null, so getResultStatus returns null and
            // toString prints null inside each brace.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
