/*
 * Handles taps on the emoji grid. The delete cell removes an emoji from the comment box. Any other
 * cell inserts its name at the cursor, drawn as one square image scaled to the screen width.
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

class EmojiClickListener implements AdapterView.OnItemClickListener {
    final FindMeActivity activity;

    EmojiClickListener(FindMeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToggleItem item = (ToggleItem) parent.getItemAtPosition(position);
        // A set flag routes the tap to the activity's deleteEmoji instead of inserting anything.
        if (item.getFlag()) {
            activity.deleteEmoji(activity.commentEdit);
        } else {
            int emojiId = item.getId();
            Drawable emojiDrawable = activity.getResources().getDrawable(emojiId);
            String emojiText = item.getName();
            SpannableString spannableString = new SpannableString(emojiText);
            // If the drawable lookup gives null, nothing is inserted. The span covers the whole
            // name, so the inserted text shows as a single image.
            if (emojiDrawable != null) {
                Bitmap src = BitmapFactory.decodeResource(activity.getResources(), emojiId);
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                int size = 0;
                // Screens wider than 1000 px use 23 percent of the width and others use 13
                // percent, with integer division. A 1080 px screen gives 248 and a 720 px screen
                // gives 93.
                if (width > 1000) {
                    size = width * 23 / 100;
                } else {
                    size = width * 13 / 100;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(src, size, size, true);
                ImageSpan span = new ImageSpan(scaled);
                spannableString.setSpan(span, 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int start = activity.commentEdit.getSelectionStart();
                activity.commentEdit.getText().insert(start, spannableString);
            }
        }
    }
}
