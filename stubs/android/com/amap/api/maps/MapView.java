/*
 * Stand-in for AMap's com.amap.api.maps.MapView (com.amap.api:navi-3dmap). The real view draws the
 * map through native code that cannot load here; this one is a plain FrameLayout holding a plain
 * AMap stand-in, with the lifecycle calls the app forwards to it. It shadows the jar's class.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();
    private boolean created;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        initialize(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /** Like the real view, hands the SDK its context (BitmapDescriptorFactory draws markers with it). */
    private static void initialize(Context context) {
        try {
            MapsInitializer.initialize(context);
        } catch (android.os.RemoteException ignored) {
        }
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public final void onResume() {
        resumed = true;
    }

    public final void onPause() {
        resumed = false;
    }

    public final void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    public final void onSaveInstanceState(Bundle outState) {
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
