/*
 * On its own thread, fetches the media list for taskId into the static sharedItems and rebuilds
 * the map's media markers when needed. Existing markers are kept when both lists are non-empty and
 * the same size. Otherwise each old marker is destroyed and one marker is added per item. Every
 * exception is only printed, and nothing is reported to the UI.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.GaodeCoordinateUtil;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import model2.UserStats;

import java.util.ArrayList;

/**
 * Background thread that fetches the task's media and rebuilds the media markers. sharedItems is a
 * static field, shared across instances.
 */
class MediaListLoader extends Thread{

    final SportTaskDetailActivityGaode activity;

    MediaListLoader(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }

    public void run() {
        try {
            // The returned list is cast to ArrayList. Another list type throws ClassCastException,
            // which the final catch absorbs.
            SportTaskDetailActivityGaode.sharedItems =
            (ArrayList<UserStats>) ApiJsonParser.getMediaListByTaskId(
                activity.sessionId,
                activity.taskId);

            // Counts decide the rebuild, not contents. Three items and three markers keep the
            // markers, and three items and two markers rebuild them all.
            if ((SportTaskDetailActivityGaode.sharedItems.size() <= 0) || (activity.extMarkerList.size() <= 0) ||
                    (SportTaskDetailActivityGaode.sharedItems.size() != activity.extMarkerList.size())) {
                if (activity.extMarkerList.size() > 0) {
                    for (Marker m : activity.extMarkerList) {
                        m.destroy();
                    }

                    activity.extMarkerList.clear();
                }

                if (SportTaskDetailActivityGaode.sharedItems.size() > 0) {
                    for (UserStats st : SportTaskDetailActivityGaode.sharedItems) {
                        Log.v("SWeiboBaseActivity", "wmh dLat is " + activity.bias_longt + " dLng is " + activity.bias_lat);

                        // The cover value is converted with the bias_longt and bias_lat offsets before the
                        // marker is placed.
                        LatLng pt =
                            GaodeCoordinateUtil.toLatLng(
                                st.getCover(), activity.bias_longt, activity.bias_lat);
                        // Markers are added in sharedItems order, so a marker's index in
                        // extMarkerList matches its item's index.
                        activity.extMarkerList.add(activity.addMarker(pt, st.getTotalTime()));
                    }
                }

                Log.i("getMediaListByTaskid",
                    "sessionId = " + activity.sessionId + ",taskID =" +
                    activity.taskId);

                // The log and return run only on the rebuild path; when the counts match, the
                // method just ends after the fetch.
                return;
            }
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


}
