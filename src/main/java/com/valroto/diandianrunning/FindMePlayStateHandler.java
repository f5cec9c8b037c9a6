/*
 * Applies playback changes to list views on the handler's thread, where AudioPlayThread and the
 * player listeners send them. msg.obj carries the view to change. Messages 6 and 7 start one of
 * two sound animations, and 8, 9 and 10 restore the large_sound icon and set isStart. Message 11
 * raises a play-count label by one, and 12 shows msg.obj as a long toast.
 */
package com.valroto.diandianrunning;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

class FindMePlayStateHandler extends Handler
{
	final FindMeAdapter adapter;
	
	FindMePlayStateHandler(FindMeAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg_) {
		
		switch (msg_.what) 
		{
		case 6:
			ImageView iv_1 = (ImageView) msg_.obj;
			// getDrawable is cast to AnimationDrawable, so the resource set just before must be an
			// animation.
			iv_1.setImageResource(R.anim.animation_sound);
			((AnimationDrawable) iv_1.getDrawable()).start();
			break;
			
		case 7:
			((ImageView) msg_.obj).setImageResource(R.anim.animation_sound2);
			((AnimationDrawable) ((ImageView) msg_.obj).getDrawable())
					.start();
			break;
			
		case 8:
			((ImageView) msg_.obj).setImageResource(R.drawable.large_sound);
			adapter.isStart = true;
			break;
			
		case 9:
			((ImageView) msg_.obj).setImageResource(R.drawable.large_sound);
			adapter.isStart = true;
			break;
			
		case 10:
			((ImageView) msg_.obj).setImageResource(R.drawable.large_sound);
			adapter.isStart = true;
			break;
			
		case 11:
			// 播放次数加一
			TextView tv_1 = (TextView) msg_.obj;
			String Tstring_1 = tv_1.getText().toString();
			// An empty label is left unchanged.
			if (!"".equals(Tstring_1) && Tstring_1 != null) {
				// The label is a count followed by 次播放: "12次播放" splits to "12", is raised to 13
				// and written back as "13次播放".
				String[] s1 = Tstring_1.split("次播放");
				int i1 = Integer.parseInt(s1[0]);
				i1++;
				String s2 = Integer.toString(i1);
				tv_1.setText(s2 + "次播放");
			}
			break;
			
		// msg.obj must be a String here; it is shown as a long toast.
		case 12:
			Log.e("FindMeAdapter", "msg_ERROR");
			String str = (String) msg_.obj;
			Toast.makeText(adapter.context, str, Toast.LENGTH_LONG).show();
			break;
			
		default:
			break;
		}
	}
}
