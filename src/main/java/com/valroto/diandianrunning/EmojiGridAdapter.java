/*
 * Supplies one page of the emoji grid. At construction it copies that page's slice of a shared
 * ToggleItem list, and it draws each item's drawable id as a cell background. Cells are recycled
 * through an EmojiGridViewHolder kept in the view tag.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import model2.ToggleItem;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {
    final FindMeActivity activity;
    private Context context;
    private List items;

    public EmojiGridAdapter(FindMeActivity activity, Context context, List items, int offset) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = new ArrayList();
        // Each page shows 21 emoji
        int start = offset * 21;
        int end = 21 + start;
        for (int i = start; i < items.size() && i < end; i++) {
            ToggleItem item = (ToggleItem) items.get(i);
            this.items.add(item);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh view is inflated without a parent and given a holder. A recycled view reuses its
     * tag, so only the background changes per position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        EmojiGridViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.app_item, null);
            holder = new EmojiGridViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.emoji_item_icon);
            view.setTag(holder);
        } else {
            holder = (EmojiGridViewHolder) view.getTag();
        }
        holder.icon.setBackgroundResource(Integer.valueOf(((ToggleItem) this.items.get(position)).getId()).intValue());
        return view;
    }
}
