/*
 * Stand-in for com.iflytek.cloud.SpeechRecognizer of the iFlytek MSC SDK (not served; no engine, no
 * microphone). Only the members the app calls. Nothing is heard: startListening takes the text a
 * test handed in with say(text) (or, when the program starts, the system property "speech.text")
 * and calls onBeginOfSpeech, onResult (iFlytek's JSON, one word), onEndOfSpeech on the main thread;
 * with no text it reports error 10118 (no speech heard).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechRecognizer {
    private static String utterance;
    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.main.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    /** What the user says at the next startListening. */
    public static synchronized void say(String text) {
        utterance = text;
    }

    private static synchronized String take() {
        String text = utterance != null ? utterance : System.getProperty("speech.text");
        utterance = null;
        return text;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        String text = take();
        main.post(() -> {
            if (text == null || text.isEmpty()) {
                listener.onError(new SpeechError(10118, "您好像没有说话哦"));
                return;
            }
            listener.onBeginOfSpeech();
            try {
                JSONObject w = new JSONObject().put("w", text);
                JSONObject cw = new JSONObject().put("cw", new JSONArray().put(w));
                JSONObject json = new JSONObject().put("ws", new JSONArray().put(cw)).put("ls", true);
                listener.onResult(new RecognizerResult(json.toString()), true);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onEndOfSpeech();
        });
        return 0;
    }

    public boolean destroy() {
        return true;
    }
}
