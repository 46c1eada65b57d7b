/*
 * Stand-in for the maker's PayResult (com.mobilewindowlib, not served by any registry):
 * reads the map a PayTask answers.
 */
package com.mobilewindowlib.mobiletool;

import java.util.Map;

public class PayResult {
    private String resultStatus = "";
    private String result = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            if (rawResult.get("resultStatus") != null) resultStatus = rawResult.get("resultStatus");
            if (rawResult.get("result") != null) result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
