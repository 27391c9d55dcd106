/*
 * Copies the two keys out of a result map. A null map or a missing key leaves the matching field
 * null, so callers comparing resultStatus must allow for null.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.Map;

/**
 * The result map of Alipay's AuthTask.authV2: resultStatus ("9000" = success) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
