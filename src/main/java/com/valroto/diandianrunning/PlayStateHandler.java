/*
 * Updates a list adapter's playback views on the handler's thread. message.obj carries the view to
 * change, or the error text for code 12. Codes 6 and 7 start frame animations on an ImageView.
 * Codes 8 to 10 reset it to a still image and set playbackStopped on the adapter. Code 11 raises a
 * play counter in a TextView, and 12 shows a long toast.
 */
package com.valroto.diandianrunning;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

class PlayStateHandler extends Handler {
    final FindOtherFragment adapter;

    PlayStateHandler(FindOtherFragment findOtherFragment) {
        super();
        adapter = findOtherFragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 6:
                ImageView imageview = (ImageView) message.obj;
                imageview.setImageResource(R.anim.record_loading);
                // The cast holds only while the animation resource set just before yields an
                // AnimationDrawable.
                AnimationDrawable animationdrawable = (AnimationDrawable) imageview.getDrawable();
                animationdrawable.start();
                break;

            case 7:
                ((ImageView) message.obj).setImageResource(R.anim.record_run);
                AnimationDrawable animationdrawable1 = (AnimationDrawable) ((ImageView) message.obj).getDrawable();
                animationdrawable1.start();
                break;

            case 8:
            case 9:
            case 10:
            	// 停止播放时
                ((ImageView) message.obj).setImageResource(R.drawable.audio_ani_1);
                adapter.playbackStopped = true;
                break;

            case 11:
                // 播放语音的次数 + 1
                TextView textview = (TextView) message.obj;
                // The count is the text before a fixed suffix, so 4 followed by the suffix becomes
                // 5 followed by the suffix. Empty text is left unchanged, and a prefix that is not
                // an integer makes parseInt throw.
                String s = textview.getText().toString();
                if (!"".equals(s) && s != null) {
                    String as[] = s.split("\u6B21\u64AD\u653E");
                    int i = Integer.parseInt(as[0]) + 1;
                    textview.setText((new StringBuilder(String.valueOf(i))).append("\u6B21\u64AD\u653E").toString());
                }
                break;

            case 12:
            	// 播放语音出错
                Log.e("FindOtherMoreAdapter", "msg_ERROR");
                String s2 = (String) message.obj;
                Toast.makeText(adapter.activity, s2, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
