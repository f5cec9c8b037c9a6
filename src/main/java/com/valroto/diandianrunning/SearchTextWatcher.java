/*
 * Keeps the comment box's send controls and content in step with its text. After each edit it
 * shows the send button only for non-blank text and the empty send button otherwise. During edits
 * it strips characters that filterText rejects.
 */
package com.valroto.diandianrunning;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

class SearchTextWatcher implements TextWatcher {
    final FindMeActivity activity;

    SearchTextWatcher(FindMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(FindMeActivity.isBlank(activity.commentEdit.getText().toString().toString())) {
            activity.emptySendButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        } else {
            activity.emptySendButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = activity.commentEdit.getText().toString();
        String filtered = FindMeActivity.filterText(text.toString());
        // setText re-enters this watcher, and the next pass stops once filterText returns the text
        // unchanged. The cursor moves to the end, and the toast reports the removal.
        if(!text.equals(filtered)) {
            activity.commentEdit.setText(filtered);
            activity.commentEdit.setSelection(filtered.length());
            Toast.makeText(activity.getApplication(), activity.getResources().getString(R.string.comment_bad_chars), Toast.LENGTH_SHORT).show();
        }
    }
}
