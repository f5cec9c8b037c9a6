/*
 * Drives the fragment's input bar. Clicks toggle the search panel, switch between text and voice
 * input, and send a typed comment. A long press on the voice button starts recording, and lifting
 * the finger stops it and sends the recording. modeFlag true means the text input area is the one
 * shown. A recording is sent on ACTION_UP only if onLongClick created recordDialog, which links
 * the long press to the release. Both send paths go through the list adapter's sendComment with
 * the item fields stored by the item action listeners.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class VoiceRecordListener implements android.view.View.OnClickListener, android.view.View.OnLongClickListener, android.view.View.OnTouchListener {
    final FindFragment fragment;

    VoiceRecordListener(FindFragment findFragment) {
        fragment = findFragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;

            // The search panel is closed only if it is open. Otherwise this click has no effect.
            case R.id.find_panel_close: 
                Log.i("", "lalaalla1");
                if (fragment.searchVisible) {
                    fragment.searchVisible = false;
                    fragment.searchPanel.setVisibility(View.GONE);
                    Log.i("", "lalaalla2222");
                    return;
                }
                break;

            case R.id.find_panel_btn: 
                // The text area is shown on every click, and only the search panel toggles.
                // Opening the panel also forces text mode when in voice mode, so modeFlag matches
                // the text area now visible.
                fragment.voiceButton.setVisibility(View.GONE);
                fragment.textInputArea.setVisibility(View.VISIBLE);
                // 刷新界面
                fragment.refreshPanels();
                
                if (!fragment.searchVisible) 
                {
                    fragment.searchVisible = true;
                    fragment.searchPanel.setVisibility(View.VISIBLE);
                    
                    if (!fragment.modeFlag) 
                    {
                        fragment.modeFlag = true;
                        fragment.modeSwitchButton.setBackgroundResource(R.drawable.sk2voice);
                    }
                } else if (fragment.searchVisible) {
                    fragment.searchVisible = false;
                    fragment.searchPanel.setVisibility(View.GONE);
                    return;
                }
                break;

            case R.id.find_mode_btn: 
                // Switching mode always closes the search panel first.
                fragment.searchVisible = false;
                fragment.searchPanel.setVisibility(View.GONE);
                // modeFlag 语音和文本标志位
                if (!fragment.modeFlag) 
                {
                    fragment.modeFlag = true;
                    // 设置录音按钮不可见,编辑输入文本可见
                    fragment.voiceButton.setVisibility(View.GONE);
                    fragment.textInputArea.setVisibility(View.VISIBLE);
                    // 显示输入法面板
                    fragment.showInputPanel();
                    fragment.modeSwitchButton.setBackgroundResource(R.drawable.sk2voice);
                } else {
                    // Voice mode hides the text area and shows the record button. The typed text
                    // stays in the input box.
                    fragment.modeFlag = false;
                    // 设置编辑输入文本按钮不可见
                    fragment.textInputArea.setVisibility(View.GONE);
                    fragment.modeSwitchButton.setBackgroundResource(R.drawable.sk2text);
                    // 设置录音按钮可见
                    fragment.voiceButton.setVisibility(View.VISIBLE);
                    // 刷新界面
                    fragment.refreshPanels();
                    
                }
                break;

            case R.id.find_send_btn: 
                fragment.panelView.setVisibility(View.GONE);
                if (fragment.panelState == 1) {
                    fragment.panelAnimator.hide(fragment.panelView);
                    fragment.panelState = 0;
                }
                // A typed comment passes null for the audio path and duration. The listAdapter
                // must exist, which it does once a load has reached the handler.
                fragment.listAdapter.sendComment(fragment.actionId, fragment.actionName, fragment.actionKey, fragment.actionTitle, fragment.inputEditText.getText().toString(), null, null);
                // Clearing matters because the voice path also sends the input box text, which
                // would otherwise go out again.
                fragment.inputEditText.setText("");
                fragment.panelView.setVisibility(View.GONE);
                return;
        }
    }

    public boolean onLongClick(View view) {
        // Only the voice button starts recording. Returning true for every view consumes the long
        // press, so no click follows it.
        if (view == fragment.voiceButton) {
            fragment.voiceRecorder.startRecording(0, ".mp3", fragment.getActivity());
            // A non-null recordDialog is the sign onTouch checks before sending a recording.
            fragment.recordDialog = new Dialog(fragment.getActivity(), R.style.share_dialog2);
            fragment.recordingIndicator.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        	// 当手指离开屏幕时，录音停止
            case MotionEvent.ACTION_UP: 
                // stopRecording runs on every release of the voice button, even when no long press
                // started a recording.
                if (view == fragment.voiceButton) {
                    fragment.voiceRecorder.stopRecording();
                    // Sending requires recordDialog to be set and RecordingInfo.duration, read
                    // after stopRecording, to be at least 1. A shorter recording gets only a
                    // toast.
                    if (fragment.recordDialog != null) {
                        fragment.recordDialog.dismiss();
                        fragment.recordDialog = null;
                        fragment.recordingIndicator.setVisibility(View.GONE);
                        // 录音的长度
						if (RecordingInfo.duration < 1) {
							Toast.makeText(fragment.getActivity(), fragment
									.getResources().getString(R.string.voice_too_short), Toast.LENGTH_SHORT)
									.show();
						} else {
							Log.e("FindFragment", (new StringBuilder("音频-文字---------"))
									.append(fragment.inputEditText.getText()
											.toString()).toString());
							Log.e("FindFragment", (new StringBuilder("音频-文件---------/sdcard/Recording/"))
									.append(RecordingInfo.file.getName())
									.toString());
							Log.e("FindFragment", (new StringBuilder("音频-长度---------"))
									.append(RecordingInfo.duration).toString());
							// The voice comment carries the current input text, a path under
							// /sdcard/Recording/ built from the recorded file's name, and the
							// duration as a decimal string. Unlike the send button, this path does
							// not clear the input box.
							fragment.listAdapter.sendComment(fragment.actionId,
									fragment.actionName, fragment.actionKey,
									fragment.actionTitle, fragment.inputEditText
											.getText().toString(),
									(new StringBuilder("/sdcard/Recording/"))
											.append(RecordingInfo.file.getName())
											.toString(),
									(new StringBuilder(String.valueOf(RecordingInfo.duration)))
											.toString());
						}
                    }
                }
                break;
            // A cancelled touch stops the recorder and clears the indicator without sending.
            case MotionEvent.ACTION_CANCEL:
                if (view == fragment.voiceButton) {
                    fragment.voiceRecorder.stopRecording();
                    if (fragment.recordDialog != null) {
                        fragment.recordDialog.dismiss();
                        fragment.recordDialog = null;
                        fragment.recordingIndicator.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // Returning false leaves the event to the view, so its own click and long-click detection
        // still run.
        return false;
    }
}
