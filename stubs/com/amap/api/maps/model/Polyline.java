// Stand-in for the AMap SDK's Polyline: a line through a copy of the points it was given, until removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final float width;
    private final int color;
    private final Runnable changed;
    private volatile List<LatLng> points;
    private volatile boolean removed;

    public Polyline(PolylineOptions options, Runnable changed) {
        this.width = options.getWidth();
        this.color = options.getColor();
        this.points = new ArrayList<>(options.getPoints());
        this.changed = changed;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        changed.run();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        changed.run();
    }
}
