/*
 * Backs the help list: HelpInfoLoadTask fills it through add and then resetChecked, and
 * HelpItemClickListener calls toggleChecked to expand or collapse a row. Each row is a HelpInfoRow
 * whose subtitle shows only while its position is checked, and recycled rows are rebound rather
 * than rebuilt.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import model2.HelpItem;

import java.util.ArrayList;
import java.util.List;

class CheckableHelpAdapter extends BaseAdapter {
	public CheckableHelpAdapter(SportsHelpInfo helpInfo, Context context) {
		owner = helpInfo;
		this.context = context;
	}
	
	public HelpItem getInfoAt(int position) {
		return (HelpItem)infos.get(position);
	}
	
	public void clear() {
		infos.clear();
	}
	
	public void add(HelpItem info) {
		infos.add(info);
	}
	
	/**
	 * Sizes the flags to the current item count, with every row collapsed. It must run after the
	 * last add, since getView and toggleChecked index this array by position.
	 */
	public void resetChecked() {
		this.checked = new boolean[getCount()];
		for(int i = 0; i < this.getCount(); i++) {
			checked[i] = false;
		}
	}
	
	public void toggleChecked(int position) {
		checked[position] = !checked[position];
		// Redraws the list so getView applies the new subtitle visibility.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.infos.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getInfoAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HelpItem ui = (HelpItem) infos.get(position);
		HelpInfoRow row;
		
		if(convertView == null) {
			row = new HelpInfoRow(owner, context, ui.getTitle(), ui.getMsg(),checked[position]);
		} else {
			row = (HelpInfoRow)convertView;
			row.setTitle(ui.getTitle());
			row.setSubtitle(ui.getMsg());
			row.setSubtitleVisible(checked[position]);
		}
		return row;
	}

	private List infos = new ArrayList();
	private Context context;
	private boolean[] checked;
	
	final SportsHelpInfo owner;
}
