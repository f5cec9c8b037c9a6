/*
 * Renders one chat conversation for SportsPersonalMsg. Each UserPrimsgOne is drawn as a left
 * bubble when its sender uid differs from the logged-in user's, and as a right bubble otherwise. A
 * message shows as voice when it has a wav with positive duration, as an image when its text
 * starts with "####" and contains the image host string, and as text otherwise. Avatars, images
 * and emoticons come from the owner's loader and parser, and messages arrive through addMessage,
 * which PersonalMsgHandler calls.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.util.RoundedImage;

import model2.UserPrimsgOne;

import java.util.ArrayList;
import java.util.List;

class PersonalMsgAdapter extends BaseAdapter{
	public PersonalMsgAdapter(SportsPersonalMsg msg,Context context){
		owner=msg;
		this.context = context; 
		app = SportsApp.getInstance();
		// The current user's uid, read once here, decides the side of every message.
		uid = app.getSportUser().getUid();
		Log.d("SportsPersonalMsg", "uid:"+uid);
		inflater = LayoutInflater.from(context);
	}
	
    private boolean isIncoming(UserPrimsgOne message)
    {
    	if( message.getUid() != uid )
    	{
    		return true;
    	}
    	
    	return false;
    }
    
	public void addMessage(UserPrimsgOne message)
	{
		messages.add(message);
	}
	
	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int idx) {
		return this.messages.get(idx);
	}

	@Override
	public long getItemId(int idx) {
		return idx;
	}
    
    public int getViewTypeCount()
    {
    	return 2;
    }
    
    /**
     * Two row types, 0 for incoming and 1 for outgoing, make the ListView pass getView only a
     * recycled view of the same side. This keeps the left or right layout inflated below correct.
     */
    public int getItemViewType(int position)
    {
    	return isIncoming((UserPrimsgOne) this.messages.get(position)) ? 0 : 1;
    }
	
	public View getView(int position, View convertView, ViewGroup parent) {
		UserPrimsgOne message = (UserPrimsgOne) messages.get(position);
		MessageViewHolder holder;
		Log.d("SportsPersonalMsg", "msg.getUid():"+message.getUid());
		Log.d("SportsPersonalMsg", "msg.getTouid():"+message.getTouid());
		boolean isComMsg = isIncoming(message);
		Log.d("SportsPersonalMsg", "isComMsg:"+isComMsg);
		if( convertView == null )
		{
			View view = null;
			if( isComMsg )
			{
				view = inflater.inflate(R.layout.chatting_item_msg_text_left,null);
			}
			else
			{
				view = inflater.inflate(R.layout.chatting_item_msg_text_right,null);
			}
			
			holder = new MessageViewHolder(this);
			holder.layout = (LinearLayout) view.findViewById(R.id.id_playView);
			holder.avatarImage = (ImageView) view.findViewById(R.id.id_playPro);
			holder.timeView = (TextView) view.findViewById(R.id.id_voiceLenth);
			holder.avatar = (RoundedImage) view.findViewById(R.id.chatting_avatar_iv);
			holder.nameView = (TextView) view.findViewById(R.id.chatting_name_tv);
			holder.titleView = (TextView) view.findViewById(R.id.chatting_content_itv);
			holder.imageView = (ImageView) view.findViewById(R.id.chatting_content_iv);
			holder.expanded = isComMsg;
			view.setTag(holder);
			convertView = view;
		}
		else
		{
			holder = (MessageViewHolder)convertView.getTag();	
		}
		String msgText = message.getCommentText();
		// The three branches each show one of the voice layout, the image view or the text view
		// and hide the other two, since a recycled holder may carry any of them.
		if (message.getCommentWav() != null && message.getWavDuration()>0) {
			holder.titleView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			holder.layout.setVisibility(View.VISIBLE);
			holder.timeView.setText(message.getWavDuration()+"″");
		}else if (msgText != null && msgText.startsWith("####") && msgText.contains("http://runapp.example")) {//图片消息
			// The path is everything after the first "####", so "####" followed by a URL yields
			// that URL.
			String imagePath =  msgText.substring(msgText.indexOf ("####") + 4);	
			owner.asyncImageLoader.loadImage(imagePath, holder.imageView, null, null, false);
			owner.handler.post(new ShowViewsTask(this));
			holder.imageView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			holder.layout.setVisibility(View.GONE);
		}else{
			holder.titleView.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
		}
		
		Log.d("SportsPersonalMsg", "senderIcon:" + owner.senderIcon);
		Log.d("SportsPersonalMsg", "receiverIcon:" + owner.receiverIcon);
		// Incoming rows use the friend's icon and fall back to a default picked from the friend's
		// sex. Outgoing rows use receiverIcon and fall back to a default for the current user,
		// female unless the user's sex is "man". An icon is loaded only when it is non-empty and
		// doesn't end with the bare host string.
		if (isComMsg) {
			if(owner.senderIcon!=null&&!owner.senderIcon.endsWith("http://runapp.example")&&!owner.senderIcon.equals("")){
				owner.asyncImageLoader.loadImage(owner.senderIcon, holder.avatar, null, null, false);
			}else{
				holder.avatar.setImageResource(("man".equals(owner.friendSex) ? R.drawable.default_header_male :R.drawable.default_header_female));//默认头像
			}
		}else{
			if(owner.receiverIcon!=null&&!owner.receiverIcon.endsWith("http://runapp.example")&&!owner.receiverIcon.equals("")){
				owner.asyncImageLoader.loadImage(owner.receiverIcon, holder.avatar, null, null, false);
			}else{
				holder.avatar.setImageResource((!"man".equals(app.getSportUser().getSex()) ? R.drawable.default_header_female : R.drawable.default_header_male));//默认头像
			}

		}
		String toKenUrl = message.getCommentWav();
		ImageView playProView = holder.avatarImage;
		Log.d("SportsPersonalMsg", "mediaPath:" + toKenUrl);
        final Object object = new Object();
        // A listener is set on every bind, so a recycled row plays this message's wav and not the
        // previous one's.
        holder.layout.setOnClickListener(new PlayClickListener2(this, object, toKenUrl, playProView));//添加语音点击事件监听器
		holder.nameView.setText(NetworkUtils.formatTime(message.getAddTime()));

		String inputMessgaeText = message.getCommentText();
		List<SpannableString> spannableStrings = owner.parseEmoticons(owner.context, inputMessgaeText);
		// Each pass overwrites the text, so only the last parsed SpannableString remains shown.
		for(SpannableString ss:spannableStrings){
			holder.titleView.setText(ss);
		}
		holder.content = message.getCommentWav();

		// The content click handler is attached only for admins.
		if( SportsApp.mIsAdmin )
		{
			holder.titleView.setOnClickListener(new BuffClickListener(this,message));
		}

		return convertView;
	}
	
	private int uid;
	private Context context;
	private LayoutInflater inflater;
	private List messages = new ArrayList();
	private SportsApp app;
	
	final SportsPersonalMsg owner;
}
