// Stand-in for the AMap SDK's CameraUpdate: a camera move to a point and zoom, or to fit a box within a padding.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    void applyTo(AMap map) {
        if (bounds == null) {
            map.target = target;
            map.zoom = zoom;
            return;
        }
        map.target = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        int width = map.width() - 2 * padding;
        int height = map.height() - 2 * padding;
        if (width > 0 && height > 0 && (spanLat > 0 || spanLng > 0)) {
            // The zoom fit uses a flat 256 px per 360 degrees at zoom 0, without the Mercator
            // stretch of latitude that the SDK's map applies.
            double fit = Math.min(width * 360 / (256 * spanLng), height * 360 / (256 * spanLat));
            map.zoom = (float) Math.max(3, Math.min(19, Math.log(fit) / Math.log(2)));
        }
    }
}
