/*
 * Shows a list of ImageTextItem entries as chat_list_item rows, each with a bold title, a subtitle
 * and an icon fetched by an ImageLoader. Rows keep an ItemViewHolder4 in their tag, so a recycled
 * row is rebound rather than inflated again. The constructor also prepares a custom long-click
 * dialog whose content is at least 80% of the app's screen width.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import java.util.ArrayList;

public class ListItemAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList items = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null;
	private Dialog dialog=null;
	private TextView title=null;
	private SportsApp app;
	
	public ListItemAdapter(Context context,ArrayList items, SportsApp app){
		this.context=context;
		this.app=app;
		this.items=items;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(context);
		imageLoader.setMode(1);
		dialog=new Dialog(context,R.style.Theme_CustomDialog);
		View view=inflater.inflate(R.layout.dialog_item_longclick, null);
		title=(TextView)view.findViewById(R.id.dialog_item_title);
		// For example, a ScreenWidth of 1080 gives a minimum width of 864.
		view.setMinimumWidth((int) (app.ScreenWidth * 0.8));
		dialog.setContentView(view);
	}
	
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null here, so callers must read items from the list passed to the
		// constructor.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout chatItemLayout;
		ItemViewHolder4 itemViewHolder;
		if (convertView == null) {
			itemViewHolder=new ItemViewHolder4(this);
			
			chatItemLayout=(LinearLayout) inflater.inflate(R.layout.chat_list_item, null);
			itemViewHolder.titleView = (TextView) chatItemLayout.findViewById(R.id.chat_Item_title);
			itemViewHolder.titleView.getPaint().setFakeBoldText(true);//加粗

			itemViewHolder.iconView = (ImageView) chatItemLayout.findViewById(R.id.chat_Item_icon);
			itemViewHolder.subtitleView=(TextView) chatItemLayout.findViewById(R.id.chat_Item_content);

			chatItemLayout.setTag(itemViewHolder);
			convertView=chatItemLayout;
		} else {
			itemViewHolder=(ItemViewHolder4)convertView.getTag();
		}
		// Cleared first so a recycled row doesn't keep the previous item's icon when this item has
		// no URL or its image is still loading.
		itemViewHolder.iconView.setImageDrawable(null);

		// Only a non-null, non-empty URL starts a load.
		if (((ImageTextItem) items.get(position)).getImageUrl()!=null && !"".equals(((ImageTextItem) items.get(position)).getImageUrl())) {
			imageLoader.displayImage(((ImageTextItem) items.get(position)).getImageUrl(),itemViewHolder.iconView, null);
		}
		itemViewHolder.titleView.setText(((ImageTextItem) items.get(position)).getTitle());
		itemViewHolder.subtitleView.setText(((ImageTextItem) items.get(position)).getContent());
		return convertView;
	}
}
