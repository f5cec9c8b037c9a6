/*
 * Adapts the fragment's updateList to rows, each showing a city name, its download ratio and a
 * delete button. The adapter keeps no copy: count and items come straight from host.updateList, so
 * the fragment must replace that list before calling notifyDataSetChanged.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

public class BaiduUpdateAdapter extends BaseAdapter {

    final BaiduOfflineFragment host;

    public BaiduUpdateAdapter(BaiduOfflineFragment baiduofflinefragment) {
        host = baiduofflinefragment;
    }

    public int getCount() {
        return host.updateList.size();
    }

    public Object getItem(int position) {
        return host.updateList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call and ignores the recycled view. The ratio is shown as a
     * percent, so 37 becomes "37%", and the delete listener captures this element.
     */
    public View getView(int position, View arg1, ViewGroup parent) {
        // 获取条目对应的对象
        MKOLUpdateElement update = (MKOLUpdateElement) getItem(position);

        View view = View.inflate(host.getActivity(),
                R.layout.load_offline, null);
        TextView per = (TextView) view.findViewById(R.id.textView2);
        TextView cityName = (TextView) view
                .findViewById(R.id.textView1);

        cityName.setText(update.cityName);
        per.setText(update.ratio + "%");

        Button deleteButton2 = (Button) view.findViewById(R.id.button1);
        deleteButton2.setOnClickListener(new BaiduDeleteClickListener(this,
                update));

        return view;
    }

}
