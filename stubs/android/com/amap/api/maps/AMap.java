/*
 * Stand-in for AMap's com.amap.api.maps.AMap (com.amap.api:navi-3dmap): the map controller of the
 * MapView stand-in. It draws nothing; it keeps what the app sets on it (camera, circles, markers,
 * my-location settings) and, like the real map, tells the camera listener when a camera move has
 * finished. Only the members the app calls. It shadows the jar's class.
 */
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private CameraPosition cameraPosition;

    AMap() {
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public final MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Moves at once and reports the settled position to the camera listener. */
    public final void moveCamera(CameraUpdate update) {
        CameraPosition target = update == null || update.getCameraUpdateFactoryDelegate() == null
                ? null : update.getCameraUpdateFactoryDelegate().cameraPosition;
        if (target == null) {
            return;
        }
        cameraPosition = target;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(target);
            cameraChangeListener.onCameraChangeFinish(target);
        }
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final Circle addCircle(CircleOptions options) {
        circles.add(options);
        return null;
    }

    public final Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return null;
    }

    /** Removes every circle and marker. */
    public final void clear() {
        circles.clear();
        markers.clear();
    }

    public final List<CircleOptions> getCircles() {
        return circles;
    }

    public final List<MarkerOptions> getMarkers() {
        return markers;
    }

    /** A touch on the map, as the real view reports it. */
    public final void touch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }
}
