// Stand-in for the Baidu map SDK's Marker: an icon drawn with its bottom centre at a position.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws its icon with the bottom centre on the position, or a 12-pixel red dot when there is no
 * icon, and repaints the map on each move.
 */
public final class Marker extends Overlay {
    private final BitmapDescriptor icon;
    private volatile LatLng position;

    Marker(BaiduMap map, BitmapDescriptor icon, LatLng position) {
        super(map);
        this.icon = icon;
        this.position = position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.changed();
    }

    private Bitmap bitmap() {
        return icon == null ? null : icon.bitmap;
    }

    @Override
    void draw(Canvas canvas) {
        float[] p = map.toScreen(position);
        Bitmap b = bitmap();
        if (b != null) {
            canvas.drawBitmap(b, p[0] - b.getWidth() / 2f, p[1] - b.getHeight(), null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFD03020);
            canvas.drawCircle(p[0], p[1], 12, paint);
        }
    }

    boolean hit(float x, float y) {
        float[] p = map.toScreen(position);
        Bitmap b = bitmap();
        float halfWidth = b != null ? b.getWidth() / 2f : 12;
        float height = b != null ? b.getHeight() : 12;
        return Math.abs(x - p[0]) <= halfWidth && y <= p[1] + 12 && y >= p[1] - height;
    }
}
