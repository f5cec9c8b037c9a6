// Stand-in for the AMap SDK's AMap: keeps markers, polylines and the camera, projects them onto its MapView and answers screenshots with a Bitmap of that view.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable changed = this::redraw;
    private View view;
    LatLng target = new LatLng(39.9, 116.4);
    float zoom = 12;
    private OnMapLoadedListener loadedListener;
    private boolean loaded;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener touchListener;

    AMap() {
    }

    void attach(View view) {
        this.view = view;
        view.post(this::fireLoaded);
    }

    private void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    int width() {
        return view == null ? 0 : view.getWidth();
    }

    int height() {
        return view == null ? 0 : view.getHeight();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, changed);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, changed);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        update.applyTo(this);
        redraw();
    }

    /**
     * Unlike the AMap SDK, where the camera animates over time and onFinish comes when the
     * animation ends, here the move is immediate and onFinish runs before this method returns.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        if (view != null) {
            view.post(this::fireLoaded);
        }
    }

    private void fireLoaded() {
        if (!loaded && loadedListener != null) {
            loaded = true;
            loadedListener.onMapLoaded();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * The SDK renders the map itself into the bitmap. Here the bitmap is only this view's own
     * drawing of lines and markers, or null when no view is attached.
     */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = null;
            if (view != null) {
                bitmap = Bitmap.createBitmap(Math.max(1, width()), Math.max(1, height()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            }
            listener.onMapScreenShot(bitmap);
        });
    }

    private double scale() {
        // A linear projection around the camera target: 256·2^zoom pixels per 360° on both axes.
        // At zoom 12 that is about 2913 px a degree. The SDK uses Web Mercator, which stretches
        // latitude away from the equator.
        return 256 * Math.pow(2, zoom) / 360;
    }

    private float[] toScreen(LatLng point) {
        return new float[] {
                (float) (width() / 2.0 + (point.longitude - target.longitude) * scale()),
                (float) (height() / 2.0 - (point.latitude - target.latitude) * scale())};
    }

    void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Polyline line : polylines) {
            if (line.isRemoved()) {
                polylines.remove(line);
                continue;
            }
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                float[] p = toScreen(point);
                if (path.isEmpty()) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFD03020);
        for (Marker marker : markers) {
            if (marker.isRemoved()) {
                markers.remove(marker);
                continue;
            }
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                canvas.drawCircle(p[0], p[1], 12, paint);
            }
        }
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return;
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isRemoved() && hit(marker, event.getX(), event.getY())) {
                if (markerClickListener != null) {
                    // The return value is ignored, whereas in the SDK returning false lets the
                    // map's default marker handling follow.
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(new LatLng(
                    target.latitude - (event.getY() - height() / 2.0) / scale(),
                    target.longitude + (event.getX() - width() / 2.0) / scale()));
        }
    }

    private boolean hit(Marker marker, float x, float y) {
        float[] p = toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        float halfWidth = icon != null ? icon.getWidth() / 2f : 12;
        float height = icon != null ? icon.getHeight() : 12;
        return Math.abs(x - p[0]) <= halfWidth && y <= p[1] + 12 && y >= p[1] - height;
    }
}
