/*
 * Applies updates posted to this handler. Codes 6 and 7 start the loading and playing animations
 * on an ImageView, and 8 to 10 reset the icon and set playFinished. Code 11 bumps a play counter,
 * 12 shows an error toast and 13 appends a message to the adapter.
 */
package com.valroto.diandianrunning;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import model2.UserPrimsgOne;

class PersonalMsgHandler extends Handler{
	PersonalMsgHandler(SportsPersonalMsg personalMsg){
		owner=personalMsg;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

			case 6:
				ImageView playProView = (ImageView) msg.obj;
				playProView.setImageResource(R.anim.record_loading);
				AnimationDrawable animationDrawable = (AnimationDrawable) playProView.getDrawable();
				animationDrawable.start();
				break;
			case 7:
				((ImageView) msg.obj).setImageResource(R.anim.record_run);
				// Remembered on the owner as the view now playing.
				owner.currentPlayView = (ImageView) msg.obj;
				AnimationDrawable animationDrawable2 = (AnimationDrawable) ((ImageView) msg.obj).getDrawable();
				animationDrawable2.start();
				break;
			case 8:
			case 9:
			case 10:
				((ImageView) msg.obj).setImageResource(R.drawable.record);
				owner.playFinished = true;
				break;
			case 11:
				TextView playCount = (TextView)msg.obj;
				String textStr = playCount.getText().toString();
				if(!"".equals(textStr)&&textStr!=null){
					// The number before "次播放" is parsed and incremented, so "12次播放" becomes
					// "13次播放".
					String count = textStr.split("次播放")[0];
					int countSet = Integer.parseInt(count)+1;
					playCount.setText(Integer.toString(countSet)+"次播放");
				}
				break;
            case 12:
                Log.e("SportsPersonalMsg", "msg_ERROR");
                String errorMsg = (String)msg.obj;
                Toast.makeText(owner.context, errorMsg, Toast.LENGTH_LONG).show();
                break;
			case 13:
				UserPrimsgOne info = (UserPrimsgOne) msg.obj;
				owner.adapter.addMessage(info);
				break;
		}
	}
	
	final SportsPersonalMsg owner;
}
