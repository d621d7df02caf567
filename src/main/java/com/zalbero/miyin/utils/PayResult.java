package com.zalbero.miyin.utils;

import java.util.Map;

/**
 * Alipay's result map: resultStatus "9000" paid, "8000" being processed; result is the signed
 * answer to verify.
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
