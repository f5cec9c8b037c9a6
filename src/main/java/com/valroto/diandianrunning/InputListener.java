/*
 * Routes clicks, long presses and touches from the chat screen's controls to SportsPersonalMsg,
 * reading and writing its shared flags isTextMode, isPanelShown, isStart and isPause. Clicks
 * switch between text and voice input, send typed text, toggle the extra panel and finish the
 * activity. A long press on the press button starts recording. The following ACTION_UP sends the
 * recording through SendMessageThread when the network is open, and ACTION_CANCEL stops it without
 * sending.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class InputListener implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {
	final SportsPersonalMsg activity;

	InputListener(SportsPersonalMsg sportsPersonalMsg) {
		this.activity = sportsPersonalMsg;
	}

	@Override
	public void onClick(View v) {
		Log.d("SportsPersonalMsg", "onClick INVOKED:sk2PressBtn clicked?"
				+ (v == this.activity.pressButton));

		// Switching mode always closes the extra panel. Entering text mode hides the press button
		// and shows the text input; leaving it hides the keyboard for the message field.
		if (v == this.activity.modeButton) {
			this.activity.isPanelShown = false;
			this.activity.extraPanel.setVisibility(View.GONE);
			if (!this.activity.isTextMode) {
				this.activity.isTextMode = true;
				this.activity.pressButton.setVisibility(View.GONE);
				this.activity.textInputLayout.setVisibility(View.VISIBLE);

				this.activity.modeButton
						.setBackgroundResource(R.drawable.chatting_setmode_msg_btn_pressed);
			} else {
				this.activity.isTextMode = false;
				this.activity.pressButton.setVisibility(View.VISIBLE);
				this.activity.textInputLayout.setVisibility(View.GONE);
				this.activity.modeButton
						.setBackgroundResource(R.drawable.chatting_setmode_voice_btn);
				InputMethodManager localInputMethodManager = (InputMethodManager) this.activity
						.getSystemService("input_method");
				localInputMethodManager.hideSoftInputFromWindow(
						this.activity.messageEdit.getWindowToken(), 0);
			}
		}
		if (v == this.activity.sendButton) {
			if (this.activity.mSportsApp.isOpenNetwork()) {
				this.activity.isPanelShown = false;
				this.activity.extraPanel.setVisibility(View.GONE);
				// Empty text shows a toast and returns before any thread starts, so nothing is
				// sent.
				if (this.activity.messageEdit.length() == 0) {
					Toast.makeText(this.activity,
							this.activity.getString(R.string.emaile_null),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The text is copied into the thread before the field is cleared. An empty path
				// and mode 0 mark a text message, since mode is later stored as the wav duration.
				SendMessageThread sendMessageThread = new SendMessageThread(
						this.activity, "", this.activity.messageEdit.getText().toString(), 0);
				this.activity.messageEdit.setText("");
				sendMessageThread.start();
			} else {
				Toast.makeText(
						this.activity,
						this.activity.getResources().getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
				if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing())
					this.activity.loadingDialog.dismiss();
			}
		}

		if (v == this.activity.panelButton) {
			// Opening or closing the panel first hides the keyboard if it is active; flag 2 is
			// InputMethodManager.HIDE_NOT_ALWAYS.
			InputMethodManager localInputMethodManager = (InputMethodManager) this.activity
					.getSystemService("input_method");
			if (localInputMethodManager.isActive())
				localInputMethodManager.hideSoftInputFromWindow(
						v.getWindowToken(), 2);
			this.activity.pressButton.setVisibility(View.GONE);
			this.activity.textInputLayout.setVisibility(View.VISIBLE);

			// Each click toggles the panel. Showing it also forces text mode and the matching
			// button image, because the lines above have already swapped in the text input.
			if (!this.activity.isPanelShown) {
				this.activity.isPanelShown = true;
				this.activity.extraPanel.setVisibility(View.VISIBLE);

				if (!this.activity.isTextMode) {
					this.activity.isTextMode = true;
					this.activity.modeButton
							.setBackgroundResource(R.drawable.chatting_setmode_msg_btn_pressed);
				}
			} else if (this.activity.isPanelShown) {
				this.activity.isPanelShown = false;
				this.activity.extraPanel.setVisibility(View.GONE);
			}
		}

		Log.i("", "lalaalla12222" + v);

		// Tapping the message field closes the extra panel if it is open.
		if (v == this.activity.messageEdit) {
			Log.i("", "lalaalla12222");
			if (this.activity.isPanelShown) {
				this.activity.isPanelShown = false;
				this.activity.extraPanel.setVisibility(View.GONE);
				Log.i("", "lalaalla133333");
			}
		}

		if (v == this.activity.backButton) {
			this.activity.finish();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// If a voice message is playing, message 9 with its view goes to playHandler, and the
		// player is paused and dropped. isStart true and isPause false make the next play click
		// create a new player instead of resuming.
		if (v == this.activity.pressButton) {
			if (this.activity.playingView != null && this.activity.mPlayer != null) {
				this.activity.playHandler.sendMessage(this.activity.playHandler.obtainMessage(9,
						this.activity.playingView));
				this.activity.isStart = true;
				this.activity.mPlayer.pause();
				this.activity.mPlayer = null;
				this.activity.isPause = false;
				Log.i("", "进来了");
			}
			// Recording starts before the dialog is created. A non-null recordDialog is what
			// ACTION_UP checks before sending; the dialog is not shown here, and recordingView is
			// the visible indicator.
			this.activity.audioHelper.startRecording(0, ".mp3", this.activity);

			this.activity.recordDialog = new Dialog(this.activity,
					R.style.myPopuWindowAnimStyle);
			this.activity.recordDialog.setCanceledOnTouchOutside(false);
			this.activity.recordingView.setVisibility(View.VISIBLE);
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			Log.d("SportsPersonalMsg", "ACTION_UP INVOKED:sk2PressBtn clicked?"
					+ (v == this.activity.pressButton));
			// Recording stops whether or not the network is open. It is sent only when the network
			// is open, a dialog exists, and the duration is at least 1; a duration of 0 shows the
			// too-short toast and returns without sending.
			if (v == this.activity.pressButton) {
				if (this.activity.mSportsApp.isOpenNetwork()) {
					this.activity.audioHelper.stopRecording();
					if (this.activity.recordDialog != null) {
						this.activity.recordDialog.dismiss();
						this.activity.recordDialog = null;
						this.activity.recordingView.setVisibility(View.GONE);
						if (this.activity.audioHelper.getDuration() < 1) {
							Toast.makeText(
									this.activity,
									this.activity.getResources()
											.getString(
													R.string.recording_time_too_short),
									Toast.LENGTH_SHORT).show();
							return false;
						}
						// The voice path and duration are read from the static RecordingInfo
						// fields, and the empty text marks the message as voice.
						new SendMessageThread(this.activity,
								RecordingInfo.file.getPath(), "", RecordingInfo.duration)
								.start();
					}
				} else {
					this.activity.audioHelper.stopRecording();
					if (this.activity.recordDialog != null) {
						this.activity.recordDialog.dismiss();
						this.activity.recordDialog = null;
					}
					this.activity.recordingView.setVisibility(View.GONE);
					Toast.makeText(
							this.activity,
							this.activity.getResources()
									.getString(R.string.net_error),
							Toast.LENGTH_SHORT).show();
					if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing())
						this.activity.loadingDialog.dismiss();
				}

			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled touch stops the recorder and clears the indicator without sending.
			if (v == this.activity.pressButton) {
				this.activity.audioHelper.stopRecording();
				if (this.activity.recordDialog != null) {
					this.activity.recordDialog.dismiss();
					this.activity.recordDialog = null;
				}
				this.activity.recordingView.setVisibility(View.GONE);
			}
			break;
		}

		// Returning false leaves the event to the view's own handling, which is what lets the long
		// press on the press button fire.
		return false;
	}
}
