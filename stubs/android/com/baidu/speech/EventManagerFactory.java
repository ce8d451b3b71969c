/*
 * Stand-in for com.baidu.speech.EventManagerFactory of the Baidu speech SDK (not served; no engine,
 * no microphone). create(context, "wp") gives the wake-word manager, create(context, "asr") the
 * recognizer. Nothing is heard here: what the user says is handed in by speak(text) (a test) or,
 * when the program starts, by the system property "speech.text". speak() wakes every started
 * wake-word manager ("wp.data", errorCode 0) and keeps the text for the next "asr.start", which
 * answers asr.ready, asr.begin, asr.partial (final_result with the text), asr.end and asr.finish.
 * Events reach the listeners on the main thread, in order.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class EventManagerFactory {
    private static final List<Manager> WAKE = new ArrayList<>();
    private static String utterance;

    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new Manager(name);
    }

    /** The user says the wake word and then text. */
    public static synchronized void speak(String text) {
        utterance = text;
        for (Manager m : new ArrayList<>(WAKE)) {
            m.post("wp.data", "{\"errorCode\":0,\"word\":\"wake\"}");
        }
    }

    private static synchronized String takeUtterance() {
        String text = utterance != null ? utterance : System.getProperty("speech.text");
        utterance = null;
        return text;
    }

    private static final class Manager implements EventManager {
        private final String kind;
        private final List<EventListener> listeners = new ArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        Manager(String kind) {
            this.kind = kind;
        }

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        void post(String name, String params) {
            main.post(() -> {
                for (EventListener l : new ArrayList<>(listeners)) {
                    l.onEvent(name, params, null, 0, 0);
                }
            });
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            synchronized (EventManagerFactory.class) {
                if ("wp.start".equals(name)) {
                    if (!WAKE.contains(this)) WAKE.add(this);
                } else if ("wp.stop".equals(name)) {
                    WAKE.remove(this);
                }
            }
            if ("asr.start".equals(name)) {
                String text = takeUtterance();
                post("asr.ready", "{}");
                post("asr.begin", "{}");
                if (text != null && !text.isEmpty()) {
                    try {
                        JSONObject partial = new JSONObject();
                        partial.put("results_recognition", new JSONArray().put(text));
                        partial.put("result_type", "final_result");
                        partial.put("best_result", text);
                        post("asr.partial", partial.toString());
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                post("asr.end", "{}");
                post("asr.finish", "{\"error\":0}");
            }
        }
    }
}
