// Stand-in for the Baidu map SDK's MapStatusUpdate: a camera move to a point and zoom, or to fit a box.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds == null) {
            return new MapStatus(target, zoom);
        }
        LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        if (width <= 0 || height <= 0 || (spanLat <= 0 && spanLng <= 0)) {
            return new MapStatus(center, current.zoom);
        }
        // The fit uses a flat 256 px per 360 degrees at zoom 0 and ignores the Mercator stretch of
        // latitude used by the SDK.
        double fit = Math.min(width * 360 / (256 * spanLng), height * 360 / (256 * spanLat));
        float fitted = (float) Math.max(3, Math.min(19, Math.log(fit) / Math.log(2)));
        return new MapStatus(center, fitted);
    }
}
