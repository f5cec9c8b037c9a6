// Stand-in for the AMap SDK's Marker: an icon at a position on the map until removed.
package com.amap.api.maps.model;

public final class Marker {
    private final BitmapDescriptor icon;
    private final Runnable changed;
    private volatile LatLng position;
    private volatile boolean removed;

    public Marker(MarkerOptions options, Runnable changed) {
        this.icon = options.getIcon();
        this.position = options.getPosition();
        this.changed = changed;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        changed.run();
    }

    public void destroy() {
        remove();
    }
}
