/*
 * Stand-in for the Alipay SDK's PayTask (billing service, not rebuilt): it pays nothing and answers unpaid
 * (resultStatus 6001, cancelled). Only a test's own call to answerForTest may make it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer. */
    public static void answerForTest(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "order " + orderInfo + " answered " + resultStatus);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        // A paid result echoes the order string, unlike Alipay's payV2, which returns the
        // service's signed reply.
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "cancelled");
        return result;
    }
}
