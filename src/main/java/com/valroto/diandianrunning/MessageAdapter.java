/*
 * Each row is read by position from the list given to the constructor. The list is held, not
 * copied, so changes to it appear once the list view is told to refresh. Rows are recycled through
 * convertView.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import model2.PrivateMsgStatus;
import model2.UserPrimsgAll;

import java.util.ArrayList;

/**
 * The conversations (PrivateMsgStatus rows): the other user's face, which opens their page, name
 * and last time, and a mark while the conversation is unread.
 */
public class MessageAdapter extends BaseAdapter {

	ArrayList messages;
	Context context;
	SportsApp networkUtil = SportsApp.getInstance();
	private final ImageLoader imageLoader;

	public MessageAdapter(ArrayList messages, Context context) {
		this.messages = messages;
		this.context = context;
		imageLoader = networkUtil.getImageWorker(context, 0, 0);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so every part of the row below is set on every call, including hiding
		// the unread mark.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.sports_privatemsg_my_item, parent, false);
		PrivateMsgStatus status = (PrivateMsgStatus) messages.get(position);
		UserPrimsgAll item = status.getUserPrimsgAll();
		ImageView face = (ImageView) view.findViewById(R.id.privatemsg_face);
		// The default face goes in first so that a recycled row never shows the previous user's
		// face while the new one loads; any sex other than "man" gets the female picture.
		face.setImageResource("man".equals(item.getSex()) ? R.drawable.default_header_male
				: R.drawable.default_header_female);
		imageLoader.loadImage(item.getUimg(), face, null);
		// A fresh listener on each bind carries this row's position and user.
		face.setOnClickListener(new PedometerClickListener2(this, position, item));
		((TextView) view.findViewById(R.id.privatemsg_name)).setText(item.getName());
		((TextView) view.findViewById(R.id.privatemsg_time)).setText(NetworkUtils.formatTime(item.getAddTime()));
		view.findViewById(R.id.privatemsg_unread).setVisibility(
				"unread".equals(status.getMsgStatus()) ? View.VISIBLE : View.GONE);
		return view;
	}
}
