/*
 * Stand-in for com.baidu.speech.EventManager of the Baidu speech SDK (not served). Only the members
 * the app calls: register/unregister a listener and send a command ("wp.start", "wp.stop",
 * "asr.start", "asr.stop", "asr.cancel").
 */
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
