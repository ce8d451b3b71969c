/*
 * Stand-in for AMap's com.amap.api.maps.UiSettings (com.amap.api:navi-3dmap): the gesture and
 * control switches of the AMap stand-in, kept as plain flags. Only the members the app calls. It
 * shadows the jar's class.
 */
package com.amap.api.maps;

/**
 * The setters here only store flags for the getters to return; in AMap's SDK they switch the map's
 * gestures and on-screen controls.
 */
public final class UiSettings {

    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean gestureScaleByMapCenter;

    UiSettings() {
    }

    public final void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public final boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public final void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public final boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public final void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public final boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public final void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public final boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public final void setGestureScaleByMapCenter(boolean enabled) {
        gestureScaleByMapCenter = enabled;
    }

    public final boolean isGestureScaleByMapCenter() {
        return gestureScaleByMapCenter;
    }
}
