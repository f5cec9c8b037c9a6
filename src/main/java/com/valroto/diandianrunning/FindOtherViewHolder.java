/*
 * Holds references to one row's views: the rounded avatar, text fields, action icons and grouping
 * layouts, plus the owning fragment. It has no behaviour. Its view fields are package-private and
 * stay null until some code assigns them.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

class FindOtherViewHolder {
	
 RoundedImage avatarImage;
 TextView nameText;
 TextView timeText;
 ImageView playIcon;
 ImageView likeIcon;
 ImageView commentIcon;
 ImageView shareIcon;
 ImageView deleteIcon;
 ImageView moreIcon;
 ImageView followIcon;
 ImageView voiceIcon;
 ImageView badgeIcon;
 TextView distanceText;
 TextView countText;
 ImageView photoImage;
 TextView titleText;
 LinearLayout footerLayout;
 LinearLayout contentLayout;
 View dividerView;
 LinearLayout actionLayout;
 TextView statusText;
 LinearLayout rootLayout;
final FindOtherFragment adapter;
FindOtherViewHolder(FindOtherFragment findOtherFragment) {
	adapter = findOtherFragment;
}

}
