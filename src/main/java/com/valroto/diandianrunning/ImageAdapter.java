/*
 * Backs one page of an emoticon grid. The constructor copies up to 21 ToggleItems from the full
 * list, starting at the page index times 21. getView shows each item's drawable resource as the
 * background of an inflated icon view and reuses views through ViewHolder tags.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import model2.ToggleItem;

public class ImageAdapter extends BaseAdapter {
    final FindFragment fragment;
    private Context context;
    private List items;

    public ImageAdapter(FindFragment findFragment, Context context, List list, int i) {
        super();
        fragment = findFragment;
        this.context = context;
        items = new ArrayList();
        // Each page shows 21 items
        int j = 21 * i;
        // The loop reuses parameter i as its index. For page 2 of a 50-item list, j is 42 and the
        // loop stops at 50, giving eight items. A page past the end gives an empty adapter.
        for (i = j; i < j + 21 && i < list.size(); i++) {
            items.add((ToggleItem) list.get(i));
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return (ToggleItem) items.get(i);
    }

    /**
     * Ids are positions within this page, not within the full list.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ToggleItem toggleitem = (ToggleItem) items.get(i);
        ViewHolder viewholder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.app_item, null);
            viewholder = new ViewHolder(this);
            viewholder.icon = (ImageView) view.findViewById(R.id.emoji_item_icon);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        viewholder.icon.setBackgroundResource(toggleitem.getId());
        return view;
    }
}
