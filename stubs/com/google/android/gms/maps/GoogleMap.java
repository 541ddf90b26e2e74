/*
 * Stand-in for Play services' map (the host program is not on this phone): no tiles, it keeps its
 * camera. A camera update moves the camera (its zoom held between the zoom preferences) and then,
 * on the main thread, tells the camera-move, camera-change and camera-idle listeners, as the map
 * does when a move ends.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    @Deprecated
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private float minZoom = 2;
    private float maxZoom = 21;
    private boolean myLocationEnabled;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;
    private OnCameraChangeListener changeListener;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        camera = CameraPosition.fromLatLngZoom(update.position.target, Math.max(minZoom, Math.min(maxZoom, update.position.zoom)));
        final CameraPosition moved = camera;
        main.post(() -> {
            if (moveListener != null) {
                moveListener.onCameraMove();
            }
            if (changeListener != null) {
                changeListener.onCameraChange(moved);
            }
            if (idleListener != null) {
                idleListener.onCameraIdle();
            }
        });
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    @Deprecated
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        changeListener = listener;
    }
}
