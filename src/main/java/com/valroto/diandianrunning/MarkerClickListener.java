/*
 * Opens the pedometer screen for the user behind a tapped map marker, passing that user's ID and
 * an isFromInvite flag, or shows a network error toast when offline.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.valroto.diandianrunning.pedometer.PedometerActivity;
import model2.UserNearby;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    MarkerClickListener(NearbyFragment paramAroundActivity) {
        owner = paramAroundActivity;
    }

    public boolean onMarkerClick(Marker paramMarker) {
        if (owner.sportsApp.isOpenNetwork()) {
            // Relies on buildMarkers filling markerList and userList in step, so a marker's index
            // in one is its user's index in the other.
            for (int i = 0; i < owner.markerList.size(); i++) {
                if (paramMarker.equals((owner.markerList).get(i))) {
                    UserNearby nearbyAue = owner.userList.get(i);
                    Intent i2 = new Intent(owner.context,
                            PedometerActivity.class);
                    i2.putExtra("ID", nearbyAue.getUserId());
                    i2.putExtra("isFromInvite", true);
                    owner.context.startActivity(i2);
                    return true;
                }
            }
            // Returning false, for an unknown marker or when offline, lets the map's default
            // marker handling run.
            return false;
        } else {
            Toast.makeText(owner.context,
                    R.string.Mobileadc_Failed_to_load_network, Toast.LENGTH_LONG)
                    .show();
            return false;
        }
    }

    final NearbyFragment owner;
}
