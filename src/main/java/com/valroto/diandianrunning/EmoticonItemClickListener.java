/*
 * Handles taps on the emoticon grid of SportsPersonalMsg. The delete item removes an emoticon from
 * the input box, and any other item inserts its name at the cursor with the emoticon bitmap drawn
 * over it.
 */
package com.valroto.diandianrunning;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import model2.ToggleItem;

class EmoticonItemClickListener implements AdapterView.OnItemClickListener{
	EmoticonItemClickListener(SportsPersonalMsg sports){
		owner=sports;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid items are ToggleItem. The delete button removes an emoticon, and any other item
		// inserts its text with the image over it.
		ToggleItem item = (ToggleItem) parent.getItemAtPosition(position);
		//删除按钮则触发删除事件，否则就往EditText中添加相应表情
		if(item.getFlag()){
			//如果是删除按钮的响应
			owner.deleteEmoticon(owner.inputEdit);
		}else{
			int imgResId = item.getId();
			Drawable d = owner.getResources().getDrawable(imgResId);
			String comment = item.getName();
			SpannableString spannableString = new SpannableString(comment);
			if(d != null){
				Bitmap bitmap = BitmapFactory.decodeResource(owner.context.getResources(),imgResId);
				DisplayMetrics dm = new DisplayMetrics();
				owner.getWindowManager().getDefaultDisplay().getMetrics(dm);
				// The image is scaled to a square sized from the screen width: wider than 1000 px
				// uses 23% and anything else uses 13%. So a width of 1080 gives 248 px, and 720
				// gives 93 px.
				int w_screen = dm.widthPixels;
				if (w_screen > 1000) {
					w_screen = w_screen * 23 / 100;
				}
				else {
					w_screen = w_screen * 13 / 100;
				}
				
				bitmap = Bitmap.createScaledBitmap(bitmap, w_screen, w_screen, true);
				ImageSpan span = new ImageSpan(bitmap);
				// The span covers the whole name, so the text stays in the Editable while the
				// image shows in its place.
				spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int cursor = owner.inputEdit.getSelectionStart();
				owner.inputEdit.getText().insert(cursor,spannableString);
			}
		}
	}
	
	final SportsPersonalMsg owner;
}
