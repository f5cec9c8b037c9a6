// Stand-in for the Baidu map SDK's BaiduMap: keeps overlays and the camera status, projects them onto its MapView and answers snapshots with a Bitmap of that view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView view;
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.9, 116.4), 12);
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build(this);
        overlays.add(overlay);
        view.postInvalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.postInvalidate();
    }

    void changed() {
        view.postInvalidate();
    }

    public void clear() {
        overlays.clear();
        view.postInvalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update.apply(status, view.getWidth(), view.getHeight());
        view.postInvalidate();
    }

    /**
     * The duration is ignored: the status jumps at once, where the SDK animates over the given
     * time.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        animateMapStatus(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * This call does nothing here, so no location layer appears; the SDK's call turns its
     * my-location layer on.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        view.post(this::fireLoaded);
    }

    private void fireLoaded() {
        if (!loaded && loadedCallback != null) {
            loaded = true;
            loadedCallback.onMapLoaded();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(view.capture()));
    }

    float[] toScreen(LatLng point) {
        // The projection uses a flat scale of 256 px per 360 degrees at zoom 0, without the
        // Mercator stretch of latitude in the SDK's map.
        double scale = 256 * Math.pow(2, status.zoom) / 360;
        return new float[] {
                (float) (view.getWidth() / 2.0 + (point.longitude - status.target.longitude) * scale),
                (float) (view.getHeight() / 2.0 - (point.latitude - status.target.latitude) * scale)};
    }

    void draw(Canvas canvas) {
        for (Overlay overlay : overlays) {
            overlay.draw(canvas);
        }
    }

    /**
     * Touches only report the unchanged status and hit-test markers; the map never pans or zooms
     * here, unlike the SDK.
     */
    void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (statusListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                statusListener.onMapStatusChangeStart(status);
            } else if (action == MotionEvent.ACTION_MOVE) {
                statusListener.onMapStatusChange(status);
            } else if (action == MotionEvent.ACTION_UP) {
                statusListener.onMapStatusChangeFinish(status);
            }
        }
        if (action == MotionEvent.ACTION_UP && markerClickListener != null) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = overlays.get(i);
                if (overlay instanceof Marker && ((Marker) overlay).hit(event.getX(), event.getY())) {
                    markerClickListener.onMarkerClick((Marker) overlay);
                    return;
                }
            }
        }
    }
}
