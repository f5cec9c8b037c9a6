/*
 * Lists friend rankings as addrank_list rows, each with a round avatar loaded by an ImageLoader,
 * the name, the integer part of the score and a rank badge background. The first three positions
 * get their own shapes, and all others get a yellow color.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

import model2.FriendItem;

import java.util.List;

public class RankAdapter extends BaseAdapter{
	
	private Context context;
	private List data;
	private LayoutInflater inflater;
	private ImageLoader imageLoader=null;

	public RankAdapter(Context context, List data){
		this.context=context;
		this.data=data;
		inflater=LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder viewHolder=null;
		// 每次都重新创建列表项
		if (0 == 0) {
			viewHolder=new RankViewHolder(this);
			convertView=inflater.inflate(R.layout.addrank_list, null);
			RoundedImage friendIcon=(RoundedImage) convertView.findViewById(R.id.rank_friend_icon);
			TextView friendName=(TextView) convertView.findViewById(R.id.rank_friend_name);
			TextView friendRankScore=(TextView) convertView.findViewById(R.id.rank_friend_ranknum);
			ImageView imageView=(ImageView) convertView.findViewById(R.id.id_bg);
			viewHolder.avatar=friendIcon;
			viewHolder.titleView=friendName;
			viewHolder.contentView=friendRankScore;
			viewHolder.imageView = imageView;
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(RankViewHolder) convertView.getTag();
		}
		FriendItem item=(FriendItem) data.get(position);
		imageLoader.setMode(1);
		imageLoader.displayImage(item.getIcon(),viewHolder.avatar, null);
		viewHolder.titleView.setText(item.getName());
		// The score must contain "."; only the text before it is shown, so "123.45" shows "123".
		int index = item.getScore().indexOf(".");
		String s = item.getScore().substring(0, index);
		viewHolder.contentView.setText(s);
		// Positions 0, 1 and 2 map to the first, second and third badges, while position 4, for
		// example, falls through to the plain yellow background.
		if(position == 0){
			viewHolder.imageView.setBackgroundResource(R.drawable.shape_first);
		}else if(position == 1){
			viewHolder.imageView.setBackgroundResource(R.drawable.shape_second);
		} else if(position == 2){
			viewHolder.imageView.setBackgroundResource(R.drawable.shape_third);
		} else{
			viewHolder.imageView.setBackgroundColor(context.getResources().getColor(R.color.yellow_text));
		}
		return convertView;
	}

}
