package com.valroto.diandianrunning;

import android.app.Activity;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;

/**
 * An offline-map screen with a list and a map, of which MapVisibilityListener shows one.
 */
class MofflineMap extends Activity {
    ListView listView;
    MapView mapView;
}
