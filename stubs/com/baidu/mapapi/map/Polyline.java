// Stand-in for the Baidu map SDK's Polyline: a line through a copy of the points it was given.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile List<LatLng> points = new ArrayList<>();

    Polyline(BaiduMap map, int width, int color) {
        super(map);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
    }

    /**
     * Here null gives an empty line, while the Baidu SDK rejects a null list or one with fewer
     * than two points.
     */
    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
        map.changed();
    }

    @Override
    void draw(Canvas canvas) {
        Path path = new Path();
        for (LatLng point : points) {
            float[] p = map.toScreen(point);
            if (path.isEmpty()) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        canvas.drawPath(path, paint);
    }
}
