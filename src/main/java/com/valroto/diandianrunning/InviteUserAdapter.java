/*
 * Binds the invite screen's list of users to rows showing an avatar and how long ago each user was
 * added. Rows are reused through an InviteUserViewHolder kept in the view's tag, avatars load
 * through an ImageLoader, and each row gets a click listener bound to its user. The items list is
 * the caller's own reference, so changes to it appear once the adapter is notified.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.util.RoundedImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import model2.InviteUser;

class InviteUserAdapter extends BaseAdapter 
{
	/**
	 * Raw list of InviteUser elements, held by reference from the constructor.
	 */
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private int lastPosition = -1;
	private int currentPosition = -1;
	private ImageLoader imageLoader = null;
	final InviteSportsActivity activity;

	public InviteUser getUser(int index) 
	{
		return ((InviteUser) this.items.get(index));
	}

	public InviteUserAdapter(InviteSportsActivity act, ArrayList paramArrayList,
			Context paramContext) 
	{
		activity = act;
		this.context = paramContext;
		this.items = paramArrayList;
		this.inflater = ((LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		
		imageLoader = new ImageLoader(this.context);
	}

	public int getCount() 
	{
		return this.items.size();
	}

	public Object getItem(int position) 
	{
		return getUser(position);
	}

	public long getItemId(int position) 
	{
		// Out-of-range positions report id 0 instead of throwing.
		if ((this.items == null) || (position >= this.items.size()))
			return 0L;
		return ((InviteUser) this.items.get(position)).getUid();
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) 
	{
		Log.e("PrivateMessageMyAdapter adatpter", "adatpter getView" + position);
		InviteUserViewHolder viewHolder;
		// A row is inflated only when there is no recycled view; otherwise the holder saved in its
		// tag is reused.
		if (convertView == null) 
		{
			viewHolder = new InviteUserViewHolder(this);
			RelativeLayout layout = (RelativeLayout) this.inflater.inflate(R.layout.invite_sports_user_item, null);
			viewHolder.avatar = ((RoundedImage) layout.findViewById(R.id.pm_item_avatar));
			viewHolder.timeText = ((TextView) layout.findViewById(R.id.pm_time));
			layout.setTag(viewHolder);
			convertView = layout;
		} 
		else 
		{
			viewHolder = (InviteUserViewHolder) convertView.getTag();
		}

		SportsApp.getInstance().getSportUser();
		InviteUser inviteUser = (InviteUser) this.items.get(position);

		//提示：网络加载图像的时候，需要设置一个空的DRAWABLE，以免ITEM的图像重用
		viewHolder.avatar.setImageDrawable(null);
		
		Log.i("inviteUser.getSex()", ""+inviteUser.getScore());
		// The background drawable is picked from getScore: 1 gives heart_male, any other value
		// heart_female.
		if (inviteUser.getScore() == 1)
			viewHolder.avatar.setBackgroundResource(R.drawable.heart_male);
		else
			viewHolder.avatar.setBackgroundResource(R.drawable.heart_female);

		imageLoader.display(inviteUser.getImg(), viewHolder.avatar, null);
		
		long currTime = System.currentTimeMillis();
		// addTime is in seconds, so it is scaled to milliseconds before being subtracted from the
		// current time.
		long v = currTime - inviteUser.getAddTime() * 1000l;
		// Example: v of 90,000 ms is over a minute but under an hour, so the text is
		// (int)(90000/1000/60) = 1 followed by minute_ago; at 60,000 ms or less it reads just_now,
		// and past an hour it shows the full date and time.
		if ( v <= 60 * 1000)
			viewHolder.timeText.setText(activity.getString(R.string.just_now));
		else if (v <= 60 * 60 * 1000)
			viewHolder.timeText.setText((int)(v / 1000 / 60) + activity.getString(R.string.minute_ago));
		else
			viewHolder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(inviteUser.getAddTime() * 1000l));
		
		// A fresh listener is set on each bind so a reused row opens the user it now shows.
		convertView.setOnClickListener(new InviteUserClickListener(this, inviteUser));
		return convertView;
	}
	
}
