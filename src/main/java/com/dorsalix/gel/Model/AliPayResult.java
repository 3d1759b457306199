/*
 * The constructor copies the resultStatus and result entries from the raw map. A null map leaves
 * both fields null, and a missing key does the same because Map.get returns null.
 */
package com.dorsalix.gel.Model;

import java.util.Map;

/** Result map of the Alipay SDK's payV2. */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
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
