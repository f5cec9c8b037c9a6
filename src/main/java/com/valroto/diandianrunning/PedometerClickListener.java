/*
 * Click handler that opens PedometerActivity for one stored id, but first checks the app's network
 * state and shows a long toast instead when no connection is reported.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.pedometer.PedometerActivity;

class PedometerClickListener implements View.OnClickListener {
    final FindMeAdapter host;
    private int pedometerId;

    public PedometerClickListener(FindMeAdapter findMeAdapter, int id) {
        host = findMeAdapter;
        pedometerId = id;
    }

    @Override
    public void onClick(View v) {
        // When offline, the click ends with the toast and no activity is started.
        if (!host.app.isOpenNetwork()) {
            Toast.makeText(host.context, "网络未连接，请检查网络！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(host.context, PedometerActivity.class);
            intent.putExtra("ID", pedometerId);
            host.context.startActivity(intent);
        }
    }
}
