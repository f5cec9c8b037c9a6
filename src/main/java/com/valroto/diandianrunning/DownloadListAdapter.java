/*
 * Binds GaodeOfflineFragment's listItems to rows showing each map's name, its status label plus
 * percentage, and a delete button. It reads the host list directly and inflates a new row for
 * every position.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valroto.diandianrunning.pedometer.StepRecord;

public class DownloadListAdapter extends BaseAdapter {

    final GaodeOfflineFragment host;

    public DownloadListAdapter(GaodeOfflineFragment gaodeOfflineFragment) {
        host = gaodeOfflineFragment;
    }

    public int getCount() {
        return host.listItems.size();
    }

    public Object getItem(int position) {
        return host.listItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View arg1, ViewGroup parent) {
        Log.i("", "lulu" + host.provinceList.size() + position);
        View view = View.inflate(host.getActivity(),
                R.layout.load_offline, null);
        TextView per = (TextView) view.findViewById(R.id.textView2);
        TextView cityName = (TextView) view
                .findViewById(R.id.textView1);
        cityName.setText(((StepRecord) host.listItems
                .get(position)).getTitle());
        // The label from getIcon is prefixed to the total: a row with an empty label at 45 shows
        // "45%", and a labelled row shows the label followed by "45%".
        per.setText((((StepRecord) host.listItems
                .get(position)).getIcon())
                + ((StepRecord) host.listItems.get(position))
                .getTotal() + "%");
        Button deleteButton2 = (Button) view.findViewById(R.id.button1);
        // The listener captures the position index rather than the record; refreshList re-binds
        // the rows, so indices match the list again after a deletion.
        deleteButton2
                .setOnClickListener(new DownloadDeleteClickListener(this, position));
        return view;
    }
}
