/*
 * Plain holder for the views of one FindMeAdapter list row: an avatar, text fields, icons and
 * layouts, all package-visible so the adapter can set them directly.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

class ItemViewHolder {
    final FindMeAdapter host;
    RoundedImage avatarImage;
    TextView nameText;
    TextView distanceText;
    ImageView thumbnailView;
    ImageView likeIcon;
    ImageView commentIcon;
    ImageView shareIcon;

    ImageView levelIcon;
    ImageView medalIcon;
    ImageView badgeIcon;
    ImageView flagIcon;

    ImageView frameIcon;

    TextView timeText;
    TextView addressText;
    ImageView arrowIcon;

    TextView contentText;

    View divider;

    TextView countText;
    LinearLayout footerLayout;
    LinearLayout actionLayout;

    LinearLayout topLayout;
    LinearLayout bottomLayout;

    /**
     * Only the adapter reference is set here; every view field stays null until it is assigned
     * from outside this class.
     */
    ItemViewHolder(FindMeAdapter findMeAdapter) {
        this.host = findMeAdapter;
    }
}
