/*
 * Stand-in for com.iflytek.cloud.SpeechUtility of the iFlytek MSC speech SDK (not served by any
 * registry; its native engine cannot load here). Only the members the app calls: the SDK is
 * initialised with the app's parameters and the instance is kept; no engine runs.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(context, params);
        }
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    /** The parameters the SDK was initialised with ("appid=..."). */
    public String getParameter(String key) {
        for (String pair : params.split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals(key)) {
                return kv[1].trim();
            }
        }
        return null;
    }
}
