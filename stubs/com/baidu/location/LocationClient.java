// Stand-in for the Baidu location SDK's LocationClient: passes on the fixes of Android's GPS provider (LocationManager) as BDLocations.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener gpsListener = this::deliver;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0,
                gpsListener, Looper.getMainLooper());
    }

    public void stop() {
        locationManager.removeUpdates(gpsListener);
    }

    private void deliver(Location fix) {
        // Coordinates are passed on as the GPS provider gives them, not converted to the type
        // named by setCoorType as the Baidu SDK does.
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude());
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
