/*
 * Stand-in for the Alipay SDK's PayTask (billing, not served): it never takes money and answers
 * "4000" (order not paid). Only a test's own call may set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String testResultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments answer. */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Ignores orderInfo and returns at once; the real payV2 blocks while Alipay's checkout runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testResultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(testResultStatus) ? "" : "订单支付失败");
        return result;
    }
}
