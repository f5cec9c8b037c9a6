/*
 * Keeps the registration face image in line with the gender switch: when the switch is checked it
 * shows the default man face, and when it is unchecked it shows the default woman face.
 */
package com.valroto.diandianrunning.login;

import android.widget.CompoundButton;

import com.valroto.diandianrunning.R;

class GenderCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final RegistActivity activity;

	GenderCheckListener(RegistActivity registactivity) {
		activity = registactivity;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (activity.genderCheck.isChecked()) {
			// only the default face follows the chosen gender
			if (activity.faceMode == 0) {
				activity.faceImageView
						.setImageResource(R.drawable.img_default_face_man);
				// The drawable id is also stored as the view tag; RegistTask compares this tag to
				// choose the register call that sends no photo.
				activity.faceImageView.setTag(R.drawable.img_default_face_man);
			}
			// Setting the state the button already has does not notify listeners again, so this
			// call does not recurse.
			activity.genderCheck.setChecked(true);
		} else {
			if (activity.faceMode == 0) {
				activity.faceImageView
						.setImageResource(R.drawable.img_default_face_woman);
				activity.faceImageView.setTag(R.drawable.img_default_face_woman);
			}
			activity.genderCheck.setChecked(false);
		}
	}
}
