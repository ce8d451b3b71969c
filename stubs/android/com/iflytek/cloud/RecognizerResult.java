/*
 * Stand-in for com.iflytek.cloud.RecognizerResult of the iFlytek MSC SDK (not served): the JSON
 * text of one result ({"ws":[{"cw":[{"w":"..."}]}], "ls":last}).
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
