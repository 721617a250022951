// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served. There is no
// Alipay client: every payment is answered as cancelled by the user (status 6001). Only a test may
// make it answer paid, through answerPaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean answerPaid = false;

    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
