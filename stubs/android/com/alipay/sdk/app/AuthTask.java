// Plain stand-in for Alipay's AuthTask (billing through Alipay cannot run here): every authorisation answers
// unpaid, resultStatus "6001" (the user cancelled). Only a test's own call to setAnswerPaidForTest(true) makes it
// answer "9000"; nothing in the app calls that.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static volatile boolean answerPaid;

    public AuthTask(Activity activity) {
    }

    /** For tests only: true makes every later authV2 answer "9000" (success), false restores "6001". */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * authInfo and isShowLoading are ignored here, whereas Alipay's AuthTask sends authInfo to
     * Alipay for the user to authorise.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200");
            result.put("memo", "处理成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消（支付宝在此不可用）");
        }
        return result;
    }
}
