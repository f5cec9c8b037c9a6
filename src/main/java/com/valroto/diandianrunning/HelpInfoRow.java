/*
 * Builds one help row in code: a vertical LinearLayout with a pink title over a black subtitle.
 * The subtitle's visibility follows the checked flag given by CheckableHelpAdapter, and the
 * setters let the adapter rebind a recycled row without rebuilding it.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class HelpInfoRow extends LinearLayout {
	public HelpInfoRow(SportsHelpInfo helpInfo, Context context, String title, String subtitle, boolean isChecked) {
      super(context);
      this.owner = helpInfo;
      
      this.setOrientation(LinearLayout.VERTICAL);
      this.setMinimumHeight(60);
      this.setGravity(Gravity.CENTER_VERTICAL);
      // The minimum height and padding are in pixels, while setTextSize below uses scaled points.
      this.setPadding(15, 10, 15, 10);
      
      this.titleView = new TextView(context);
      this.titleView.setTextSize(16);
      this.titleView.setTextColor(context.getResources().getColor(R.color.deeppink));
      this.titleView.setText(title);
      this.titleView.setPadding(0,0,0,10);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each text spans the row width and wraps
      // its own height.
      this.addView(this.titleView, new LinearLayout.LayoutParams(-1, -2));
      
      this.subtitleView = new TextView(context);
      this.subtitleView.setText(subtitle);
      this.subtitleView.setTextSize(15);
      this.subtitleView.setTextColor(0xff000000);
      this.addView(this.subtitleView, new LinearLayout.LayoutParams(-1, -2));
      this.subtitleView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
   }

	public void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	public void setSubtitleVisible(boolean visible) {
		// Uses GONE rather than INVISIBLE, so a collapsed row takes no space for the subtitle.
		subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
   public void setSubtitle(String subtitle) {
      this.subtitleView.setText(subtitle);
   }

   private TextView titleView;
   private TextView subtitleView;
   
   final SportsHelpInfo owner;
}
