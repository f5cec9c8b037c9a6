/*
 * Opens PedometerActivity for the tapped visitor, passing that UserNearby's user id as the "ID"
 * extra. Taps are ignored while a refresh runs, on the adapter's header or footer positions, or
 * past the end of items. Without a network connection only a toast is shown.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import model2.UserNearby;
import com.valroto.diandianrunning.pedometer.PedometerActivity;

class VisitorItemClickListener implements AdapterView.OnItemClickListener {
    final VisitorMyActivity activity;

    VisitorItemClickListener(VisitorMyActivity host) {
        super();
        this.activity = host;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!VisitorMyActivity.refreshing && activity.adapter.getHeaderPosition() != position
                && activity.adapter.getFooterPosition() != position && activity.items != null) {
            if (null != activity.items && position < activity.items.size()) {
                if (!activity.app.isOpenNetwork()) {
                    Toast.makeText(activity, "网络未连接，请检查网络！",
                            Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(activity, PedometerActivity.class);
                    // Items are cast to UserNearby, so any other type at a clickable position
                    // throws ClassCastException.
                    intent.putExtra("ID", ((UserNearby) activity.items.get(position)).getUserId());
                    activity.startActivity(intent);
                }
            }
        }

    }
};
