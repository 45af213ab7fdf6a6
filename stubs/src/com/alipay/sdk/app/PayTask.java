// Stand-in for the Alipay billing SDK (com.alipay.sdk.app.PayTask): answers unpaid (6001).
// Only a test's own call to answerPaidForTest(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Returns at once, unlike Alipay's pay, which blocks.
     */
    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={not paid: billing stand-in};result={}";
    }
}
