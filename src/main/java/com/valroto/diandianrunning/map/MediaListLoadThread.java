/*
 * Background thread that fetches the media list for the current task and stores it in the static
 * SportTaskDetailActivity.sharedItems. It then rebuilds the map markers in activity.extraPoints to
 * match. Each UserStats cover is turned into a LatLng with the activity's longitude and latitude
 * offsets, then placed with addMarker and labelled by getTotalTime. Any exception is printed and
 * swallowed, so a failed fetch leaves sharedItems and the markers unchanged.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.CoordinateUtil;

import java.util.ArrayList;

import model2.UserStats;

/**
 * 获取任务的媒体列表并在地图上标注
 *
 *
 */
class MediaListLoadThread extends Thread {

    final SportTaskDetailActivity activity;

    MediaListLoadThread(SportTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SportTaskDetailActivity.sharedItems = (ArrayList<UserStats>) ApiJsonParser.getMediaListByTaskId(
                    activity.sessionId, activity.taskId);
            // Markers are rebuilt only when either list is empty or their sizes differ. For
            // example, 3 items and 3 markers keep the existing markers, while 3 items and 2
            // markers remove both markers and add 3 new ones.
            if (SportTaskDetailActivity.sharedItems.size() <= 0
                    || activity.extraPoints.size() <= 0
                    || SportTaskDetailActivity.sharedItems.size() != activity.extraPoints
                    .size()) {
                // Each old marker is removed from the map before the list is cleared, so none
                // stays on screen without a reference.
                if (activity.extraPoints.size() > 0) {
                    for (Marker marker : activity.extraPoints) {
                        marker.remove();
                    }
                    activity.extraPoints.clear();
                }
                if (SportTaskDetailActivity.sharedItems.size() > 0) {
                    // An empty media list ends with no markers at all.
                    for (UserStats stats : SportTaskDetailActivity.sharedItems) {
                        LatLng latLng = CoordinateUtil.toLatLng(
                                stats.getCover(), activity.lngOffset,
                                activity.latOffset);
                        Marker marker = activity.addMarker(latLng,
                                stats.getTotalTime());
                        activity.extraPoints.add(marker);
                    }
                }
                Log.i("getMediaListByTaskid", "sessionId = "
                        + activity.sessionId + ",taskID =" + activity.taskId);
            }
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
