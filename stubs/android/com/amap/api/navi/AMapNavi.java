/*
 * Stand-in for AMap's com.amap.api.navi.AMapNavi (com.amap.api:navi-3dmap), the navigator. The
 * real one computes routes and guides through native code and AMap's servers, neither of which
 * can be had here; this one plans no route and keeps only what the app sets: its listeners and
 * whether voice guidance and navigation are on. Only the members the app calls. It shadows the
 * jar's class.
 */
package com.amap.api.navi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private boolean speaking = true;
    private boolean navigating;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public List<AMapNaviListener> getListeners() {
        return listeners;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopNavi() {
        navigating = false;
    }

    public boolean isNavigating() {
        return navigating;
    }
}
