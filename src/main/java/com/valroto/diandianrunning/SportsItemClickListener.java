package com.valroto.diandianrunning;

import android.view.View;
import android.widget.Toast;

import model2.RunRecord;

class SportsItemClickListener implements View.OnClickListener {
    final FindMeAdapter host;
    private int position, childPosition;
    private String title, url, userId;

    /**
     * Position, child position and item data are captured at bind time, so a click reports the row
     * as it was bound.
     */
    public SportsItemClickListener(FindMeAdapter findMeAdapter, int p, int cp, String t, String u, String id) {
        host = findMeAdapter;
        position = p;
        childPosition = cp;
        title = t;
        url = u;
        userId = id;
    }

    @Override
    public void onClick(View v) {
        // A null userId here falls through to itemHandler, but a null session user name would throw.
        // Only the signed-in user's own items go to handleOwnItemClick.
        if (host.userSession.getUname().equals(userId)) {
            host.handleOwnItemClick(position, childPosition, url);
        } else {
            host.itemHandler.onItemAction(position, title, 2, url, userId);
        }
        Toast.makeText(host.context, "id-----" + host.dataList.get(position).getStartPlace(), Toast.LENGTH_LONG);
    }
}
