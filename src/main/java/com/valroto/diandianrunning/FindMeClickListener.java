/*
 * Routes clicks, long presses and touches on the FindMe comment bar to state held on the activity.
 * Clicks switch between voice and text input, show or hide imagePanel, and post typed text through
 * activity.adapter.send. A long press on voiceButton starts recording and creates recordDialog.
 * The ACTION_UP touch that follows stops recording; if recordDialog is still set and
 * RecordingInfo.duration is at least 1, it posts the audio path and duration through the same send
 * call.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class FindMeClickListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
	
	final FindMeActivity activity;
	FindMeClickListener(FindMeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each press flips textMode. true shows the text input and keyboard; false shows
		// voiceButton and hides the keyboard. imagePanel is closed either way.
		case R.id.find:
			activity.imagePanelShown = false;
			activity.imagePanel.setVisibility(View.GONE);
			if (activity.textMode == false) {
				activity.textMode = true;
				activity.voiceButton.setVisibility(View.GONE);
				activity.inputLayout.setVisibility(View.VISIBLE);
				activity.showSoftInput();
				activity.switchButton.setBackgroundResource(R.drawable.new_post);
				
			} else {
				activity.textMode = false;
				activity.inputLayout.setVisibility(View.GONE);
				activity.switchButton.setBackgroundResource(R.drawable.new_voice);
				activity.voiceButton.setVisibility(View.VISIBLE);
				activity.hideSoftInput();
			}
			break;

		// Opening imagePanel also forces text mode and hides the keyboard. A second press only
		// closes the panel and leaves textMode as it is.
		case R.id.find3:
			activity.voiceButton.setVisibility(View.GONE);
			activity.inputLayout.setVisibility(View.VISIBLE);
			
			activity.hideSoftInput();
			if (activity.imagePanelShown == false) {
				activity.imagePanelShown = true;
				activity.imagePanel.setVisibility(View.VISIBLE);
				if (activity.textMode == false) {
					activity.textMode = true;
					
					activity.switchButton.setBackgroundResource(R.drawable.new_post);
				} 
			} else if (activity.imagePanelShown == true) {
				activity.imagePanelShown = false;
				activity.imagePanel.setVisibility(View.GONE);
			}
			break;
		case R.id.post:
			activity.previewImage.setVisibility(View.GONE);
			// Sends the typed text to the chosen post, as a reply when a comment was chosen; both
			// audio arguments are null.
			activity.adapter.send(activity.selectedPosition, activity.replyName, activity.selectedNickName, activity.replyId, activity.commentEdit.getText().toString(), null, null);// 将文字添加到服务器
			// The input is cleared only after send has read its text.
			activity.commentEdit.setText("");
			
			activity.previewImage.setVisibility(View.GONE);
			break;
			

		// A touch on the main area closes imagePanel if it is open.
		case R.id.touchmain:
			Log.i("", "lalaalla1");
			if (activity.imagePanelShown == true) {
				activity.imagePanelShown = false;
				activity.imagePanel.setVisibility(View.GONE);
				Log.i("", "lalaalla2222");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) { 
		// 长按开始录音
		if (v == activity.voiceButton) {
			activity.recorder.startRecording(0, ".mp3", activity.getApplication());
			// recordDialog is created but never shown here. onTouch checks it before posting, so a
			// release without a prior long press posts nothing.
			activity.recordDialog = new Dialog(activity.getApplication(), R.style.TransparentFrameWindowStyle);
			activity.recordingIndicator.setVisibility(View.VISIBLE);
		}
		// Returning true consumes the long press, so no click is delivered when the finger lifts.
		return true;	
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 switch(event.getAction()){
		 case MotionEvent.ACTION_UP:
			// 松开结束录音并提交
			if (v == activity.voiceButton) { 
			activity.recorder.stopRecording();

			if (activity.recordDialog != null) {
				activity.recordDialog.dismiss();
				activity.recordDialog = null;
				activity.recordingIndicator.setVisibility(View.GONE);
				// A duration below 1 only shows the too-short toast, and nothing is posted.
				if (RecordingInfo.duration < 1) {
					Toast.makeText(activity.getApplication(),
							activity.getResources().getString(R.string.toast_inquire_sound_time), Toast.LENGTH_SHORT)
							.show();
				} else {
					Log.e("FindMeFragment","音频-文字---------" + activity.commentEdit.getText().toString());
					Log.e("FindMeFragment","音频-文件---------" + "/sdcard/Recording/"
									+ RecordingInfo.file.getName());
					Log.e("FindMeFragment","音频-长度---------" + RecordingInfo.duration);
					// The path is RecordingInfo.file's name under /sdcard/Recording/, and the
					// duration is sent as text, e.g. 3 becomes "3".
					activity.adapter.send(activity.selectedPosition, activity.replyName, activity.selectedNickName, activity.replyId, activity.commentEdit.getText().toString(),"/sdcard/Recording/" + RecordingInfo.file.getName(),RecordingInfo.duration + ""); 
				}
			} 
          }
           break;	
		case MotionEvent.ACTION_CANCEL:
			// A cancelled touch stops the recorder and clears the indicator without posting.
			if (v == activity.voiceButton) {
				activity.recorder.stopRecording();
				if (activity.recordDialog != null) {
					activity.recordDialog.dismiss();
					activity.recordDialog = null;
					activity.recordingIndicator.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event to the view, which is what lets the long press on
		// voiceButton still be detected.
		return false;
	}
}
