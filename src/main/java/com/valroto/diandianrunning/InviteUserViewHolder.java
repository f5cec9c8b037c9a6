/*
 * Keeps the avatar and time views of one invite row so a recycled row can be rebound without
 * looking them up again.
 */
package com.valroto.diandianrunning;

import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

class InviteUserViewHolder 
{
	RoundedImage avatar;
	TextView timeText;
	final InviteUserAdapter adapter;
	
	InviteUserViewHolder(InviteUserAdapter adp)
	{
		this.adapter = adp;
	}
}
