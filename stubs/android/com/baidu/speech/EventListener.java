/*
 * Stand-in for com.baidu.speech.EventListener of the Baidu speech SDK (bdasr jar, not served by any
 * registry; its native engine cannot load here). The callback the SDK's EventManager calls.
 */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
