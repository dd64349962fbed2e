/*
 * Pulls the status and result strings out of the map a payment call returns.
 */
package com.ixrorio.xuedao.identify.domain;

import java.util.Map;

/**
 * Result of Alipay's PayTask.payV2: resultStatus "9000" paid, "6001" cancelled, "8000" and "6004"
 * unknown (the order check decides).
 */
public class ALIPayResult {

    private String resultStatus;
    private String result;

    public ALIPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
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
