package com.valroto.diandianrunning;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The "like" (or "unlike") and "comment" buttons that pop up beside a post. */
class FeedPopup extends PopupWindow implements View.OnClickListener {

	/** What the two buttons do for the post at position. */
	interface Actions {
		void like(int position, String findId);

		void comment(int position, String findId);
	}

	private final Actions actions;
	private final TextView likeButton;
	private int position;
	private String findId;

	FeedPopup(Context context, Actions actions) {
		super(LayoutInflater.from(context).inflate(R.layout.text_and_good_popwindow, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.actions = actions;
		setBackgroundDrawable(new ColorDrawable(0));
		likeButton = (TextView) getContentView().findViewById(R.id.popup_like);
		likeButton.setOnClickListener(this);
		getContentView().findViewById(R.id.popup_comment).setOnClickListener(this);
	}

	/** Shows the buttons for the post at position beside anchor; likeText names the like button. */
	void show(View anchor, int position, String findId, String likeText) {
		this.position = position;
		this.findId = findId;
		likeButton.setText(likeText);
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v == likeButton) {
			actions.like(position, findId);
		} else {
			actions.comment(position, findId);
		}
	}
}
